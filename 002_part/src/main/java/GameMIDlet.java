import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that drives a single game thread; it either hands each frame to a GameCallbacks state
 * chosen from GameSettings.getMode(), or, once startApp() sets gameStarted, runs its own modes (-1
 * init, 2 sound menu, 3 playing).
 */
public abstract class GameMIDlet extends MIDlet implements Runnable, GameCallbacks {
   
    
    
    // Fields
    private int totalElapsed = -1;  // Accumulated game time for tick sync
    private long lastFrameTime = -1; // Timestamp of last frame (for delta calc)
    /**
     * Always kept in 0..7 by masking with 7 after each write.
     */
    private int sampleIndex = -1;    // Current write position in frameTimes ring buffer
    private int[] frameTimes;        // 8-sample ring buffer of frame durations
    /**
     * Equals the sum of the eight frameTimes entries, so shifting right by 3 gives their mean.
     */
    private int smoothedTime = -1;   // Running sum of frameTimes for averaging
    private GameCallbacks gameState;           // Active GameCallbacks
   
    protected CommandRegistry gameCanvas;        // The game canvas (initialized in constructor)
    protected SoundPlayer soundPlayer;        // Sound player (initialized in constructor)
    protected CanvasHost canvasHost;   // Host built around the game canvas
    protected LeaderboardController leaderboard;   // GameCallbacks state used for game mode 2
    
    private volatile boolean exitRequested;  // Main loop exit flag
    private boolean started;                 // startApp() has been called before
    private boolean destroyed;               // destroyApp() has been called
    private boolean paused;                  // App is in paused state
    private boolean cleanedUp;               // cleanup() has already run
    private boolean forcedRepaint;           // paint(g) was triggered by forceRepaint()
    public boolean painting;               // repaint() in progress
    /**
     * Makes step() run at most once per completed paint, so a frame whose paint was skipped does
     * not advance the state.
     */
    private boolean redrawPending;           // Set at end of paint(g), consumed by the main loop
    private boolean gameStarted;             // This MIDlet runs its own modes instead of a GameCallbacks state
    public int gameMode = -1;                // Game sub-mode: -1 uninit, 2 sound menu, 3 playing
    private Command lastCommand;             // Last command received from CommandRegistry
    private boolean menuBuilt;               // Sound menu options have been displayed
    private Command soundOnCommand;          // Command that turns sound on
    private Command soundOffCommand;         // Command that turns sound off
    private Thread gameThread;               // Main loop thread reference (for join on exit)
    public static int screenWidth; // Screen dims from CommandRegistry
    public static int screenHeight;
    private static GameMIDlet instance;      // Singleton for getInstance()

   
    public GameMIDlet() {
        // Set before anything else so code run from this constructor can already reach
        // getInstance().
        instance = this; // Store singleton reference

        // Initialize object fields via ObjectFactory factory methods
        try {
            //game time
            frameTimes = new int[8];
            // frameTimes must exist before this call, since resetTiming() fills all eight entries.
            resetTiming();
           
            gameCanvas = ObjectFactory.createCanvas();
            // Screen size is copied into statics once here; later size changes of the canvas are
            // not tracked.
            screenWidth = gameCanvas.getWidth();
            screenHeight = gameCanvas.getHeight();
          
            //game sound
            soundPlayer = ObjectFactory.createSoundPlayer();
            // Sound starts off; it is only switched on by the sound-menu choice in mode 2.
            soundPlayer.setEnabled(false);
     
            // The host wraps the canvas just created, so the canvas must be built first.
            canvasHost = new CanvasHost(gameCanvas);
        
            // Strings must be loaded before the menu and controller below, and before mode 2 asks
            // for menu texts and images.
            Strings.load();
                 
            
            //game menu
            MenuList.attach(canvasHost.getCanvas());
           
            GameSettings.set(4, 1);
            leaderboard = ObjectFactory.createLeaderboard();
            leaderboard.init(this, canvasHost, gameCanvas);
    
            GameSettings.set(8, 1); 
            // Without audio, setting 8 is turned back to 0 and setting 5 is set instead.
            if (!GameSettings.audioEnabled) {
                GameSettings.set(5, 1);
                GameSettings.set(8, 0);
            }
            GameSettings.set(9, 1);
            GameSettings.set(6, 1);
            // Existing save data clears setting 6 and marks settings as changed.
            if (GameSettings.saveData != null) {
                GameSettings.set(6, 0);
                GameSettings.settingsChanged = true;
            }
        } catch (Throwable t) {
        }
    }
    

  
    public final static GameMIDlet getInstance() {
        return instance;
    }

