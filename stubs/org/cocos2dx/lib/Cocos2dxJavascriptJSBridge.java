/*
 * Stand-in for the cocos2d-x script bridge (not rebuilt here): there is no script engine, so the
 * script is logged under this class's name, which shows what the game receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJSBridge {

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJSBridge", value);
        return 0;
    }
}
