package org.cocos2dx.javascript.how.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AndroidMusicPool {
    AssetManager assets;
    Boolean isStop;
    private float currentVolume;
    HashMap<String, AndroidMusic> musicMap = new HashMap<String, AndroidMusic>();

    public AndroidMusicPool(Activity activity) {
        assets = activity.getAssets();
        isStop = false;
    }

    public void load(String filename,String identifer) {
        try {
            if(!musicMap.containsKey(identifer)) {
                AssetFileDescriptor assetDescriptor = assets.openFd(filename);
                AndroidMusic music = new AndroidMusic(assetDescriptor);
                musicMap.put(identifer, music);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play(String identifer,float volume){
        currentVolume = volume;
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).setVolume(volume);
            musicMap.get(identifer).play();
        }
    }

    public void stopAll(){
        Iterator iter = musicMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            musicMap.get(key).pause();
        }
        isStop = true;
    }

    public void pauseStop(){
        Iterator iter = musicMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            musicMap.get(key).pause();
        }
    }

    public void resumeContinue(){
        if(!isStop) {
            continueAll(currentVolume);
        }
    }

    public void continueAll(float volume){
        currentVolume = volume;
        Iterator iter = musicMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            AndroidMusic tmp = musicMap.get(key);
            tmp.setVolume(volume);
            tmp.play();
        }
        isStop = false;
    }

    public void play(String identifer){
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).play();
        }
    }

    public void stop(String identifer){
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).stop();
        }
    }

    public void setLooping(String identifer,boolean isLooping){
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).setLooping(isLooping);
        }
    }

    public void pause(String identifer){
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).pause();
        }
    }

    public void dispose(String identifer){
        if(musicMap.containsKey(identifer)) {
            musicMap.get(identifer).dispose();
            musicMap.remove(identifer);
        }
    }

    public AndroidMusic getMusic(String identifer) throws Exception {
        if(!musicMap.containsKey(identifer)){
            throw new Exception("no music for identifer found");
        }
        return musicMap.get(identifer);
    }

    public void clear(){
        Iterator iter = musicMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            musicMap.get(key).dispose();
        }
        musicMap.clear();
    }
}
