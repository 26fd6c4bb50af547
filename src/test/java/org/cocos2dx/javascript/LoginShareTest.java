/*
 * Drives the QQ and Weibo flows end to end. Each test calls a static AppActivity method and plays
 * the other app by answering the intent started for a result, then checks the script the game
 * received. The QQ tests cover login, empty or partial answers, an error, logout, and share
 * success or cancel. The Weibo tests cover token storage and an error code. They also cover
 * sharing through SinaWeiboShareActivity with clients of different levels, or with no client at
 * all.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;

import miqu.sdkpackage.sinaweibo.AccessTokenKeeper;
import miqu.sdkpackage.sinaweibo.SinaWeiboShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class LoginShareTest extends LaunchedApp {

    /** Plays the client: answers the screen that the app started for result. */
    private Intent answer(String action, int resultCode, Intent data) {
        // Takes the next intent started for a result and fails unless its action matches, so a
        // wrong screen is caught before the answer is fed back.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // receiveResult goes through AppActivity.onActivityResult, which is how the managers get
        // the answer.
        shadowOf(app).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    private String qqLogin(String response) {
        AppActivity.qqLogin();
        // The response is the JSON the client returns, carried under the SDK's response key.
        answer(Tencent.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, response));
        return lastScript();
    }

    private boolean qqSessionValid() {
        // Reads private fields by name, so renaming qqManager or mTencent breaks this helper.
        Object qqManager = ReflectionHelpers.getField(app, "qqManager");
        return ((Tencent) ReflectionHelpers.getField(qqManager, "mTencent")).isSessionValid();
    }

    @Test
    public void qqLoginAndLogout() {
        assertEquals("base.NativeBridge.qqLogin('1,A|B|C')",
                qqLogin("{\"openid\":\"A\",\"access_token\":\"B\",\"pf\":\"C\"}"));
        assertTrue(qqSessionValid());
        AppActivity.qqLogout();
        assertFalse(qqSessionValid());
    }

    @Test
    public void qqLoginFailsOnEmptyAnswerOrErrorAndKeepsPartialResults() {
        // An empty JSON object gives a failure message rather than a success with empty fields.
        assertEquals("base.NativeBridge.qqLogin('0,Get message failed!')", qqLogin("{}"));
        // A missing openid leaves the first part empty, but the login still succeeds with the
        // fields joined by |, as '1,|B|C'.
        assertEquals("base.NativeBridge.qqLogin('1,|B|C')", qqLogin("{\"access_token\":\"B\",\"pf\":\"C\"}"));

        AppActivity.qqLogin();
        // An error code with a detail ends as a failure that carries only the detail text.
        answer(Tencent.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_ERROR_CODE, -6)
                .putExtra(Tencent.KEY_ERROR_DETAIL, "network error"));
        assertEquals("base.NativeBridge.qqLogin('0,network error')", lastScript());
    }

    @Test
    public void qqShareSucceedsOrIsCancelled() {
        AppActivity.qqShare("hello", "http://game.example/");
        Intent share = answer(Tencent.ACTION_SHARE, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"ret\":0}"));
        assertEquals("hello", share.getStringExtra("title"));
        assertEquals("http://game.example/", share.getStringExtra("targetUrl"));
        assertEquals("base.NativeBridge.qqShare('1')", lastScript());

        AppActivity.qqShare("hello", "http://game.example/");
        // RESULT_CANCELED with no data gives status 2.
        answer(Tencent.ACTION_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals("base.NativeBridge.qqShare('2')", lastScript());
    }

    @Test
    public void weiboLoginStoresTheToken() {
        AppActivity.weiboLogin();
        // The uid and access_token extras reach the script joined as '123|abc'.
        answer(SsoHandler.ACTION_AUTHORIZE, Activity.RESULT_OK, new Intent().putExtra("uid", "123")
                .putExtra("access_token", "abc").putExtra("expires_in", "3600"));
        assertEquals("base.NativeBridge.weiboLogin('1,123|abc')", lastScript());
        // Reading the token back shows that the login path stored it through AccessTokenKeeper.
        assertEquals("abc", AccessTokenKeeper.readAccessToken(app).getToken());
    }

    @Test
    public void weiboLoginWithInvalidTokenGivesTheCode() {
        AppActivity.weiboLogin();
        // A code extra in place of a token becomes a failure with the code as its message.
        answer(SsoHandler.ACTION_AUTHORIZE, Activity.RESULT_OK, new Intent().putExtra("code", "21327"));
        assertEquals("base.NativeBridge.weiboLogin('0,21327')", lastScript());
    }

    /**
     * Shares through SinaWeiboShareActivity with the Weibo client at that level (none when
     * negative), hands the client's answer (when it gets the share) and the activity's result back
     * to the app, and returns what the client got, or null.
     */
    private Intent weiboShare(int clientLevel, Intent clientAnswer) throws Exception {
        // A negative level leaves the Weibo package uninstalled.
        if (clientLevel >= 0) {
            installPackage(WeiboShareSDK.WEIBO_PACKAGE, clientLevel, "5.0");
        }
        File image = new File(app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG gives BitmapFactory a real file to decode for the share.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppActivity.weiboShare("hello", "http://game.example/", image.getPath());
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        // Cleared so that later lookups on the app don't find this share intent again.
        shadowOf(app).clearNextStartedActivities();
        ActivityController<SinaWeiboShareActivity> share =
                Robolectric.buildActivity(SinaWeiboShareActivity.class, started.intent).setup();
        Intent sent = shadowOf(share.get()).getNextStartedActivity();
        // The client gets an intent only when a share is sent. In that case its answer comes back
        // to the share activity as a new intent.
        if (sent != null) {
            share.newIntent(clientAnswer);
        }
        // The share activity must finish on every path, whether the client answered or not.
        assertTrue(share.get().isFinishing());
        // Its result code and intent are handed back to the app as the activity result.
        shadowOf(app).receiveResult(started.intent, shadowOf(share.get()).getResultCode(),
                shadowOf(share.get()).getResultIntent());
        return sent;
    }

    @Test
    public void weiboShareSucceedsOrEndsUnsharedAsCancelled() throws Exception {
        // Error code 0 from the client gives status 1. The sent intent carries the text, the page
        // url and the image.
        Intent sent = weiboShare(10351, new Intent().putExtra(WeiboShareSDK.KEY_ERR_CODE, 0));
        assertEquals("hello", sent.getStringExtra("text"));
        assertEquals("http://game.example/", sent.getStringExtra("webpage_url"));
        assertNotNull(sent.getParcelableExtra("image"));
        assertEquals("base.NativeBridge.weiboShare('1')", lastScript());

        // Error code 3 from the client is reported as cancelled, status 2.
        weiboShare(10351, new Intent().putExtra(WeiboShareSDK.KEY_ERR_CODE, 3));
        assertEquals("base.NativeBridge.weiboShare('2')", lastScript());
    }

    @Test
    public void weiboShareFailsWithoutAClientThatCanShare() throws Exception {
        assertNull(weiboShare(-1, null));
        assertEquals("base.NativeBridge.weiboShare('0,Sorry,please Install SinaWeibo Client and try again!')",
                lastScript());
        // A client installed at level 0 gets the failure saying its version does not support
        // sharing.
        assertNull(weiboShare(0, null));
        assertEquals("base.NativeBridge.weiboShare('0,Sorry,Your sina Weibo client version does not support sharing.')",
                lastScript());
    }

    @Test
    public void weiboShareBelowMultiMessageLevelSendsTextOnly() throws Exception {
        // At level 10000 only the text extra reaches the client. Error code 2 becomes a failure
        // that carries KEY_ERR_MSG.
        Intent sent = weiboShare(10000, new Intent().putExtra(WeiboShareSDK.KEY_ERR_CODE, 2)
                .putExtra(WeiboShareSDK.KEY_ERR_MSG, "refused"));
        assertEquals("hello", sent.getStringExtra("text"));
        assertFalse(sent.hasExtra("webpage_url") || sent.hasExtra("image"));
        assertEquals("base.NativeBridge.weiboShare('0,refused')", lastScript());
    }
}
