/*
 * Wraps one MediaPlayer playing a single asset track. The track is prepared at construction, and a
 * flag records whether it is still prepared, so play can prepare it again after stop. pause acts
 * only while playing, and setVolume applies the same volume to both channels.
 */
package org.cocos2dx.javascript.how.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class AndroidMusic {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isPrepared;

    /**
     * Throws if the asset can't be set as the source or prepared, so no half-built object is
     * returned.
     */
    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        mediaPlayer.prepare();
        isPrepared = true;
    }

    public void play() {
        if (mediaPlayer.isPlaying()) {
            return;
        }
        try {
            // After stop, the player needs prepare before start can run again. For example, play,
            // stop, play prepares a second time before starting.
            if (!isPrepared) {
                mediaPlayer.prepare();
                isPrepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        mediaPlayer.stop();
        isPrepared = false;
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    public void dispose() {
        // After release, the player can't be used again.
        mediaPlayer.release();
    }
}
