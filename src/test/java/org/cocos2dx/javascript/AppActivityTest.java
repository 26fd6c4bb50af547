/*
 * Checks that AppActivity is the package's launch activity, that ContextUtil's instance is the
 * running application, and that callBack fills the format with the value exactly as the engine
 * receives it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.javascript.how.utils.ContextUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends LaunchedApp {

    @Test
    public void startsAsLauncherAndAnswersTheGame() {
        assertEquals(AppActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertSame(RuntimeEnvironment.getApplication(), ContextUtil.getInstance());

        AppActivity.callBack("base.NativeBridge.downLoading('%s')", "0,7");
        assertEquals("base.NativeBridge.downLoading('0,7')", lastScript());
    }
}
