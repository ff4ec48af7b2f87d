import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Holds one prefetched player per sample and at most one MIDI player at a time.
 */
public final class SoundPlayer {
    
    /**
     * MIDI player instance
     */
    private Player midiPlayer;

    /**
     * Background music files
     */
    private static final String midiPaths[] = { 
        "/contentTankRaid/sound/menu_marsch-style.mid", 
        "/contentTankRaid/sound/boss.mid" };
    
    /**
     * Files with Sounds
     */
    private static final String samplePaths[] = { 
            "/contentTankRaid/sound/boing.amr",
            "/contentTankRaid/sound/explosion01.amr",
            "/contentTankRaid/sound/explosion02.amr",
            "/contentTankRaid/sound/lost01.amr",
            "/contentTankRaid/sound/plingpling01.amr",
            "/contentTankRaid/sound/plingpling02.amr",
            "/contentTankRaid/sound/rocket.amr" };
    
    /**
     * Sound durations in milliseconds
     */
    private static final long sampleDurations[] = { 210, 1500, 500, 3500, 1500, 900, 1300 };
    
    /**
     * Sample priorities; a sample may interrupt a running one of lower or equal priority
     */
    private static short samplePriorities[] = { 50, 50, 30, 100, 50, 50, 50 };
    
    /**
     * Sound Samples
     */
    private Player players[];
    
    /**
     * Time at which the current sample was started
     */
    private long lastSampleTime = 0;
    
