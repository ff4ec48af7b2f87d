import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays MIDI music through JSR-135.
 * Only one player is active at a time.
 */
public final class SoundPlayer implements PlayerListener {

    private Player player;

    /** Sound enabled flag, user-togglable */
    public boolean enabled = true;

    /** true while a player has been started by play() */
    private boolean playing;


    /**
     * Enables/disables sound.
     * Disabling stops current playback and releases the player.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            // Disabling closes the player right away; enabling again does not restart music.
            reset();
        }
    }

    /**
     * Starts MIDI playback. Requires sound enabled and soundIdx != -1.
     * Closes the current player, then creates and starts a new one.
     */
    public final void play(int soundIdx, int loopCount) {
        if (enabled && soundIdx != -1) {
            stopPlayback();
            // playing is set before the player is created, so it stays true even if creation
            // fails.
            playing = true;
            startPlayer(soundIdx, loopCount);
        }
    }

    /**
     * Closes the player if it is not marked as playing.
     */
    public final void releaseIfIdle() {
        // Closes a player left over when playing is false.
        if (player != null && !playing) {
            closePlayer();
        }
    }

    /**
     * Closes the player if it is playing, then clears the playing flag.
     */
    public final void stopPlayback() {
        if (player != null && playing) {
            closePlayer();
        }
        // Cleared even with no player, so a failed start is not seen as playing.
        playing = false;
    }

    /**
     * Stops playback and releases any remaining player.
     */
    public final void reset() {
        // Covers both cases: stopPlayback() closes a playing player, releaseIfIdle() closes any
        // other.
        stopPlayback();
        releaseIfIdle();
    }

    /**
     * JSR-135 callback. Events are ignored.
     */
    public final void playerUpdate(Player p, String event, Object data) {
    }

    private void startPlayer(int soundIdx, int loopCount) {
        try {
            player = Manager.createPlayer(
                    new ByteArrayInputStream(Strings.loadBytes(soundIdx)),
                    "audio/midi");
            player.addPlayerListener(this);
            // Prefetched before the volume is set and playback starts.
            player.prefetch();
       
            VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
            // Volume control is optional on some devices.
            if (volumeControl != null) {
                volumeControl.setLevel(70);
            }
            player.setLoopCount(loopCount);
            player.start();
        } catch (Exception e) {
        }
    }

    private void closePlayer() {
        try {
            player.close();   
        } catch (Exception e) {
        }
        // Cleared even if close() threw, so the player is never reused.
        player = null;
    }
}
