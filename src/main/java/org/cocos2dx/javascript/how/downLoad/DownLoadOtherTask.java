package org.cocos2dx.javascript.how.downLoad;

import android.content.Context;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.how.utils.Utils;

public class DownLoadOtherTask extends DownLoadTask {

    private String index;
    private int progress;
    public DownLoadOtherTask(Context context, String index) {
        super(context);
        this.index = index;
    }
    @Override
    protected void onPreExecute() {
        AppActivity.callBack("base.NativeBridge.downLoading('%s')", 0+","+index);
    }
    @Override
    protected void onPostExecute(File result) {
        try {
            Utils.install(result);
            AppActivity.callBack("base.NativeBridge.downLoading('%s')", 1+","+index);
        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.callBack("base.NativeBridge.downLoading('%s')", 3+","+index);
        }
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        if(values.length > 0){
            if(progress != values[0]){
                progress = values[0];
                AppActivity.callBack("base.NativeBridge.downLoading('%s')", 2+","+index+","+values[0]);
            }
        }
    }
}
