package org.cocos2dx.javascript.how.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class AndroidSoundPool {

    AssetManager assets;
    SoundPool soundPool;
    HashMap<String, Integer> soundMap = new HashMap<String, Integer>();

    public AndroidSoundPool(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
    }

    public void clear() {
        soundPool.release();
        soundMap.clear();
    }

    public void load(String filename,String identifier) {
        try {
            if(!soundMap.containsKey(identifier)) {
                AssetFileDescriptor assetDescriptor = assets.openFd(filename);
                int soundId = soundPool.load(assetDescriptor, 0);
                assetDescriptor.close();
                soundMap.put(identifier, soundId);
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename +"'");
        }
    }

    public void play(String identifier,float volume) {
        if(soundMap.containsKey(identifier)) {
            soundPool.play(soundMap.get(identifier), volume, volume, 0, 0, 1.0f);
        }
    }

    public void play(String identifier) {
        if(soundMap.containsKey(identifier)) {
            soundPool.play(soundMap.get(identifier), 1, 1, 0, 0, 1.0f);
        }
    }

    public boolean unload(String identifier){
        Integer soundId = soundMap.remove(identifier);
        return soundId != null && soundPool.unload(soundId);
    }
}
