/*
 * Checks the sound and music methods of AppActivity against Robolectric's SoundPool and
 * MediaPlayer shadows. The tests cover loading, playing with a volume, unloading, looping,
 * pausing, stopping and disposal. They also check that music follows the activity's pause and
 * resume, and what happens with missing files. Private fields are read by reflection so the tests
 * can watch the players themselves.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.List;

import org.cocos2dx.javascript.how.sound.AndroidMusicPool;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class SoundTest extends LaunchedApp {

    @Before
    public void describeMedia() {
        // Every data source is described as 1000 ms long with no preparation delay, so prepare
        // succeeds for any source that reaches the player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private MediaPlayer player(String id) throws Exception {
        AndroidMusicPool musicPool = ReflectionHelpers.getField(app, "musicPool");
        // getMusic throws for an id that has no music. The disposal and missing-file tests rely on
        // this.
        return ReflectionHelpers.getField(musicPool.getMusic(id), "mediaPlayer");
    }

    @Test
    public void soundLoadsPlaysAndUnloads() {
        SoundPool soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(app, "soundPool"), "soundPool");
        // playedSounds is a private list of the shadow, read by reflection to count plays.
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(soundPool), "playedSounds");
        AppActivity.loadSound("sound.wav", "click");
        AppActivity.playSound("click", 0.5f);
        assertEquals(1, played.size());
        assertEquals(0.5f, played.get(0).leftVolume, 0f);
        AppActivity.unloadSound("click");
        // After unload, the id plays nothing, so the count stays at 1.
        AppActivity.playSound("click", 0.5f);
        assertEquals(1, played.size());
        // A second unload of the same id must not throw.
        AppActivity.unloadSound("click");
    }

    @Test
    public void musicPlaysLoopsPausesStopsAndIsDisposed() throws Exception {
        AppActivity.loadMusic("sound.wav", "theme");
        MediaPlayer player = player("theme");
        AppActivity.playMusic("theme", 0.3f);
        assertTrue(player.isPlaying());
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0f);
        AppActivity.setMusicLooping("theme", true);
        assertTrue(player.isLooping());
        AppActivity.pauseMusic("theme");
        assertFalse(player.isPlaying());
        AppActivity.stopMusic("theme");
        // Playing after stop works because AndroidMusic prepares the player again.
        AppActivity.playMusic("theme", 0.3f);
        assertTrue(player.isPlaying());
        AppActivity.disposeMusic("theme");
        // END is the player's state after release, so dispose reached the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertThrows(Exception.class, () -> player("theme"));
    }

    @Test
    public void musicFollowsTheActivityUnlessStopped() throws Exception {
        AppActivity.loadMusic("sound.wav", "theme");
        AppActivity.playMusic("theme", 0.3f);
        controller.pause();
        assertFalse(player("theme").isPlaying());
        controller.resume();
        assertTrue(player("theme").isPlaying());

        AppActivity.stopAllMusic();
        // After stopAllMusic, a pause and resume must not restart the music. Only continueAllMusic
        // does, with the new volume.
        controller.pause().resume();
        assertFalse(player("theme").isPlaying());
        AppActivity.continueAllMusic(0.8f);
        assertTrue(player("theme").isPlaying());
        assertEquals(0.8f, shadowOf(player("theme")).getLeftVolume(), 0f);
    }

    @Test
    public void missingFilesLoadNothing() {
        // A missing sound file throws. A missing music file throws nothing but leaves no entry for
        // the id.
        assertThrows(RuntimeException.class, () -> AppActivity.loadSound("missing.wav", "click"));
        AppActivity.loadMusic("missing.mp3", "theme");
        assertThrows(Exception.class, () -> player("theme"));
    }
}
