/*
 * Base class for the Robolectric tests. Before each test it takes AppActivity through its full
 * start-up and keeps the controller for later lifecycle steps. Scripts sent to the engine are read
 * back from log entries under the Cocos2dxJavascriptJSBridge tag. installPackage registers a fake
 * package with the shadow package manager.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android would and reads what the game's script received. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected ActivityController<AppActivity> controller;
    protected AppActivity app;

    @Before
    public void launch() {
        // setup runs create through resume, so onCreate has set the static app before any test
        // calls a static method.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
    }

    /** The scripts that reached the engine, in order. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Scripts are recovered from the bridge's log entries under this tag, in the order they
        // were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJSBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static String lastScript() {
        List<String> scripts = scripts();
        // Null when no script has been logged yet.
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    protected void installPackage(String packageName, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        // Makes the package visible to the shadow package manager with these version values.
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
