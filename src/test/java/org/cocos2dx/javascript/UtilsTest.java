/*
 * Exercises the Utils helpers against Robolectric's shadows. The tests cover package presence and
 * version lookup, and opening another app with login extras. They cover file checks, saving a
 * stream as an apk and starting its installer, and vibration. They also cover the device id, the
 * MAC address, and hiding the launcher icon. Each test calls a helper, then reads back what the
 * shadow recorded or what the helper returned.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.javascript.how.utils.Utils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class UtilsTest extends LaunchedApp {
    /**
     * Robolectric's running application, whose shadow records the activities the helpers start.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void packagesAndTheirVersions() {
        installPackage("com.example.other", 3, "2.1");
        assertTrue(Utils.checkPackage("com.example.other"));
        assertEquals("2.1", Utils.getVersionByPackage("com.example.other"));
        // Absent and empty names give false and null rather than throwing.
        assertFalse(Utils.checkPackage("com.example.absent"));
        assertNull(Utils.getVersionByPackage("com.example.absent"));
        assertFalse(Utils.checkPackage(""));
        assertNull(Utils.getVersionByPackage(""));
        assertEquals("1.0", Utils.getVersionName());
    }

    @Test
    public void openAppPassesAccountAndPassword() {
        Utils.openApp("com.example.other", "com.example.other.Main", "player", "secret");
        Intent started = shadowOf(application).getNextStartedActivity();
        // The intent names the exact component. The credentials travel as extras under account and
        // passWord.
        assertEquals(new ComponentName("com.example.other", "com.example.other.Main"), started.getComponent());
        assertEquals("player", started.getStringExtra("account"));
        assertEquals("secret", started.getStringExtra("passWord"));
    }

    @Test
    public void filesExistSaveAndInstall() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "present.txt").createNewFile();
        // The one-argument form looks in the external storage root; the two-argument form takes
        // the folder as its first argument.
        assertTrue(Utils.fileExist("present.txt"));
        assertFalse(Utils.fileExist("absent.txt"));
        assertTrue(Utils.fileExist(root.getPath(), "present.txt"));
        assertFalse(Utils.fileExist(root.getPath(), "absent.txt"));

        File saved = Utils.saveFile("game", new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // saveFile puts name plus .apk under the app's external files folder. The paths are
        // compared as canonical files, so differences in how a path is written don't matter.
        assertEquals(new File(application.getExternalFilesDir(null), "game.apk").getCanonicalFile(),
                saved.getCanonicalFile());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        // A name that climbs out of the folder gives null.
        assertNull(Utils.saveFile("../game", new ByteArrayInputStream(new byte[] {1})));

        Utils.install(saved);
        // The installer intent carries the file URI and the package-archive MIME type.
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Uri.fromFile(saved), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void deviceHelpers() {
        Utils.vibrate();
        // 500 ms is the duration that vibrate requests.
        assertEquals(500, shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        // With the phone-state permission, the device id comes back as set. Without it, getIMEI
        // gives an empty string rather than throwing.
        shadowOf(telephony).setReadPhoneStatePermission(true);
        assertEquals("860000000000001", Utils.getIMEI());
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("", Utils.getIMEI());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("11:22:33:44:55:66");
        // getMACAddress reads the MAC from the Wi-Fi connection info set here.
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("11:22:33:44:55:66", Utils.getMACAddress());
    }

    @Test
    public void hideAppIconDisablesTheComponent() {
        ComponentName launcher = new ComponentName(application, AppActivity.class);
        // The test checks that hiding sets the launcher activity's component to the disabled
        // state.
        Utils.hideAppIcon(launcher.getPackageName(), launcher.getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                application.getPackageManager().getComponentEnabledSetting(launcher));
    }
}
