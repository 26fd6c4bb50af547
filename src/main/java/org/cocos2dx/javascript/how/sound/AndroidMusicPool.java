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

    public void load(String filename,String identifier) {
        try {
            if(!musicMap.containsKey(identifier)) {
                AssetFileDescriptor assetDescriptor = assets.openFd(filename);
                AndroidMusic music = new AndroidMusic(assetDescriptor);
                musicMap.put(identifier, music);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play(String identifier,float volume){
        currentVolume = volume;
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).setVolume(volume);
            musicMap.get(identifier).play();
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

    public void play(String identifier){
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).play();
        }
    }

    public void stop(String identifier){
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).stop();
        }
    }

    public void setLooping(String identifier,boolean isLooping){
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).setLooping(isLooping);
        }
    }

    public void pause(String identifier){
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).pause();
        }
    }

    public void dispose(String identifier){
        if(musicMap.containsKey(identifier)) {
            musicMap.get(identifier).dispose();
            musicMap.remove(identifier);
        }
    }

    public AndroidMusic getMusic(String identifier) throws Exception {
        if(!musicMap.containsKey(identifier)){
            throw new Exception("no music for identifier found");
        }
        return musicMap.get(identifier);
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
