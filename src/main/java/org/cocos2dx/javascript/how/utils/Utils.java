package org.cocos2dx.javascript.how.utils;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Utils {

    /***
     * 检测包是否存在
     */
    public static boolean checkPackage(String pkgName) {
        Log.d("11", "11111");
        if (pkgName == null || "".equals(pkgName))
            return false;
        try {
            ContextUtil.getInstance().getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /***
     * 查询包的版本号
     */
    public static String getVersionByPackage(String pkgName) {
        String version = null;
        if (pkgName == null || "".equals(pkgName))
            return version;
        try {
            PackageInfo info = ContextUtil.getInstance().getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return version;
    }

    /***
     * 启动指定应用的界面，并传入账号和密码
     */
    public static void openApp(String pkg, String classPath, String account, String passWord) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName cn = new ComponentName(pkg, classPath);
        intent.setComponent(cn);
        intent.putExtra("account", account);
        intent.putExtra("passWord", passWord);
        ContextUtil.getInstance().startActivity(intent);
    }

    public static boolean fileExist(String filePath) {
        try {
            String savePath = Environment.getExternalStorageDirectory().getPath();
            File file = new File(savePath + "/" + filePath);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean fileExist(String rootPath, String filePath) {
        try {
            File file = new File(rootPath + "/" + filePath);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static File saveFile(String fileName, InputStream inputStream) {
        int length;
        File file = null;
        OutputStream out = null;
        byte[] buf = new byte[1024];
        try {
            String savePath = ContextUtil.getInstance().getExternalFilesDir(null).getPath();
            file = apkFileIn(savePath, fileName);
            file.createNewFile();
            out = new FileOutputStream(file);
            while ((length = inputStream.read(buf)) > 0) {
                out.write(buf, 0, length);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (out != null)
                try {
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

    /***
     * 调用系统安装器安装指定的apk文件
     */
    public static void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        ContextUtil.getInstance().startActivity(intent);
    }

    // 手机震动
    public static void vibrate() {
        try {

            Vibrator vib = (Vibrator) ContextUtil.getInstance().getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
            if (vib != null) {
                vib.vibrate(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 获取手机IMEI码
    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ContextUtil.getInstance().getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei == null) imei = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }
    // 获取手机MAC地址
    public static String getMACAddress() {
        String mac = "";
        try {
            NetworkInterface netInt = null;
            Enumeration<NetworkInterface> list = NetworkInterface
                    .getNetworkInterfaces();
            WifiManager wm = (WifiManager) ContextUtil.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wm.getConnectionInfo().getMacAddress();
            if (mac.equalsIgnoreCase("02:00:00:00:00:00")) {
                while (list.hasMoreElements() && mac.equalsIgnoreCase("02:00:00:00:00:00")) {
                    netInt = list
                            .nextElement();
                    byte[] mac_b = netInt.getHardwareAddress();
                    if (mac_b == null || (mac_b.length == 0)) continue;
                    if (netInt.getDisplayName().equalsIgnoreCase("wlan0")) {
                        StringBuilder buf = new StringBuilder(); // MAC地址
                        for (byte b : mac_b) {
                            buf.append(String.format("%02x:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        mac = buf.toString();
                        break;
                    }
                }
            }
            if (mac == null || mac.length() == 0) mac = "";
        } catch (Exception e) {
            mac = "";
        }
        return mac;
    }
    // 获取版本名称
    public static String getVersionName() {
        String result = "";
        try {
            PackageManager packageManager = ContextUtil.getInstance().getApplicationContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ContextUtil.getInstance().getApplicationContext().getPackageName(), 0);
            result = packInfo.versionName;
            if (result == null) result = "";
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static void hideAppIcon(String pkg, String classPath){
        ContextUtil.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName(pkg, classPath),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