    /**
     * Index of the sample played last
     */
    private int currentSample = 0;
    
    
    /**
     * Constructor of the SoundPlayer
     * aka loading the samples
     */
    public SoundPlayer() {
        
        // load sound/sample player
        players = new Player[ samplePaths.length ];
        // A sample that fails to load leaves a null slot; the later calls on it throw and are
        // swallowed by their catch blocks.
        for ( int i = 0; i < players.length; i++ ) {           
            try {
                InputStream in = this.getClass().getResourceAsStream(samplePaths[ i ]);
                players[ i ] = Manager.createPlayer(in, "audio/amr");
                players[ i ].setLoopCount( 1 );
                // Prefetching here moves loading cost out of playSample, so starting a sample
                // later has less delay.
                players[ i ].prefetch();       
            } catch (Exception e) {}
        }
        
    }
    
    
    /**
     * Stops all currently running samples.
     */
    private void stopSamples() {
        
        // Rewinding after stop makes the next start play from the beginning.
        for ( int i = 0; i < players.length; i++ ) {
            try {
                players[ i ].stop();
                players[ i ].setMediaTime(0);
            } catch ( Exception e ) {}
        }
        
    }
    
    
    /**
     * Stops all samples and the midi music
     */
    public final void stopAllSounds() {
        
        stopSamples();
        
        // stop midi
        try {
            // The catch also covers a null midiPlayer before any music was started.
            midiPlayer.stop();
        } catch (Exception e) {}
        
    }

        
    /**
     * Plays ie. Menu or Credits Music
     */
    public final boolean playMusic() {
        
        // Check if tone music has to be played
        if ( Display.screenManager.currentScreen == Display.screens[0] ||
             Display.screenManager.currentScreen == Display.screens[2] ) {
            
            // play simple tone music
            try {
                
                // Duration is in milliseconds, so this is a one millisecond tone.
                short duration = 1;
                short volume = 100;
                
                // play
                Manager.playTone(69, duration, volume);
                
                // On these two screens no MIDI is started, even if a player exists.
                return true;
                
            } catch (Exception ex) {
                return false;
            }
        }
        
        // Check if a midi music is playing and play this one
        if ( midiPlayer != null ) {
            
            try {
            
                // Restarts the existing player, which resumes from its current media time.
                midiPlayer.start();
                return true;

            } catch ( Exception e ) {            
                // On failure the player is released and cleared so the next call falls through to
                // playMenuMusic.
                if (midiPlayer != null) {
                    midiPlayer.deallocate();
                    midiPlayer.close();
                    midiPlayer = null;
                }
                
                return false;
            }
            
        } else {
            
            // play menu music
            return playMenuMusic();
        }
        
    }
    
    
    /**
     * Plays a sample. The sample is identified by a unique number. If
     * another sample is already playing, it is stopped.
     *
     * @param sampleId  the number of the sample to be played
     */
    public final void playSample(int sampleId) {
        
        // Both the sound switch and the sample switch must be on.
        if (Display.soundOn == false)
            return;
        
        if (Display.musicEnabled == false)
            return;
        
        // Play if the current sample's duration is over or the new one has at least its priority
        if ( ((GameClock)Display.screens[2]).getDuration() > lastSampleTime + sampleDurations[ currentSample ] ||
              samplePriorities[ sampleId ] >= samplePriorities[ currentSample ] ) {
            
            // Example: a 30 sample cannot interrupt a 50 sample for the 1500 ms of sample 1, but a
            // 100 sample always can.
            try {
                
                // Stop current samples
                if ( players[currentSample].getState() == Player.STARTED ){
                    // Only the current sample is stopped; others still running are left alone.
                    players[currentSample].stop();
                    players[currentSample].setMediaTime(0);
                }
                
                // set and start sample
                currentSample = sampleId;
                // currentSample is updated before start, so a failing start makes the reload below
                // target the new sample.
                players[ currentSample ].start();
                // The start time comes from the same clock screen as the check above.
                lastSampleTime = ((GameClock)Display.screens[2]).getDuration();

            } catch ( Exception e ) {
                
                e.printStackTrace();
                
                // try reloading
                try {
                    // The broken player is freed first so its resources are released before a new
                    // one is built.
                    players[currentSample].deallocate();
                    players[currentSample].close();
                } catch (Exception e1) {
                     e1.printStackTrace(); 
                }
                
                // recreate player
                try {
                    InputStream in = this.getClass().getResourceAsStream(samplePaths[ currentSample ]);
                    players[ currentSample ] = Manager.createPlayer(in, "audio/amr");
                    players[ currentSample ].setLoopCount( 1 );
                    players[ currentSample ].prefetch(); 
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                
            }
            
        }
        
    }
    
    
    /**
     * Plays menu music
     */
    public final boolean playMenuMusic() {
    
        // Loops endlessly through playMidi.
        return playMidi(midiPaths[0]);

    }
    
    
    /**
     * Plays a midi track. Use one of following tracks
     * 0 - menu music
     * 1 - boss music
     */
    public final boolean playMidiTrack(byte midiTrack, byte loopCount) {
        
        // midiTrack must be 0 or 1; other values throw ArrayIndexOutOfBoundsException.
        return startMidi(midiPaths[midiTrack], loopCount);
    }
    
    
    /**
     * Plays Midi music, endless
     */
    private boolean playMidi( String pathToMidiFile ) {
        
        // A loop count of -1 makes the player loop indefinitely.
        return  startMidi(pathToMidiFile, (byte)-1);
    }
    
    
    /**
     * Plays Midi music, with loopCount
     */
    private boolean startMidi( String pathToMidiFile, byte loopCount ) {
                
        try {
            
            InputStream in =  this.getClass().getResourceAsStream( pathToMidiFile );
            // A previous player is closed first, so only one track plays at a time.
            if (midiPlayer != null) {
                midiPlayer.close();
                midiPlayer = null;
            }
            midiPlayer = Manager.createPlayer( in, "audio/midi" );
            midiPlayer.setLoopCount(loopCount);
            midiPlayer.start();
            // The stream is closed only after start succeeds; on failure it is left open.
            in.close();
            return true;
        
        } catch ( Exception e ) {
            // Clears the field so isMidiPlaying and playMusic see no player.
            if (midiPlayer != null) {
                midiPlayer.deallocate();
                midiPlayer.close();
                midiPlayer = null;
            }

            return false;
        }
        
    }
    
        
    /**
     * Stops Midi music
    */
    public final void stopMidi() {

    	try{
	    	// Only a started player is closed, and the field is cleared so playMusic starts a new one.
	    	if( midiPlayer.getState() == Player.STARTED ) {
	            midiPlayer.stop();
                midiPlayer.deallocate();
                midiPlayer.close();
                midiPlayer = null;
	    	}
    	}catch ( Exception e ) {}
        
    }
    
    
    
    /**
     * Tells whether midi music is currently playing
     */
    public final boolean isMidiPlaying() {
        
        try{
	    	// A null player counts as not playing; any state query failure also yields false.
	    	if( midiPlayer != null && midiPlayer.getState() == Player.STARTED )
	    		return true;
	    	else
                return false;
    	} catch ( Exception e ) {
            return false;
        }
        
    }

}
