package org.cocos2dx.javascript.how.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;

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
        for (AndroidMusic music : musicMap.values()) {
            music.pause();
        }
        isStop = true;
    }

    public void pauseStop(){
        for (AndroidMusic music : musicMap.values()) {
            music.pause();
        }
    }

    public void resumeContinue(){
        if(!isStop) {
            continueAll(currentVolume);
        }
    }

    public void continueAll(float volume){
        currentVolume = volume;
        for (AndroidMusic music : musicMap.values()) {
            music.setVolume(volume);
            music.play();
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
        for (AndroidMusic music : musicMap.values()) {
            music.dispose();
        }
        musicMap.clear();
    }
}
