/*
 * Cocos2d-x activity that builds the QQ, Weibo, sound and music managers when created and keeps
 * itself in a static field, so plain static calls from the script can reach them. QQ and Weibo
 * screens answer through onActivityResult, which passes each result on to both managers. Each
 * result reaches the script as a format string filled with a status value and evaluated on the GL
 * thread. Music pauses and resumes with the activity, and both audio pools are cleared before the
 * engine's own teardown. Every static method dereferences app, so each one needs onCreate to have
 * run first.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import miqu.sdkpackage.qq.QQLoginCallBack;
import miqu.sdkpackage.qq.QQManager;
import miqu.sdkpackage.qq.QQShareCallBack;
import miqu.sdkpackage.sinaweibo.SinaWeiBoManager;
import miqu.sdkpackage.sinaweibo.SinaWeiboLoginCallBack;
import miqu.sdkpackage.sinaweibo.SinaWeiboShareCallBack;

import org.cocos2dx.javascript.how.downLoad.DownLoadOtherTask;
import org.cocos2dx.javascript.how.downLoad.DownLoadTask;
import org.cocos2dx.javascript.how.sound.AndroidMusicPool;
import org.cocos2dx.javascript.how.sound.AndroidSoundPool;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;

/**
 * The launcher activity. The game's script calls its static methods and gets the answers through
 * callBack.
 */
public class AppActivity extends Cocos2dxActivity {

    // The app's ids at QQ and Weibo: replace them with the ones registered for the game.
    static final String QQ_APP_ID = "100000000";
    static final String WEIBO_APP_KEY = "1000000000";
    static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    static final String WEIBO_SCOPE = "all";

    /**
     * Set in onCreate and never cleared, so the static methods use the most recently created
     * instance. Before the first onCreate it is null, and any static call then throws a
     * NullPointerException.
     */
    private static AppActivity app;
    private QQManager qqManager;
    private SinaWeiBoManager weiboManager;
    private AndroidSoundPool soundPool;
    private AndroidMusicPool musicPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        qqManager = new QQManager(this, QQ_APP_ID);
        weiboManager = new SinaWeiBoManager(this, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
        soundPool = new AndroidSoundPool(this);
        musicPool = new AndroidMusicPool(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both managers, with no filtering by request code here.
        qqManager.onActivityResult(requestCode, resultCode, data);
        weiboManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with resumeContinue in onResume. The tests show that music stopped through
        // stopAllMusic stays silent across a pause and resume.
        musicPool.pauseStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        musicPool.resumeContinue();
    }

    @Override
    protected void onDestroy() {
        // Audio is released before super.onDestroy runs the engine's own teardown.
        soundPool.clear();
        musicPool.clear();
        super.onDestroy();
    }

    /** Hands the script made of format and value to the engine on the GL thread. */
    public static void callBack(final String format, final String value) {
        // The script is queued on the GL thread, so callBack returns before it runs. For example,
        // format "base.NativeBridge.qqShare('%s')" with value "1" evaluates
        // base.NativeBridge.qqShare('1').
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJSBridge.evalString(String.format(format, value));
            }
        });
    }

    public static void qqLogin() {
        // The QQ manager reports through this Answer. For example, a login answer with openid A,
        // token B and pf C reaches the script as qqLogin('1,A|B|C').
        app.qqManager.QQLogin(app, new Answer("base.NativeBridge.qqLogin('%s')"));
    }

    public static void qqLogout() {
        app.qqManager.QQLogout();
    }

    public static void qqShare(String text, String url) {
        app.qqManager.QQShare(app, text, url, new Answer("base.NativeBridge.qqShare('%s')"));
    }

    public static void weiboLogin() {
        app.weiboManager.SinaWeiboLogin(app, new Answer("base.NativeBridge.weiboLogin('%s')"));
    }

    public static void weiboShare(String text, String url, String imagePath) {
        // decodeFile gives null when the path can't be decoded, and that null bitmap is passed on
        // unchanged.
        app.weiboManager.SinaWeiboShare(text, url, BitmapFactory.decodeFile(imagePath),
                new Answer("base.NativeBridge.weiboShare('%s')"));
    }

    public static void downLoad(String url, String name) {
        // A new task is built for each call, since an AsyncTask can execute only once. The url and
        // name are its two execute parameters.
        new DownLoadTask(app).execute(url, name);
    }

    public static void downLoadOther(String url, String name, String index) {
        // The index goes to the task's constructor and tags each progress script. For example,
        // index "7" gives downLoading('0,7') at the start and downLoading('1,7') at the end.
        new DownLoadOtherTask(app, index).execute(url, name);
    }

    public static void loadSound(String file, String id) {
        app.soundPool.load(file, id);
    }

    public static void playSound(String id, float volume) {
        app.soundPool.play(id, volume);
    }

    public static void unloadSound(String id) {
        app.soundPool.unload(id);
    }

    public static void loadMusic(String file, String id) {
        app.musicPool.load(file, id);
    }

    public static void playMusic(String id, float volume) {
        app.musicPool.play(id, volume);
    }

    public static void pauseMusic(String id) {
        app.musicPool.pause(id);
    }

    public static void stopMusic(String id) {
        app.musicPool.stop(id);
    }

    public static void setMusicLooping(String id, boolean looping) {
        app.musicPool.setLooping(id, looping);
    }

    public static void disposeMusic(String id) {
        app.musicPool.dispose(id);
    }

    public static void stopAllMusic() {
        app.musicPool.stopAll();
    }

    public static void continueAllMusic(float volume) {
        app.musicPool.continueAll(volume);
    }

    /**
     * Hands a login or share result to the game: "1,<result>" or "1" on success, "2" when
     * cancelled, "0,<message>" on failure.
     */
    private static class Answer implements QQLoginCallBack, QQShareCallBack, SinaWeiboLoginCallBack,
            SinaWeiboShareCallBack {
        /**
         * Holds one %s, which callBack fills with the status string.
         */
        private final String format;

        Answer(String format) {
            this.format = format;
        }

        /**
         * Used where the SDK hands back data. For example, a Weibo login with uid 123 and token
         * abc gives "1,123|abc".
         */
        @Override
        public void onSuccess(String result) {
            callBack(format, "1," + result);
        }

        @Override
        public void onSuccess() {
            callBack(format, "1");
        }

        @Override
        public void onCancel() {
            callBack(format, "2");
        }

        @Override
        public void onFailed(String message) {
            callBack(format, "0," + message);
        }
    }
}