    /**
     * Per-mode per-frame update. Called only between gameplay frames.
     *
     * @param delta  Frame time in ms, averaged over the last eight frames
     * @param total   Total accumulated elapsed time
     */
    protected abstract void update(int delta, int total);

    protected abstract void releaseResources();

    /**
     * Final cleanup called once. Unloads Strings and sets the cleanedUp flag.
     */
    private void cleanup() {
        // Guard makes cleanup idempotent so Strings is unloaded at most once.
        if (!cleanedUp) {
            Strings.unload();
            cleanedUp = true;
        }
    }

    // ========== Platform Lifecycle ==========

    /**
     * First call starts the main loop thread; later calls resume the game.
     */
    protected final void startApp() {
        
        try {
            // The platform may call startApp() again after pauseApp(); only the first call may
            // create the thread.
            if (this.started) {
                 this.resumeGame();
            } else {
                GameSettings.set(7, 1);
                this.gameStarted = true;
                // Canvas events are routed here from now on; setting gameStarted first makes
                // getNextState() return null so the built-in modes run.
                this.gameCanvas.listener = this;
                this.gameCanvas.setActive(true);
                this.gameThread = new Thread(this);
                this.gameThread.start();
                // Set last so a failure above leaves started false and a later call retries the
                // start.
                this.started = true;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Resumes the app: re-inits if needed (gameMode==-1), resets timing,
     * selects first menu item.
     */
    protected final void resumeGame() {
        try {
            if (this.gameMode == -1) {
                this.initialize();
            }
            GameSettings.running = true;
            // Restarting the frame clock prevents the time spent paused from being counted as one
            // huge frame delta.
            this.lastFrameTime = System.currentTimeMillis();
            this.paused = false;
            if (this.gameMode != -1) {
                MenuList.select(0);
            }
        } catch (Throwable t) {
        }
    }
    

    protected abstract void onPause();


    /**
     * Pauses the app: stops sound and notifies onPause().
     */
    protected final void pauseApp() {
        try {
            // Sound is stopped before the paused flag so no music keeps playing while the loop
            // idles.
            this.soundPlayer.reset();
            this.paused = true;
            this.onPause();
        } catch (Throwable t) {
        }
    }

   
    /**
     * Sets the destroyed flag, signals exit and waits for the main loop
     * thread to finish.
     */
    protected final void destroyApp(boolean unconditional) {
        try {
            this.destroyed = true;
            // The main loop checks this flag each pass; join() then blocks until run() has
            // released resources.
            this.exitRequested = true;
            if (this.gameThread != null) {
                this.gameThread.join();
                // run() sees destroyed set and skips notifyDestroyed(), since the platform is
                // already destroying the app.
                this.gameThread = null;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Main loop. Runs until an exit is requested, then stops sound,
     * releases resources and cleans up.
     */
    public final void run() {
        try {
            while (!this.exitRequested) {
                if (!paused) {
                    // The delta is taken every unpaused pass, even when no state runs, so
                    // totalElapsed keeps growing.
                    int delta = getFrameDelta();
                    gameState = getNextState();
                    if (gameState != null) {
                        gameState.tick();
                        // The mode is read again after tick(), because tick() may have changed it.
                        GameCallbacks nextState = getNextState();
                        if (gameState != nextState) {
                            if (nextState != null) {
                                nextState.onEnter();
                                // Timing is reset on a switch so the new state does not inherit
                                // the old frame averages.
                                resetTiming();
                            }
                            gameState = nextState;
                        } else if (gameState == canvasHost) {
                            
                            updateState();
                        }
                        
                        // Re-checked because tick() or the switch may have requested exit or
                        // pause.
                        if (!this.exitRequested && !paused) {
                            if (gameState != this) {
                                // update() is skipped when this MIDlet itself is the active state.
                                update(delta, totalElapsed);
                            }
                            if (redrawPending) {
                                gameState.step(delta, totalElapsed);
                                redrawPending = false;
                            }
                            // Painting is synchronous, so paint() sets redrawPending for the next
                            // pass before this returns.
                            requestRepaint();
                        }
                    } else if (gameStarted) {
                        boolean handled = updateMode(delta, totalElapsed);
                        if (!exitRequested && !paused && handled) {
                            requestRepaint();
                        }
                    }
                }
                try {
                    // Yields instead of sleeping, so the loop runs as fast as the platform lets
                    // it.
                    Thread.yield();
                } catch (Exception yieldEx) {
                }
            }
            // Shutdown runs on this thread so resources are released by the thread that used them.
            if (exitRequested) {
                this.soundPlayer.reset();
                this.releaseResources();
                this.cleanup();
                if (!destroyed) {
                    this.notifyDestroyed();
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Repaints the canvas synchronously; painting is true while it paints.
     */
    public final void requestRepaint() {
        // paint() only draws while this flag is set, so repaints asked for by the platform itself
        // are ignored.
        this.painting = true;
        CommandRegistry canvas = this.gameCanvas;
        canvas.repaint();
        // Blocks until paint() has run, making the flag reset below happen after drawing.
        canvas.serviceRepaints();
        this.painting = false;
    }

    /**
     * Forces an immediate repaint with forcedRepaint flag = true so callbacks
     * can bypass their update gates.
     */
    public final void forceRepaint() {
        // Flag is seen by paint() through draw(g, forcedRepaint) only during this one repaint.
        this.forcedRepaint = true;
        this.requestRepaint();
        this.forcedRepaint = false;
    }

    /**
     * Canvas paint callback, ignored unless requestRepaint() is painting.
     * Dispatches: gameState != null → delegate to it (with optional overlay);
     * otherwise, while gameStarted → renderMode(Graphics).
     * Then sets redrawPending.
     */
    public final void paint(Graphics g) {
        // Only repaints started by requestRepaint() are drawn.
        if (!painting) {
            return;
        }
        
        if (gameState != null) {
            if (gameState != this && GameSettings.running) {
                // The overlay is drawn first so the state draws on top of it.
                renderOverlay(g);
            }
            
            gameState.draw(g, forcedRepaint);
        } else if (gameStarted) {
            this.renderMode(g);
        }
        redrawPending = true;
    }

    /**
     * Canvas keyPressed callback. Dispatches: gameState != null → delegate;
     * otherwise, while gameStarted → dispatchKey(key, gameAction).
     */
    public final void keyPressed(int key) {
        int gameAction = 0;
        try {
            // Some key codes have no game action; the exception is ignored and 0 is used.
            gameAction = this.gameCanvas.getGameAction(key); 
            
        } catch (Exception e) {
        }
        if (gameState != null) {
            gameState.keyPressed(key, gameAction); 
        } else if (gameStarted) {
            this.dispatchKey(key, gameAction);
        }
    }

    /**
     * Canvas keyRepeated callback. Only queries the game action; nothing is dispatched.
     */
    public final void keyRepeated(int key) {
        if (gameState != null) {
            this.gameCanvas.getGameAction(key); 
        }
    }

    /**
     * Canvas keyReleased callback. Delegates to gameState if active.
     */
    public final void keyReleased(int key) {
        if (gameState != null) {
            gameState.keyReleased(key, this.gameCanvas.getGameAction(key));
        }
    }

    /**
     * Command callback from CommandRegistry. If gameState != null →
     * delegate; otherwise → store as lastCommand and, in mode 3, pass it to
     * commandPressed(Command) followed by a key dispatch.
     */
    public final void handleCommand(Command cmd) {
        if (gameState != null) {
            gameState.commandPressed(cmd);
        } else if (gameStarted) {
            this.lastCommand = cmd;
            if (this.gameMode == 3) {
                this.commandPressed(cmd);
                // After the command is applied, key code 53 with game action 8 is sent as if
                // pressed.
                this.dispatchKey(Canvas.KEY_NUM5, Canvas.FIRE);
            }
        }
    }

    public abstract String getText(int table, int column, int value);
    protected abstract void initialize();
    protected abstract void onStart();
    protected abstract boolean processInput(int delta, int total);
    protected abstract void renderGame(Graphics g);
    protected abstract void renderOverlay(Graphics g);
    public abstract int[][] getLayout();
    protected abstract void updateState();
    public abstract void commandPressed(Command cmd);
    public abstract void keyPressed(int key, int gameAction);
    private void callInit() {
        this.onStart();
    }
    private void dispatchKey(int key, int gameAction) {
        // Keys are ignored until initialization has run.
        if (gameMode == -1) {
            return;
        } 
        switch (gameMode) {
            case 0:
            case 1:
            case 2:
            case 4:
                return;
            case 3:
                this.keyPressed(key, gameAction);
                break;
        }
    }

   
    /**Per-mode main-loop update. Selects menu item 0 first, then processes modes.
     * Mode -1: callInit() and switch to mode 2. Mode 2: show the sound menu,
     * then apply the chosen command. Mode 3: processInput may end the game.*/
    private boolean updateMode(int delta, int total) {
        boolean goMode = true;
        // Item 0 is reselected on every pass, so the menu selection never moves away from it.
        MenuList.select(0);
        switch (gameMode) {
            case -1:
                this.callInit();
                gameMode = 2;
                // Recurses once straight into mode 2 so the sound menu is built in the same pass.
                goMode = updateMode(delta, total);
                break;
                
            case 2:
                // The first pass builds the menu; later passes wait for a command from
                // handleCommand().
                if (!menuBuilt) {
                    //game sound command 
                    soundOnCommand = new Command(Strings.get(18), Command.OK, 1);
                    soundOffCommand = new Command(Strings.get(19), Command.CANCEL, 1);
                    this.gameCanvas.addCommand(soundOnCommand, null);
                    this.gameCanvas.addCommand(soundOffCommand, null);
                            MenuList.show(Strings.getImage(0), "", 1, 0, 0, screenWidth, screenHeight, null);
                    MenuList.setTitle(Strings.get(20));
                    menuBuilt = true;
                } else if (lastCommand != null) {
                    if (lastCommand == soundOnCommand) {
                        GameSettings.setOption(3, 0);
                        if (soundPlayer != null) {
                            soundPlayer.setEnabled(true);
                        }
                    } else if (lastCommand == soundOffCommand) {
                        GameSettings.setOption(3, 1);
                        if (soundPlayer != null) {
                            soundPlayer.setEnabled(false);
                        }
                    }
                    
                    // The menu and both commands are removed before entering mode 3, so they
                    // cannot be chosen again.
                    MenuList.clear();
                    this.gameCanvas.removeCommand(soundOnCommand);
                    this.gameCanvas.removeCommand(soundOffCommand);
                    soundOnCommand = null;
                    soundOffCommand = null;
                    this.gameMode = 3;
                }
                break;
            case 3:
                if (!processInput(delta, total)) {
                    // Returning to -1 and clearing gameStarted lets getNextState() pick a
                    // GameCallbacks state again; false stops this pass's repaint.
                    this.gameMode = -1;
                    this.gameStarted = false;
                    GameSettings.resetState(0);
                    goMode = false;
                }
                break;
        }
        return goMode;
    }

    /**
     * Per-mode rendering. Mode 2: MenuList.draw. Mode 3: render the game screen.
     */
    private void renderMode(Graphics g) {
       
        switch (this.gameMode) {
            case 0:
            case 1:
            case 4:
                return;
            case 2:
                MenuList.draw(g);
                return;
            case 3:
                renderGame(g);
                return;
        }
    }

     /**Resets timing state: totalElapsed=0, lastFrameTime=now, re-init frame
     * ring buffer with eight 40ms samples, smoothedTime=320.*/
    protected final void resetTiming() {
        // Eight 40 ms samples give smoothedTime 8 * 40 = 320, so the first average is 40 ms.
        this.totalElapsed = 0;
        this.lastFrameTime = System.currentTimeMillis();
        this.sampleIndex = 0;
        for (int i = 0; i < 8; i++) {
            this.frameTimes[i] = 40;
        }
        this.smoothedTime = 320;
    }

    /**Calculates frame delta as average of last 8 frames.
	 * Subtracts old sample, adds clamped new delta (max 500ms). >> 3
     * @return Average delta for gameplay tick */
    private int getFrameDelta() {
        long currentTime = System.currentTimeMillis();
        // totalElapsed gets the raw elapsed time, while the average uses a value capped at 500 ms.
        int elapsedInt = (int) (currentTime - this.lastFrameTime);
        this.totalElapsed += elapsedInt;
        this.lastFrameTime = currentTime;
        // Caps a long stall; e.g. a 2000 ms gap counts as 500, so the average rises by at most
        // (500 - 40) / 8 = 57 ms.
        if (elapsedInt > 500) {
            elapsedInt = 500;
        }
        this.smoothedTime -= this.frameTimes[this.sampleIndex];
        this.smoothedTime += elapsedInt;
        this.frameTimes[this.sampleIndex] = elapsedInt;
        // Example: index 7 becomes (7 + 1) & 7 = 0, wrapping the ring buffer.
        this.sampleIndex = this.sampleIndex + 1 & 7;
        return this.smoothedTime >> 3;
    }

    /**
	 * Determines which GameCallbacks to use based on GameSettings.getMode().
	 * 0→canvasHost, 1→this, 2→leaderboard,
	 * 4→null + exitRequested=true, anything else→gameState (keep current).
	 * If gameStarted==true → always null.
	 */
    private GameCallbacks getNextState() {
        // While the MIDlet runs its own modes no GameCallbacks state is used.
        if (gameStarted) {
            return null;
        }
        switch (GameSettings.getMode()) {
            case 0:
                return canvasHost;
            case 1:
                return this;
            case 2:
                return leaderboard;
            case 3:
                return gameState;
            case 4:
                // Mode 4 ends the main loop after the current pass.
                this.exitRequested = true;
                return null;
            case 6:
                return gameState;
            default:
                return gameState;
        }
    }
}
