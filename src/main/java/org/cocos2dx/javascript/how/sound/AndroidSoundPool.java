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

    public void load(String filename,String identifer) {
        try {
            if(!soundMap.containsKey(identifer)) {
                AssetFileDescriptor assetDescriptor = assets.openFd(filename);
                int soundId = soundPool.load(assetDescriptor, 0);
                assetDescriptor.close();
                soundMap.put(identifer, soundId);
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename +"'");
        }
    }

    public void play(String identifer,float volume) {
        if(soundMap.containsKey(identifer)) {
            soundPool.play(soundMap.get(identifer), volume, volume, 0, 0, 1.0f);
        }
    }

    public void play(String identifer) {
        if(soundMap.containsKey(identifer)) {
            soundPool.play(soundMap.get(identifer), 1, 1, 0, 0, 1.0f);
        }
    }

    public boolean unload(String identifer){
        Integer soundId = soundMap.remove(identifer);
        return soundId != null && soundPool.unload(soundId);
    }
}
