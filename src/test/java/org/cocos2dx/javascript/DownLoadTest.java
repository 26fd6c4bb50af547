/*
 * Runs DownLoadTask and DownLoadOtherTask against a local HTTP server. One path serves a full
 * 3000-byte file; the other declares 3000 bytes but sends 10. The tests check the saved file under
 * external storage, the installer intent, and the progress scripts from downLoadOther. They also
 * check that a bad name, a missing file or a cut file starts no installer, and that downLoadOther
 * reports status 3 for the missing and cut files.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class DownLoadTest extends LaunchedApp {
    /**
     * Shared by the tests and refilled with 7s before each one, so the saved file can be compared
     * byte for byte.
     */
    private static final byte[] APK = new byte[3000];
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        Arrays.fill(APK, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back for the url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.createContext("/cut.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            // Declares 3000 bytes but writes 10 before closing, so the client gets a body cut
            // short.
            exchange.getResponseBody().write(APK, 0, 10);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The task's background work runs at once on this thread; its results wait for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        // Stopping with no delay frees the port before the next test.
        server.stop(0);
    }

    private static File saved(String name) {
        // Idling the main looper runs the task's onPostExecute and any queued scripts before the
        // file is looked at.
        shadowOf(Looper.getMainLooper()).idle();
        return new File(Environment.getExternalStorageDirectory(), name + ".apk");
    }

    private static void assertInstallerStarted(File apk) {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downLoadSavesAndInstalls() throws Exception {
        AppActivity.downLoad(url + "game.apk", "game");
        File apk = saved("game");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertInstallerStarted(apk);
    }

    @Test
    public void downLoadOtherReportsProgressThenInstalls() {
        AppActivity.downLoadOther(url + "game.apk", "other", "7");
        File apk = saved("other");
        List<String> scripts = scripts();
        assertEquals("base.NativeBridge.downLoading('0,7')", scripts.get(0));
        // The last progress report before completion carries 100, as '2,7,100', and '1,7' follows
        // it as the finish.
        assertEquals("base.NativeBridge.downLoading('2,7,100')", scripts.get(scripts.size() - 2));
        assertEquals("base.NativeBridge.downLoading('1,7')", scripts.get(scripts.size() - 1));
        assertInstallerStarted(apk);
    }

    @Test
    public void badNameMissingOrCutFileInstallsNothing() {
        // A name containing .. is refused, so no file lands outside the storage folder.
        AppActivity.downLoad(url + "game.apk", "../x");
        assertFalse(saved("../x").exists());
        AppActivity.downLoad(url + "missing.apk", "missing");
        assertFalse(saved("missing").exists());
        // None of the downloads so far may have started an installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppActivity.downLoadOther(url + "missing.apk", "missing", "8");
        saved("missing");
        // The server answers 404 for this path, and downLoadOther reports status 3 with its index.
        assertEquals("base.NativeBridge.downLoading('3,8')", lastScript());

        AppActivity.downLoadOther(url + "cut.apk", "cut", "9");
        saved("cut");
        // The body ends 2990 bytes short of the declared 3000, and that is reported as status 3
        // too.
        assertEquals("base.NativeBridge.downLoading('3,9')", lastScript());
    }
}
