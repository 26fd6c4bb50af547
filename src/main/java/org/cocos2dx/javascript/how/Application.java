package org.cocos2dx.javascript.how;

import android.content.Context;

public class Application {

    private static Application instance = new Application();
    private Context context;

    public static Application getInstance(){
        return instance;
    }

    public void init(Context context){
        this.context = context;
    }
}
