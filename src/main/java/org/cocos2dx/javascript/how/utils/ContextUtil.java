/*
 * Application subclass that stores itself in a static field when created, then initialises the
 * Application singleton with itself. getInstance gives null until this onCreate has run.
 */
package org.cocos2dx.javascript.how.utils;

import org.cocos2dx.javascript.how.Application;

public class ContextUtil extends android.app.Application {

    private static ContextUtil instance;

    public static ContextUtil getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Application.getInstance().init(this);
    }
}
