package org.cocos2dx.javascript.how.downLoad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.javascript.how.utils.Utils;

public class DownLoadTask extends AsyncTask<String, Integer, File> {

    private int progress;
    private Context context;
    private long fileLength;

    public DownLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... params) {
        int total_length = 0, len;
        byte[] data;
        File file = null;
        InputStream in = null;
        FileOutputStream out = null;
        fileLength = 0;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(params[0]);
            HttpResponse response = httpClient.execute(httpGet);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                in = response.getEntity().getContent();
                fileLength = response.getEntity().getContentLength();
                data = new byte[1024];
                String savePath = Environment.getExternalStorageDirectory().getPath();
                file = apkFileIn(savePath, params[1]);
                file.createNewFile();
                out = new FileOutputStream(file);
                int value;
                while ((len = in.read(data)) != -1) {
                    total_length += len;
                    value = (int) (((float) total_length / fileLength) * 100);
                    publishProgress(value);
                    out.write(data, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private static File apkFileIn(String basePath, String name) throws IOException {
        File file = new File(basePath + "/" + name + ".apk");
        String base = new File(basePath).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    protected void onPostExecute(File result) {
        try {
            if (fileLength < 0 || result.length() == fileLength) {
                Utils.install(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if(values.length > 0){
            if(progress != values[0]){
                progress = values[0];
            }
        }
    }
}
