/*
 * Runs the main play screen for the stage in Display.stage. onEnter loads models, builds the pause
 * menu, the player controller, three weapons and the stage's text pages, and onExit frees them.
 * Each frame, updateFrame runs the game logic while paintBackground and paint draw the screen. Nearly
 * every step depends on bit flags in the inherited state field. These are changed with
 * advance(on, off) pairs, and onStateChange reacts to the same pairs. Static fields such as the
 * weapons, score and bonus flag are shared with other classes through static methods, so those
 * methods work only between onEnter and onExit.
 */
import java.util.Random;

// Defines the main gameplay screen where all the action takes place.
public final class GameClock extends Screen {
    
    /**
     * Because the seed is fixed at 0, the generator gives the same sequence every launch. Lost-screen
     * text picks and trail jitter therefore repeat in the same order each run.
     */
    private static Random random = new Random(0);
    
    /**
     * Slots 0 and 1 hold shot weapons (TurretObject) and slot 2 the beam weapon (Turret). activeSlot indexes this
     * array, and onExit nulls it.
     */
    private static Behavior[] behaviors;
    /**
     * Blink timer in milliseconds, lowered by paint each frame and wrapped from -400 back to 400.
     * That gives an 800 ms cycle whose first half is positive, so text gated on blinkTimer > 0 blinks.
     */
    private static short blinkTimer;
    /**
     * Milliseconds the fire key must stay held before updateFrame calls triggerPower. Releasing the
     * fire key resets it to 250.
     */
    private static short powerTimer;
    private static PositionTrail trail;

    /**
     * Scratch vector shared by drawPopups (popup projection) and updateFrame (aim result), so neither
     * may rely on its contents across calls.
     */
    private static Vector screenPoint = new Vector();
    
    /**
     * scenes[0] is the stage scene loaded at start; scenes[1] is the closing scene that
     * onStateChange switches to when bit 64 is raised outside bonus mode.
     */
    private ActionSequencer pauseMenu;
    private StageScene[] scenes;
    
    /**
     * Countdown for the auto-advance of tip pages. It is set to 14000 when a page is closed,
     * and updateFrame raises the next page once it drops below zero.
     */
    private int pendingDelay;
    /**
     * ammoFallbackDelay gates the out-of-ammo fallback in updateFrame. inputCooldown is an input cooldown: most key
     * handling waits until it is below zero, and handlers set it to 300, 500 or 700 ms.
     */
    private long ammoFallbackDelay, inputCooldown;
    
    /**
     * Rebuilt on every update from baseScore plus catch counts times point values. It is never
     * accumulated, so clearing the counters resets it.
     */
    private static int score;
    /**
     * Index into behaviors that handleKeyRelease fires. updateFrame forces it to 0 while the controller is
     * blocked and to 2 while the beam has ammo.
     */
    public static int activeSlot;
    private static int baseScore;
    
    /**
     * Set from outside through setBonusMode before onEnter, which reads it for health, beam
     * ammo and base score.
     */
    private static boolean bonusMode;
    private static boolean timedRound;
    
    /**
     * True while any pool entry has health at or below zero. When it stays false for a pass,
     * popupOffset is reset.
     */
    private boolean hasDeadTargets = false;
    /**
     * Gates the tip pages (bit 0x1000). onEnter sets it true only on stage 0, and handleKey can
     * switch it either way.
     */
    private boolean showingTips;
    /**
     * Set by updateFrame when bit 0x80 is on and the controller is not locked. It suppresses HUD
     * activity, power charging and firing on the following frame.
     */
    private static boolean stageEnding;
    /**
     * Milliseconds until the next pair of trail particles, lowered by updateSpawn each frame.
     */
    private int spawnCooldown;
    /**
     * Vertical offset for point popups. It grows by one per dead target per rendered frame outside
     * the menu, so popups drift upward.
     */
    private int popupOffset;
    
    private static boolean newBestFlag, showResults;
    
    /**
     * Catches above the stage requirement; the only input to computeStars.
     */
    private static int extraCatches;
    
    /**
     * Number of stage-text slots: 4 on timed rounds, 2 otherwise. The last slot always holds the
     * stage's closing text.
     */
    private static byte stageTextCount;
    
    /**
     * stageTexts, lostTexts and tipTexts each hold one wrapped line array per page. textIndex
     * and tipIndex point at the next page to show and are incremented after each show.
     */
    private String[][] stageTexts;
    private String[][] lostTexts;
    private String[][] tipTexts;
    private byte textIndex;
    private byte tipIndex;

    private DictatorMessageBox textPanel;
    
    /**
     * Colors for the upper and lower halves of the backdrop, chosen per stage group in onEnter.
     */
    private int backgroundTopColor;
    private int backgroundBottomColor;
    
    /**
     * Animated models kept hidden until bit 0x2000 is set, when onStateChange makes them visible and
     * plays them. paint waits for explosionModel to stop before showing the lost screen.
     */
    private Drawable starsModel;
    private Drawable explosionModel;
    
    // Allocates resources for this screen, sets state and returns initial command.
    public final int onEnter() {
        // Any exception during loading is only printed, and the method still returns 0. Fields
        // assigned after the failing call stay null or keep their old values.
        try {
            // Images and digits come first because the HUD and popups use them; onExit unloads
            // both.
            ImageAssets.loadImages();
            NumberDrawer.loadDigits();
            
            // Menu stack for the pause menu. paint draws it, and handleKey routes navigation keys to
            // it while bit 2 is set.
            pauseMenu = new ActionSequencer();

            // Labels for the two-state sound and vibration options.
            String SOUND_ON = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(4)).toString();
            // Each label is an option name and a state word joined by " - ". The two words for on
            // and off are shared by sound and vibration.
            String SOUND_OFF = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(5)).toString();
            String VIB_ON = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(4)).toString();
            String VIB_OFF = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(5)).toString();
            
            // Create menu contents.
            ChannelState menuBox = new DefaultChannelState();
            ItemList menuOptions = new ArrayItemList();
            
            // Create option controls.
            ItemBinding resumeOption = new ItemBinding(new Animatable() {
                // Clears bit 2, which ends the menu-only path in paint and updateFrame and resumes
                // play.
                public final void reset() {
                    // Update game state and return to game.
                    GameClock.this.advance(0L, 2L);
                }
                // Reports completion at once, as every command here does.
                public final boolean isFinished() {
                    return true;
                }
            }, Strings.get(1));
            
            // Leaves this screen for screens[2], the same screen shown on a right-key press in the
            // lost state.
            ItemBinding restartOption = new ItemBinding(new Animatable() {
                public final void reset() {
                    Display.screenManager.setNextScreen(Display.screens[2]);
                }
                public final boolean isFinished() {
                    return true;
                }
            }, Strings.get(2));
            
            ToggleItem soundOption;
            // Both branches flip soundOn and musicEnabled together, keeping them in step. They differ
            // only in the order of the two labels, chosen from the current musicEnabled value.
            if (Display.musicEnabled) {
                soundOption = new ToggleItem(new Animatable() {
                    public final void reset() {
                        Display.soundOn = !Display.soundOn;
                        Display.musicEnabled = !Display.musicEnabled;
                    }
                    public final boolean isFinished() {
                        return true;
                    }
                }, SOUND_ON, SOUND_OFF);
            }
            else {
                soundOption = new ToggleItem(new Animatable() {
                    public final void reset() {
                        Display.soundOn = !Display.soundOn;
                        Display.musicEnabled = !Display.musicEnabled;
                    }
                    public final boolean isFinished() {
                        return true;
                    }
                }, SOUND_OFF, SOUND_ON);
            }
                    
            ToggleItem vibOption;
            // Same pattern as the sound toggle: the handler flips vibrationOn, and the branch only
            // picks the label order.
            if (Display.vibrationOn) {
                vibOption = new ToggleItem(new Animatable() {
                    public final void reset() {
                        Display.vibrationOn = !Display.vibrationOn;
                    }
                    public final boolean isFinished() {
                        return true;
                    }
                }, VIB_ON, VIB_OFF);
            }
            else {
                vibOption = new ToggleItem(new Animatable() {
                    public final void reset() {
                        Display.vibrationOn = !Display.vibrationOn;
                    }
                    public final boolean isFinished() {
                        return true;
                    }
                }, VIB_OFF, VIB_ON);
            }
            
            // Create quit option.
            ItemBinding quitOption = new ItemBinding(new ChannelHandle(pauseMenu, 1), Strings.get(11));
            
            // Add options to menu and register the menu box.
            menuOptions.addItem(resumeOption);
            // Items are added in the order resume, leave, sound, vibration, quit. The quit
            // item opens submenu 1 of the same pauseMenu.
            menuOptions.addItem(restartOption);
            menuOptions.addItem(soundOption);
            menuOptions.addItem(vibOption);
            menuOptions.addItem(quitOption);
            menuBox.items = menuOptions;
            
            // The extra button runs the same resume step as the first menu item.
            menuBox.backTrigger = new Trigger(new Animatable() {
                public final void reset() {
                    // Update game state and return to game.
                    GameClock.this.advance(0L, 2L);
                }
                public final boolean isFinished() {
                    return true;
                }
            }, true);
            
            // Built with a null command, so it carries no action of its own.
            menuBox.okTrigger = new Trigger(null, false);
            pauseMenu.add(menuBox);
            
            // Bind the pauseMenu to its soft key command.
            ChannelSetup.setup(new Animatable() {
                public final void reset() {
                    // This bound command shows screens[1]. The pauseMenu and the remaining numeric
                    // arguments are passed to ChannelSetup as they stand.
                    Display.screenManager.setNextScreen(Display.screens[1]);
                }
                public final boolean isFinished() {
                    return true;
                }
            }, pauseMenu, 0, null, 35);
            
            // Load the player models.
            Drawable hull = ResourceRegistry.getDrawable(7000);
            // The resource ids are not loaded in constructor-argument order: id 7002 is loaded as
            // gun01 and passed fifth to the controller.
            Drawable turret = ResourceRegistry.getDrawable(7001);
            Drawable gun02 = ResourceRegistry.getDrawable(7003);
            Drawable rocket = ResourceRegistry.getDrawable(7004);
            Drawable gun01 = ResourceRegistry.getDrawable(7002);
            Drawable head = ResourceRegistry.getDrawable(7005);
            Drawable cover = ResourceRegistry.getDrawable(7007);
            starsModel = ResourceRegistry.getDrawable(9913);
            explosionModel = ResourceRegistry.getDrawable(9912);
            
            // These start hidden.
            starsModel.visible = false;
            // Each model starts parked on a fixed frame. onStateChange starts playback later when bit
            // 0x2000 is set.
            starsModel.setFrame((byte) 70);
            explosionModel.visible = false;
            explosionModel.setFrame((byte) 64);
            
            Display.renderer.reset();
            // All player parts except hull go on layer 3, as do the two hidden models below;
            // hull keeps whatever layer it loaded with.
            turret.layer = 3;
            gun02.layer = 3;
            rocket.layer = 3;
            gun01.layer = 3;
            head.layer = 3;
            cover.layer = 3;
            starsModel.layer = 3;
            explosionModel.layer = 3;
            
            // Create player controller.
            World.controller = new PlayerController(hull, turret, gun02, rocket, gun01, head, cover, starsModel, explosionModel);
            
            PlayerController.configure(-1, 50, 108, 51, 12, 135, -16, 79, 105, 0, -13, 124, 0, -31, 135);
            // The muzzles created here is freed by releaseMuzzles in onExit.
            PlayerController.initMuzzles();
            
            // Create trail effect.
            trail = new PositionTrail((byte) 3, (short) 40, (short) 30);
            // Camera reset runs a second time after the emitter is built, just before the emitter
            // model is placed on layer 4.
            Display.renderer.reset();
            trail.shape.layer = 4;
                       
            // Setup spawn timer.
            spawnCooldown = 800;
            
            // Set tips state.
            showingTips = false;
            // Stays null on every stage except 0, which is why onExit checks it before clearing.
            tipTexts = null;
            // Stage 0 alone gets six tip pages and starts with showingTips true. The
            // stage-name phase in updateFrame then raises bit 4096 instead of 1024.
            if (Display.stage == 0) {
                tipTexts = new String[6][];
                tipTexts[0] = Text.wrap(Strings.get(94), DictatorMessageBox.textWidth);
                tipTexts[1] = Text.wrap(Strings.get(95), DictatorMessageBox.textWidth);
                tipTexts[2] = Text.wrap(Strings.get(96), DictatorMessageBox.textWidth);
                tipTexts[3] = Text.wrap(Strings.get(97), DictatorMessageBox.textWidth);
                tipTexts[4] = Text.wrap(Strings.get(98), DictatorMessageBox.textWidth);
                tipTexts[5] = Text.wrap(Strings.get(99), DictatorMessageBox.textWidth);
                tipIndex = 0;
                showingTips = true;
            }
            
            // Every third stage is timed.
            timedRound = (Display.stage + 1) % 3 == 0;
            
            // Allocate text box resources.
            stageTextCount = timedRound ? (byte) 4 : (byte) 2;
            // Slots 0 and stageTextCount-1 are filled for every stage. Slots 1 and 2 exist only on
            // timed rounds, stages 2, 5 and 8, where (stage + 1) % 3 == 0; those are the stages
            // whose cases below fill them.
            textPanel = new DictatorMessageBox();
            stageTexts = new String[stageTextCount][];
            textIndex = 0;
            // Two lost-screen texts, one drawn from four candidates and one from two. onStateChange
            // shows [0] when bit 0x2000 is set and [1] otherwise.
            lostTexts = new String[2][];
             
            // Pick random texts.
            switch (random.nextInt(4)) {
                case 0 : lostTexts[0] = Text.wrap(Strings.get(85), DictatorMessageBox.textWidth); break;
                case 1 : lostTexts[0] = Text.wrap(Strings.get(86), DictatorMessageBox.textWidth); break;
                case 2 : lostTexts[0] = Text.wrap(Strings.get(87), DictatorMessageBox.textWidth); break;
                case 3 : lostTexts[0] = Text.wrap(Strings.get(88), DictatorMessageBox.textWidth); break;
            }
            
            // random.nextInt(2) yields only 0 or 1, so exactly one case always assigns
            // lostTexts[1].
            switch (random.nextInt(2)) {
                case 0 : lostTexts[1] = Text.wrap(Strings.get(89), DictatorMessageBox.textWidth); break;
                case 1 : lostTexts[1] = Text.wrap(Strings.get(90), DictatorMessageBox.textWidth); break;
            }
            
            // Initialize main scenes.
            scenes = new StageScene[2];
            
            // A stage outside 0 to 8 matches no case, leaving scenes empty and stageTexts
            // unfilled.
            switch (Display.stage) {
                // Levels 0 to 2
                case 0 :
                    // The stage scene is handed to World.loadStage before loadScenes is polled,
                    // until it returns 0, with both scenes.
                    scenes[0] = new Stage1Scene();
                    scenes[1] = new ClosingScene1();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(900));
                    // These colors are read only by paintBackground.
                    backgroundTopColor = 7582450;
                    backgroundBottomColor = 16707270;
                    stageTexts[0] = Text.wrap(Strings.get(64), DictatorMessageBox.textWidth);
                    // stageTextCount - 1 is 1 on ordinary stages and 3 on timed ones. On stage 0 the
                    // closing text goes to slot 1.
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(73), DictatorMessageBox.textWidth);
                break;
                case 1 :
                    scenes[0] = new Stage2Scene();
                    scenes[1] = new ClosingScene1();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(900));
                    backgroundTopColor = 7582450;
                    backgroundBottomColor = 16707270;
                    stageTexts[0] = Text.wrap(Strings.get(65), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(74), DictatorMessageBox.textWidth);
            	break;
                case 2 :
                    scenes[0] = new Stage3Scene();
                    scenes[1] = new ClosingScene2();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(900));
                    backgroundTopColor = 7582450;
                    backgroundBottomColor = 16707270;
                    stageTexts[0] = Text.wrap(Strings.get(66), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(75), DictatorMessageBox.textWidth);
                    // Stage 2 is timed (stageTextCount 4), so slots 1 and 2 exist here.
                    stageTexts[1] = Text.wrap(Strings.get(82), DictatorMessageBox.textWidth);
                    stageTexts[2] = Text.wrap(Strings.get(91), DictatorMessageBox.textWidth);
                break;
                // Levels 3 to 5
                case 3 :
                    scenes[0] = new Stage4Scene();
                    scenes[1] = new ClosingScene3();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(901));
                    backgroundTopColor = 6132727;
                    backgroundBottomColor = 14396531;
                    stageTexts[0] = Text.wrap(Strings.get(67), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(76), DictatorMessageBox.textWidth);
                break;
                case 4 :
                    scenes[0] = new Stage5Scene();
                    scenes[1] = new ClosingScene3();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(901));
                    backgroundTopColor = 6132727;
                    backgroundBottomColor = 14396531;
                    stageTexts[0] = Text.wrap(Strings.get(68), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(77), DictatorMessageBox.textWidth);
            	break;
                case 5 :
                    scenes[0] = new Stage6Scene();
                    scenes[1] = new ClosingScene4();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(901));
                    backgroundTopColor = 6132727;
                    backgroundBottomColor = 14396531;
                    stageTexts[0] = Text.wrap(Strings.get(69), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(78), DictatorMessageBox.textWidth);
                    stageTexts[1] = Text.wrap(Strings.get(83), DictatorMessageBox.textWidth);
                    stageTexts[2] = Text.wrap(Strings.get(92), DictatorMessageBox.textWidth);
                break;               
                // Levels 6 to 8
                case 6 :
                    scenes[0] = new Stage7Scene();
                    scenes[1] = new ClosingScene5();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(902));
                    backgroundTopColor = 4881102;
                    backgroundBottomColor = 12218882;
                    stageTexts[0] = Text.wrap(Strings.get(70), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(79), DictatorMessageBox.textWidth);
                break;                
                case 7 :
                    scenes[0] = new Stage8Scene();
                    scenes[1] = new ClosingScene5();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(902));
                    backgroundTopColor = 4881102;
                    backgroundBottomColor = 12218882;
                    stageTexts[0] = Text.wrap(Strings.get(71), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(80), DictatorMessageBox.textWidth);
            	break;
                case 8 :
                    scenes[0] = new Stage9Scene();
                    scenes[1] = new ClosingScene6();
                    World.loadStage(Display.stage, scenes[0]);
                    World.setBackdrop(ResourceRegistry.getDrawable(902));
                    backgroundTopColor = 4881102;
                    backgroundBottomColor = 12218882;
                    stageTexts[0] = Text.wrap(Strings.get(72), DictatorMessageBox.textWidth);
                    stageTexts[stageTextCount - 1] = Text.wrap(Strings.get(81), DictatorMessageBox.textWidth);
                    stageTexts[1] = Text.wrap(Strings.get(84), DictatorMessageBox.textWidth);
                    stageTexts[2] = Text.wrap(Strings.get(93), DictatorMessageBox.textWidth);
                break;               
            }
                                               
            // Wait for game display to initialize.
            while (World.loadScenes(scenes) != 0);
            
            // Initialize level.
            Level.load(Display.stage);
            
            // Set player ready.
            World.hero().setHealth(Limits.maxHealth);
            // In bonus mode health continues from the saved value. For example, saved 640 gives
            // addHealth(640 - 1000) = -360 on top of 1000, leaving 640.
            if (bonusMode) {
                World.hero().addHealth(Display.savedHealth - Limits.maxHealth);
            }
            
            // Fixed hero speed and horizon; the camera then follows the controller body.
            Hero.speed = 200;
            World.setHorizon(-80);
            Display.renderer.setTarget(World.controller.body);
            
            // Initialize weapons.
            Drawable shotModel = ResourceRegistry.getDrawable(9901);
            Drawable beamModel = ResourceRegistry.getDrawable(99021);
            
            // The three hit effects each wrap resource 9910 and go on layer 2; each weapon
            // receives its own wrapper.
            GameWorld primaryHitEffect;
            (primaryHitEffect = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable.layer = 2;
            GameWorld secondaryHitEffect;
            (secondaryHitEffect = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable.layer = 2;
            GameWorld beamHitEffect;
            (beamHitEffect = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable.layer = 2;
            
            // Two shot weapons and a beam weapon; in bonus mode the beam keeps its saved ammo.
            behaviors = new Behavior[3];
            // Starting ammo for the beam: the saved beam ammo in bonus mode, otherwise 0, so
            // outside bonus mode the beam starts empty.
            short beamAmmo = bonusMode ? Display.savedBeamAmmo : (short) 0;
            behaviors[0] = new TurretObject(99, -1, 10, 9000, 3000, 45, 400, shotModel, Display.renderer, primaryHitEffect);
            behaviors[1] = new TurretObject(99, -1, 30, 12000, 3000, 25, 400, shotModel, Display.renderer, secondaryHitEffect);
            behaviors[2] = new Turret(beamAmmo, 50, 1, 11000, 4000, 150, 1200, true, false, beamModel, Display.renderer, beamHitEffect);
            
            // Give weapons to player.
            activeSlot = 2;
            // Primary, secondary and special map to slots 0, 1 and 2, matching firePrimary,
            // fireSecondary and fireSpecial in handleKeyRelease.
            World.equipPrimary(behaviors[0]);
            World.equipSecondary(behaviors[1]);
            World.equipSpecial(behaviors[2]);
            
            // Bonus rounds continue from the saved score.
            baseScore = bonusMode ? Display.savedScore : 0;
            // Catch counters are zeroed before the first update sums them into score.
            clearCounters();
            // Raises bit 4, the stage-name phase. updateFrame holds there until the controller reaches
            // phase 1.
            advance(4L, 0L);
            // Both timers start at 0, so neither gate opens until a frame's delta has been
            // subtracted.
            inputCooldown = 0;
            ammoFallbackDelay = 0;
            
            Hud.init();
            // blinkTimer restarts its blink cycle, powerTimer its charge delay, and the results and
            // new-best displays start hidden.
            blinkTimer = 400;
            powerTimer = 250;
            showResults = false;
            newBestFlag = false;
            
            // Music that is still playing is stopped when sound is off.
            if (Display.musicEnabled && Display.music.isMidiPlaying()) {
                Display.music.stopAllSounds();
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns 0, even after a caught exception.
        return 0;
    }
    
    /**
     * Exposes the inherited duration, the same value paintBackground passes to renderer.update.
     */
    public final long getDuration() {
        return super.elapsed;
    }
    
    /**
     * Reads the beam's ammo, so it needs behaviors to be built; after onExit the array is null.
     */
    public static int getBeamAmmo() {
        return ((Turret) behaviors[2]).ammo;
    }
    
    /**
     * Adds ammo to the given slot and points activeSlot back at the beam. The next update corrects
     * the slot if the beam has no ammo or the controller is blocked.
     */
    public static void applyToSlot(short slot, int amount) {
        ((Targetable) behaviors[slot]).addAmmo(amount);
        activeSlot = 2;
    }
    
    /**
     * Clears the 26 entries that updateFrame and sumCounters read.
     */
    private static void clearCounters() {
        for (int i = 0; i < 26; i++) Display.catchCounts[i] = 0;
    }
    
    public static void setBonusMode(boolean bonus) {
        bonusMode = bonus;
    }
    
    public static boolean isBonusMode() {
        return bonusMode;
    }
    
    // Frees allocated resources when screen terminates.
    public final void onExit() {  
        // Text pages are cleared line by line before their outer arrays are dropped.
        textPanel.releaseImages();
        textPanel = null;
        
        for (int i = 0; i < lostTexts.length; i++) {
            for (int j = 0; j < lostTexts[i].length; j++) {
                lostTexts[i][j] = null;
            }
        }
        lostTexts = null;
        
        for (int i = 0; i < stageTexts.length; i++) {
            for (int j = 0; j < stageTexts[i].length; j++) {
                stageTexts[i][j] = null;
            }
        }
        stageTexts = null;
        
        // Only stage 0 builds tip pages, so the null check covers every other stage.
        if (tipTexts != null) {
            for (int i = 0; i < tipTexts.length; i++) {
                for (int j = 0; j < tipTexts[i].length; j++) {
                    tipTexts[i][j] = null;
                }
            }
        }
        tipTexts = null;
        
        // The emitter is released before the world and resource cache are torn down.
        if (trail != null) trail.release();
        trail = null;
        
        starsModel = null;
        explosionModel = null;
       
        // Level, world and muzzles are freed before ResourceRegistry.releaseAll, and the scenes and weapons
        // after it.
        ImageAssets.unloadImages();
        Level.unload();
        World.release();
        PlayerController.releaseMuzzles();
        
        Hud.release();
        NumberDrawer.unloadDigits();
        
        ResourceRegistry.releaseAll();
        
        // Each display is released and its slot nulled before the array itself is dropped.
        if (scenes != null) {
            for (int i = 0; i < scenes.length; i++) {
                if (scenes[i] != null) scenes[i].release();
                scenes[i] = null;
            }
        }
        scenes = null;
        
        // Each weapon is released and its slot cleared. Static accessors such as getBeamAmmo
        // must not run after this point.
        for (int i = 0; i < behaviors.length; i++) {
            behaviors[i].release();
            behaviors[i] = null;
        }
        behaviors = null;

        pauseMenu = null;
        // Requests a collection once the references above are gone.
        System.gc();
    }
    
    // Darkens the whole screen with one semi-transparent row repeated (scan length 0).
    private static void dimScreen() {
        // One row of screen width is enough. With a scan length of 0, drawRGB reuses the same row
        // for every line of the full-height area. The value 0x80000000 is black at half alpha in
        // ARGB, applied because alpha processing is on.
        int[] pixels = new int[Display.displayWidth];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0x80000000;
        }
        
        Display.graphics.drawRGB(pixels, 0, 0, 0, 0, Display.displayWidth, Display.displayHeight, true);
    }
    
    // Sums the catch counters, skipping the first two target types.
    private static short sumCounters() {
        // Accumulates in a short, so the total must stay within short range.
        short result = 0;
        
        // Indices 0 and 1 are excluded from the catch total used for requirements and stars.
        for (int i = 2; i < 26; i++) {
            result += Display.catchCounts[i];
        }
        
        return result;
    }
    
    // Stars depend on how many catches exceeded the requirement.
    private static byte computeStars() {
        // Maps extraCatches to stars: 0 or 1 extra catch gives 0 stars, 2 gives 1, 3 or 4 give 2,
        // and 5 or more give 3. For example, 13 catches against a requirement of 10 gives
        // extraCatches 3, hence 2 stars.
        byte result = 0;
        
        if (extraCatches <= 1) {
            result = 0;
        }
        else if (extraCatches <= 2) {
            result = 1;
        }
        else if (extraCatches <= 4) {
            result = 2;
        }
        else {
            result = 3;
        }
        
        return result;
    }
    
    // Shows point popups above caught targets.
    private void drawPopups() {
        // Runs from paint, so popups are produced once per drawn frame rather than per logic
        // update.
        if (!World.targets().isEmpty()) {
            hasDeadTargets = false;
            Entity[] pool = World.targets().items;
            // Only entries with health at or below zero get a popup; each such entry also marks
            // the pool as still having active hits.
            for (int i = 0; i < pool.length; i++) if (pool[i].getHealth() <= 0) {
                hasDeadTargets = true;
                int type;
                // Type 26 is never shown. Other types use pointValues[type], and a value of 0 also
                // suppresses the popup.
                if ((type = pool[i].getType()) != 26) {
                    // The popup anchor sits 200 units above the target and is drawn only when the
                    // camera projection call returns true.
                    screenPoint.set(pool[i].getX(), pool[i].getY() + 200, pool[i].getZ());
                    if (Display.renderer.projectPoint(screenPoint) && Display.pointValues[type] != 0) {
                        // Subtracting popupOffset from y moves the popup up by one for each frame it
                        // has been counted. The counter does not grow while the menu bit 2 is set.
                        NumberDrawer.drawNumber(Display.pointValues[type], screenPoint.x, screenPoint.y - popupOffset);
                        if ((super.state & 2L) == 0L) popupOffset++;
                    }
                }
            }
            // Once no dead targets remain, the offset resets for the next popup.
            if (!hasDeadTargets) popupOffset = 0;
        }
    }

    // Activates the collectors of the current world.
    private static void tickCollectors() {
        // The world index is (stage + 1) / 3. Stages 0 and 1 give 0 (no collector), stages 2 to 4
        // give 1 (type 20), stages 5 to 7 give 2 (type 22), and stage 8 gives 3 (type 24). For
        // example, stage 4 gives 5 / 3 = 1.
        if (!World.targets().isEmpty()) {
            Entity[] pool = World.targets().items;
            for (int i = 0; i < pool.length; i++) {
                Collector collector;
                switch ((Display.stage + 1) / 3) {
                    // continue skips entries of other types; break only leaves the switch so that
                    // the matched collector is activated.
                    case 1 : if (pool[i].getType() == 20) { collector = (Collector) pool[i]; break; } continue;
                    case 2 : if (pool[i].getType() == 22) { collector = (SecondWorldCollector) pool[i]; break; } continue;
                    case 3 : if (pool[i].getType() == 24) { collector = (ThirdWorldCollector) pool[i]; break; } continue;
                    default :  continue;
                }
                collector.activate();
            }
        }
    }
    
    // Emits trail particles around the hero while its health is low.
    private void updateSpawn(int delta) {
        // Emits only while health is below 500 and the cooldown has run out.
        if (World.hero().getHealth() < 500 && spawnCooldown < 0) {
            // Each pair is mirrored around the hero relative to the world origin, with up to 30
            // units of random spread on x and z and 10 on y.
            trail.addPoint(World.hero().getX() - World.originX + 5L + random.nextInt(30), World.hero().getY() - 100 + random.nextInt(10), World.hero().getZ() - World.originZ + 10L + random.nextInt(30));
            trail.addPoint(World.hero().getX() - World.originX - 5L - random.nextInt(30), World.hero().getY() - 100 + random.nextInt(10), World.hero().getZ() - World.originZ - 10L - random.nextInt(30));
            // The delay scales with remaining health and has a floor of 350 ms. For example,
            // health 400 gives 800 × 0.4 = 320 plus up to 49, which is raised to 350 if still
            // below it; health 480 gives 384 to 433.
            spawnCooldown = (int) (800.0F * (World.hero().getHealth() / 1000.0F)) + random.nextInt(50);
            spawnCooldown = spawnCooldown > 350 ? spawnCooldown : 350;
        }
        
        // Counts down every frame, so after a long healthy stretch the next emission happens as
        // soon as health drops below 500.
        spawnCooldown -= delta;
    }
    
    // Draws each individual element of the game screen.
    public final void paint() {      
        // While the menu is open, just draw the menu and return.
        if ((super.state & 2L) != 0L) {
            // With the menu open, nothing else is drawn, including popups and the HUD.
            pauseMenu.updateCurrent();
            return;
        }
                
        // Popups are updated before any overlay so the overlays draw on top of them.
        drawPopups(); 
        
        // Tip text panel.
        if ((super.state & 0x1000L) != 0L) {
            // Tip page overlay (bit 0x1000).
            Text.setFont(0);                             
            textPanel.paintMessage();
            ArrayItemList.drawBar(true);               
            
            // On the second tip page both soft keys are labelled.
            if (tipIndex == 1) {
                // tipIndex is already 1 after the first tip page is shown, so this is the
                // first page. Both soft keys get labels because handleKey treats both keys differently
                // here.
                Text.draw(Strings.get(36), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
                Text.draw(Strings.get(38), Display.displayWidth - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 6);
            }
            else {
                // String 26 labels the key while more pages remain; string 27 labels it on the
                // last page.
                Text.draw(Strings.get(textPanel.hasMoreLines() ? 26 : 27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
            }
        }
        
        // Bit 0x800 is the exit phase. Its centered text is picked by the same world index as
        // tickCollectors, so stages 0 and 1 show none.
        if ((super.state & 0x800L) != 0L) {
            ArrayItemList.drawBar(false);
            ArrayItemList.drawBar(true);
            Text.setFont(2);
            switch ((Display.stage + 1) / 3) {
                case 1 : Text.draw(Strings.get(100), Display.displayWidth >> 1, Display.displayHeight >> 1, 12); break;
                case 2 : Text.draw(Strings.get(101), Display.displayWidth >> 1, Display.displayHeight >> 1, 12); break;
                case 3 : Text.draw(Strings.get(102), Display.displayWidth >> 1, Display.displayHeight >> 1, 12); break;
            }
        }
        else if ((super.state & 0x80L) != 0L) {
            // Collectors are activated only while bit 0x80 is set and the exit phase is not.
            tickCollectors();
        }
        
        // 0x1e06 covers bits 0x2, 0x4, 0x200, 0x400, 0x800 and 0x1000, so the HUD is hidden in the
        // menu, the stage name, the lost state and every text or exit phase. The first argument
        // also requires 0x100 and 0x200 clear, the controller not busy and no stage ending on the last
        // frame.
        if ((super.state & 0x1e06L) == 0L) Hud.draw((super.state & 0x302L) == 0L && !PlayerController.isBusy() && !stageEnding, score, PlayerController.isBusy());
        // The catch count is drawn outside bonus mode when none of 0x2, 0x4, 0x400, 0x800 or
        // 0x1000 is set. In the lost state it shows only when 0x2000 is clear, and then it blinks
        // with blinkTimer.
        if (!bonusMode && (super.state & 0x1c06L) == 0L && ((super.state & 0x200L) == 0L || (super.state & 0x200L) != 0L && (super.state & 0x2000L) == 0L && blinkTimer > 0)) Hud.drawCount(sumCounters());
       
        // After blinkTimer passes -400 it restarts at 400, giving the 800 ms blink period.
        blinkTimer -= super.delta;
        if (blinkTimer <= -400) blinkTimer = 400;
       
        // Lost state, shown once the animation has finished.
        if ((super.state & 0x200L) != 0L && !explosionModel.isPlaying()) {
            // Outside bonus mode the lost screen is the text panel with page and leave labels; in
            // bonus mode it is a dimmed frame with a centered message and a single key label.
            if (!bonusMode) {
                textPanel.paintMessage();
                ArrayItemList.drawBar(true);
                Text.setFont(0);
                Text.draw(Strings.get(2), Display.displayWidth - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 6);      
                Text.draw(Strings.get(textPanel.hasMoreLines() ? 26 : 27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
            }
            else {
                dimScreen();
                ArrayItemList.drawBar(true);               
                Text.setFont(0);
                Text.draw(Strings.get(27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
                Text.setFont(2);
                Text.draw(Strings.get(49), Display.displayWidth >> 1, Display.displayHeight >> 1, 24);
            }
        }
        
        // Blinks with blinkTimer, since it is drawn only in the positive half of the cycle.
        if (newBestFlag && blinkTimer > 0) {
            Text.setFont(2);
            Text.draw(new StringBuffer().append(Strings.get(44)).append("!").toString(), Display.displayWidth >> 1, ScaledImages.scaleHeight(15), 12);
        }
        
        if (showResults) {
            // The score line sits 10 pixels below the top reference and the stars row 20 pixels
            // below it.
            int sy = ScaledImages.scaleHeight(15) + 20;
            int scoreY = ScaledImages.scaleHeight(15) + 10;
            
            Text.setFont(2);
            Text.draw(new StringBuffer().append(Strings.get(104)).append(": ").append(score).toString(), Display.displayWidth >> 1, scoreY, 12);
            // Measured with the font set above.
            int sx = (Display.displayWidth >> 1) - ((Text.width(new StringBuffer().append(Strings.get(106)).append(": ").toString()) + ImageAssets.sternImage.getWidth() * 3) >> 1);
            // The label plus three stars are centered as one group: sx = screen centre - (label
            // width + 3 × star width) / 2. With width 176, label 60 and star 16, sx = 88 - 54 =
            // 34.
            Text.draw(new StringBuffer().append(Strings.get(106)).append(": ").toString(), sx, sy, 5);
            byte stars = computeStars();
            for (int i = 0; i < 3; i++) {
                // Star i goes at sx + label width + i × star width + half a star width. Anchor 3
                // is HCENTER | VCENTER, so that offset puts each star's centre in the middle of
                // its cell. Stars below the computed count use the full image.
                if (stars > i) Display.graphics.drawImage(ImageAssets.sternImage, sx + Text.width(new StringBuffer().append(Strings.get(106)).append(": ").toString()) + (i * ImageAssets.sternGreyImage.getWidth()) + (ImageAssets.sternGreyImage.getWidth() >> 1), sy, 3);
                else Display.graphics.drawImage(ImageAssets.sternGreyImage, sx + Text.width(new StringBuffer().append(Strings.get(106)).append(": ").toString()) + (i * ImageAssets.sternGreyImage.getWidth()) + (ImageAssets.sternGreyImage.getWidth() >> 1), sy, 3);
                
            }
        }
        
        // Bonus round completed message.
        if ((super.state & 0x100L) != 0L && bonusMode) {
            // Bonus round completed: the frame is dimmed and a message is centered with a single
            // key label, and handleKey then waits for the confirm key.
            dimScreen();
            Text.setFont(2);
            Text.draw(new StringBuffer().append(GameScene.truncateLabel(Display.displayWidth - 5, Strings.get(48))).append(" !").toString(), Display.displayWidth >> 1, Display.displayHeight >> 1, 24);
            ArrayItemList.drawBar(true);               
            Text.setFont(0);            
            Text.draw(Strings.get(27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
        }
        
        // Stage text panel.
        if ((super.state & 0x400L) != 0L) {
            // Stage text panel (bit 0x400), paged like the tip panel.
            Text.setFont(0);
            
            textPanel.paintMessage();
            ArrayItemList.drawBar(true);
            Text.draw(Strings.get(textPanel.hasMoreLines() ? 26 : 27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
        }
        
        // Render stage name.
        if ((super.state & 4L) != 0L) {  
            // Stage name overlay (bit 4), shown while updateFrame waits for the controller intro.
            ArrayItemList.drawBar(false);
            ArrayItemList.drawBar(true);
            Text.setFont(2);
            if (!bonusMode) {
                // The title reads world and level. For stage 4 that is (4 + 3) / 3 = 2 and 4 % 3 +
                // 1 = 2, giving "2 - 2".
                Text.draw(new StringBuffer().append(Strings.get(50)).append("  ").append((Display.stage + 3) / 3).append(" - ").append(Display.stage % 3 + 1).toString(), Display.displayWidth >> 1, (Display.displayHeight >> 1) - (Text.height() >> 1), 12);
                Text.setFont(0);
                // The subtitle string index is 55 + stage for stages 0 to 8; other stages get
                // none.
                switch (Display.stage) { 
                    
                    case 0 : 
                        Text.draw(Strings.get(55), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                    
                    case 1 : 
                        Text.draw(Strings.get(56), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                    
                    case 2 : 
                        Text.draw(Strings.get(57), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 3 : 
                        Text.draw(Strings.get(58), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 4 : 
                        Text.draw(Strings.get(59), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 5 : 
                        Text.draw(Strings.get(60), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 6 : 
                        Text.draw(Strings.get(61), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 7 : 
                        Text.draw(Strings.get(62), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                        
                    case 8 : 
                        Text.draw(Strings.get(63), Display.displayWidth >> 1, (Display.displayHeight >> 1) + (Text.height() >> 1), 12);
                    break;
                }
            }
            else {
                // Bonus rounds show the round counter instead of the stage title.
                Text.draw(new StringBuffer().append(Strings.get(47)).append(Display.bonusRound).toString(), Display.displayWidth >> 1, (Display.displayHeight >> 1) - (Text.height() >> 1), 12);
            }
        }
    }
    
    // Draws background before displays and other graphics are shown on screen.
    public final void paintBackground() {
        // The upper half is always filled with the top color.
        Display.graphics.setColor(backgroundTopColor);
        Display.graphics.fillRect(0, 0, Display.displayWidth, Display.displayHeight >> 1);
        
        // The bottom color is set only when the exit phase, the controller lock and bit 0x80 are
        // all off. Otherwise the lower half reuses the top color, so the whole backdrop is one
        // color.
        if ((super.state & 0x800L) == 0L && !PlayerController.locked && (super.state & 0x80L) == 0L) {
            Display.graphics.setColor(backgroundBottomColor);
        }
        
        Display.graphics.fillRect(0, Display.displayHeight >> 1, Display.displayWidth, Display.displayHeight);
        // World, trail and camera are drawn between bindGraphics and releaseGraphics.
        Display.frameManager.bindGraphics(Display.graphics);
        World.draw();
        
        // The trail is hidden while any of 0x100, 0x200 or 0x400 is set.
        if ((super.state & 0x700L) == 0L) {
            trail.update();
        }
            
        Display.renderer.update(super.elapsed);
        Display.frameManager.releaseGraphics(Display.graphics);
    }
    
    // Performs updates based on current state.
    public final void updateFrame() {   
        // Update input cooldown.
        inputCooldown -= super.delta;
        
        // A finished bonus round freezes all logic. 0x1402 (bits 0x2, 0x400, 0x1000) pauses logic
        // during the menu and the text panels, although inputCooldown above keeps running.
        if (bonusMode && (super.state & 0x100L) != 0L) return;
        if ((super.state & 0x1402L) != 0L) return;
        
        // Lost state: only the controller keeps moving.
        if ((super.state & 0x200L) != 0L) { 
            // In the lost state only the controller animates; World.update is skipped.
            World.controller.update((int) super.delta);
            return;
        }

        // Stage name is showing; wait for the intro to finish.
        if ((super.state & 4L) != 0L) {
            // During the stage name the world updates without input. When the controller reaches
            // phase 1, the stage 0 tip pages or the first stage text are raised outside bonus
            // mode, then bit 4 is swapped for 8, which makes onStateChange resume the controller.
            World.update((int) super.delta);
            if (((PlayerController) World.controller).phase == PlayerController.READY) {
                if (!bonusMode) {
                    if (showingTips) advance(4096L, 0L); else advance(1024L, 0L);
                }
                advance(8L, 4L);
            }
            return;    
        }
        
        // While in the exit phase, updateExit drives the controller. When it returns false, bit
        // 0x800 is cleared, and onStateChange answers that by showing the next stage text and stopping
        // the music.
        if ((super.state & 0x800L) != 0L && !((PlayerController) World.controller).updateExit((int) super.delta)) advance(0L, 2048L);
        
        // Steering.
        if ((keyState & 0x2010) != 0) World.controller.turnLeft((int) super.delta);
        // The steering masks are tested independently, so both directions can apply in the same
        // frame.
        if ((keyState & 0x4040) != 0) World.controller.turnRight((int) super.delta);
        
        // Holding fire charges the power.
        if (!stageEnding && (keyState & 0x1020) != 0) {
            // While fire is held the timer counts down. Once it reaches zero, triggerPower runs
            // every frame until a release resets the timer to 250.
            if (powerTimer <= 0) PlayerController.triggerPower();
            powerTimer -= super.delta;
        }
        
        // Open the menu.
        if ((keyState & 0x40000) != 0 && inputCooldown < 0) {
            // The 300 ms cooldown stops one held key from reopening the menu every frame.
            advance(2L, 0L);
            inputCooldown = 300;
        }
        
        // Fall back to the first slot when the current weapon is out of ammo.
        if (ammoFallbackDelay < 0 && !((Targetable) behaviors[activeSlot]).hasAmmo()) {
            activeSlot = 0;
        }
        
        // A blocked controller always uses slot 0; otherwise the beam takes over whenever it has
        // ammo, and any other slot is left as it is.
        if (((PlayerController) World.controller).isBlocked()) activeSlot = 0; else if (((Targetable) behaviors[2]).hasAmmo()) activeSlot = 2;
        
        if (activeSlot != 2) {
            // Shot weapons aim at a point 3000 units out from the controller. The returned vector
            // replaces the shared scratch vector.
            screenPoint = PlayerController.aim(3000, screenPoint);
            TurretObject.setGlobalTarget(screenPoint.x, screenPoint.y);
        }
        
        // Game score is the base score plus points for each caught target.
        score = baseScore;
        // For example, baseScore 500 with catchCounts[3] = 2 and pointValues[3] = 50, and all
        // other counts 0, gives a score of 600.
        for (int i = 0; i < 26; i++) {
            score += Display.catchCounts[i] * Display.pointValues[i];
        }
        
        // Vibrates for 50 ms on each frame the hero reports a hit, while vibration is on.
        if (Display.vibrationOn && World.hero().isHit()) {
            Display.display.vibrate(50);
        }
        
        // Runs after the ammo check, so the fallback uses the value from the previous frame.
        ammoFallbackDelay -= super.delta;      
                
        // The trail is updated before the controller and the world.
        updateSpawn((int) super.delta);
            
        // Update player and world logic.
        World.controller.update((int) super.delta);
        // The controller updates before the world on every normal frame.
        World.update((int) super.delta);
        
        // Recomputed after the updates; paint and handleKeyRelease read the value from this frame,
        // and updateFrame reads it on the next.
        stageEnding = (super.state & 0x80L) != 0L && !PlayerController.locked;
        
        // Tip pages advance on their own after a delay.
        if (!bonusMode && showingTips && tipIndex < 6) {
            // When the delay runs out, the next tip page is raised. Setting bit 0x1000 makes
            // updateFrame return early, so the event is not repeated while the page is up. The
            // tipIndex < 6 check stops after the sixth page.
            if (pendingDelay < 0) advance(4096L, 0L); 
            pendingDelay -= super.delta;
        }
        
        // All targets gone.
        if ((super.state & 0x100L) == 0L && (super.state & 0x80L) != 0L && World.targets().isEmpty()) if (!bonusMode) advance(1024L, 0L); else advance(256L, 0L);
        
        // Detect game-over state.
        if ((super.state & 0x200L) == 0L && World.isHeroDead()) advance(8704L, 0L); 
        
        // Advance stage phases by progress.
        if ((super.state & 8L) != 0L && World.progress() == 6L) advance(16L, 8L); 
        
        // Progress marks 6, 12, 16 and 20 step the phase bit through 8, 16, 32, 64 and 128, each
        // event clearing the previous bit. A mark is acted on only while its own phase bit is set.
        if ((super.state & 0x10L) != 0L && World.progress() == 12L) {         
            advance(32L, 16L);
        }
        
        if ((super.state & 0x20L) != 0L && World.progress() == 16L) {
            advance(64L, 32L);
        }
        
        // Timed rounds check the requirement at progress 19, one mark before the end. Too few
        // catches raises 512 (the lost state); otherwise the surplus is stored for the stars.
        if (timedRound && (super.state & 0x40L) != 0L && World.progress() == 19L) {
            if (sumCounters() < Display.requiredCatches[Display.stage]) {
                advance(512L, 0L);
            }
            else {
                extraCatches = sumCounters() - Display.requiredCatches[Display.stage];
            }
        }
                
        // Raising 128 ends the stage: onStateChange either starts the exit phase on timed rounds or
        // checks the requirement.
        if ((super.state & 0x40L) != 0L && World.progress() == 20L) {
            advance(128L, 64L);
        }
    }
    
    // Searches for first available collector.
    private static Collector findFirstCollector() {
        // Returns the first pool entry of type 20, 22 or 24, or null when there is none or the
        // pool is empty.
        if (!World.targets().isEmpty()) {
            Entity[] pool = World.targets().items;
            for (int i = 0; i < pool.length; i++) if (pool[i].getType() == 20 || pool[i].getType() == 22 || pool[i].getType() == 24) return (Collector) pool[i];        
        }
        return null;
    }
    
    // Relays state changes to subordinate classes.
    public final void onStateChange(long flagOn, long flagOff) {
        // Resume movement.
        if (8L == flagOn) ((PlayerController) World.controller).resume();
        
        // Outside bonus mode bit 64 switches to the closing scene. In bonus mode the controller
        // halts and the round completes at once through 256.
        if (64L == flagOn) {
            if (!bonusMode) {
                World.switchScene(scenes[1]);
            }
            else {
                ((PlayerController) World.controller).halt();
                advance(256L, 0L);
            }
        }
        
        // Move towards a collector.
        if (2048L == flagOn) {
            // Starting the exit phase resets all collectors and sends the controller toward the
            // first one found, which may be null.
            Collector.resetAll();
            ((PlayerController) World.controller).approach(findFirstCollector());
            // Music track 1 plays only when sound is on.
            if (Display.soundOn) Display.music.playMidiTrack((byte) 1, (byte) 1);
        }
        
        // When updateFrame clears the exit bit, the next stage text is shown and the music is stopped.
        if (2048L == flagOff) {
            advance(1024L, 0L);
            if (Display.soundOn) Display.music.stopAllSounds();
        }
        
        // Win or lose at the end of the stage.
        if (128L == flagOn) {
            // Timed rounds have already been checked at progress 19, so they go straight to the
            // exit phase.
            if (timedRound) advance(2048L, 0L);
            else {
                ((PlayerController) World.controller).halt();
                // Untimed pass: shows the closing text, sets the new-best flag by comparing with
                // bestScores, and stores the surplus. For example, 13 catches against 10 stores 3.
                if (sumCounters() >= Display.requiredCatches[Display.stage]) {
                    advance(1024L, 0L);
                    newBestFlag = Display.bestScores[Display.stage] < score;
                    extraCatches = sumCounters() - Display.requiredCatches[Display.stage];
                    showResults = true;
                }
                else advance(512L, 0L);
            }
        }
        
        // Show stage texts.
        if (1024L == flagOn) { 
            // Pages appear in slot order. On an untimed stage slot 0 shows at start and slot 1 at
            // the end, leaving textIndex at 2, which handleKey then treats as finished. The second
            // argument is false only for slot 2 on a timed round.
            textPanel.showLines(stageTexts[textIndex], !timedRound || textIndex != 2);
            textIndex++;
            // Keys are ignored for 700 ms after a page appears.
            inputCooldown = 700;
        }
        
        // Save results at the end of a stage, or keep them for the next bonus round.
        if (256L == flagOn) {
            // Keeps the best stars and score per stage and unlocks the next stage. Once 9 stages
            // are unlocked, allStagesUnlocked is set, and the whole record is then saved.
            if (!bonusMode) {   
                byte stars = computeStars();
                if (Display.bestStars[Display.stage] < stars) Display.bestStars[Display.stage] = stars;
                // The score is narrowed to short on storage.
                if (Display.bestScores[Display.stage] < score) Display.bestScores[Display.stage] = (short) score;
                if (Display.stage + 1 > Display.unlockedStages) Display.unlockedStages = (short) (Display.stage + 1);
                if (Display.unlockedStages == Display.slotCount) Display.allStagesUnlocked = true;
                                        
                Display.saveData();
            }
            else {
                // Bonus rounds carry shot ammo, beam ammo, health and score into the next round.
                // onEnter reads the saved health, beam ammo and score back when bonusMode is
                // set.
                Display.savedShotAmmo = (short) ((TurretObject) behaviors[0]).ammo;
                Display.savedBeamAmmo = (short) ((Turret) behaviors[2]).ammo;
                Display.savedHealth = (short) World.hero().getHealth();
                
                Display.savedScore = score;
                Display.bonusRound++;
            }
        }

        // Tests the current state rather than flagOn, so every event handled while 0x2000 is set
        // replays both animations.
        if ((super.state & 0x2000L) != 0L) {
            starsModel.setPlayMode((byte) 2);
            explosionModel.setPlayMode((byte) 1);
            
            starsModel.visible = true;
            explosionModel.visible = true;
        }
        
        // Lost state: stop and show one of the random texts.
        if ((super.state & 0x200L) != 0L) { 
            ((PlayerController) World.controller).halt();
            // Hero death raises 8704 (0x2200), which includes 0x2000, so it shows lost text 0. A
            // shortfall raises only 512 (0x200) and shows text 1.
            textPanel.showLines(lostTexts[(super.state & 0x2000L) != 0L ? 0 : 1], true);
            
            // Plays effect 3 whenever an event arrives in the lost state.
            Display.music.playSample(3);
        }
        
        // Show tip text.
        if (4096L == flagOn) {
            // tipIndex is incremented after each page is shown, so it always names the next
            // page.
            textPanel.showLines(tipTexts[tipIndex], true);
            tipIndex++;
            inputCooldown = 700;
        }     
    }
    
    // Handles key presses for the current state.
    public final void handleKey(int keyCode) {
        // Tip sequence.
        if ((super.state & 0x1000L) != 0L && inputCooldown < 0) {
            // Keys 32, 4096 and 131072 act as confirm; 262144 is handled only on the first tip
            // page.
            switch (keyCode) {
                case 32 :
                case 4096 :
                case 131072 :                        
                    // After the first page, confirm pages through the text. On the last page it
                    // closes the tip overlay and arms a 14000 ms delay, after which updateFrame
                    // raises the next page.
                    if (tipIndex != 1) {
                        if (textPanel.hasMoreLines()) {
                            textPanel.scrollForward();
                            break;
                        }
                        advance(0L, 4096L);      
                        pendingDelay = 14000;
                        break;
                    }
                    // On the first page, confirm closes the tips, shows the stage text and keeps
                    // the auto-advance running with showingTips set.
                    advance(1024L, 4096L);
                    showingTips = true;
                    pendingDelay = 14000;
                break;
                
                case 262144 :
                    // On the first page, 262144 stops further tip pages and goes straight to
                    // the stage text.
                    if (tipIndex == 1) {
                        showingTips = false;
                        advance(1024L, 4096L);
                    }
                break;
            }
            // Any key handled here restarts the 300 ms cooldown, even one that matched no case.
            inputCooldown = 300;
        }
        
        // Stage texts.
        if ((super.state & 0x400L) != 0L && inputCooldown < 0) {
            // Confirm keys page through the panel; on its last page they close it and decide what
            // follows from textIndex.
            switch (keyCode) {
                case 32 :
                case 4096 :
                case 131072 :                        
                    if (textPanel.hasMoreLines()) {
                        textPanel.scrollForward();
                        break;
                    }
                    advance(0L, 1024L);
                    // On a timed round, textIndex 3 means slot 2 was just closed, so slot 3 and
                    // the results are shown. textIndex 4 means the closing text was read, and the
                    // stage is finished.
                    if (timedRound) {
                        if (textIndex == 3) {
                            advance(1024L, 0L); 
                            newBestFlag = Display.bestScores[Display.stage] < score;
                            showResults = true;
                            break;
                        }
                        if (textIndex != 4) break;
                    }
                    else if (textIndex != 2) break;
                        
                    // Raising 256 saves the results, or carries them into the next bonus round.
                    advance(256L, 0L);
                break;
            }
            inputCooldown = 300;
        }
        
        // Pass navigation input to the menu.
        if ((super.state & 2L) != 0L) {
            // While the menu is open, keys move, select or go back in the pauseMenu. Selecting
            // also sets a 500 ms cooldown for the input gated on inputCooldown.
            switch (keyCode) {             
                case 4 :
                case 32768 : pauseMenu.retreatCurrent(); break;
                
                case 32 :
                case 4096 :
                    inputCooldown = 500;
                    pauseMenu.confirmCurrent();
                break;           
                
                case 256 :
                case 65536 : pauseMenu.advanceCurrent(); break;
                
                case 131072 :
                    inputCooldown = 500;
                    pauseMenu.confirmCurrent();
                break;
                
                // 262144 steps back out of the current menu level.
                case 262144 : pauseMenu.checkTriggerCurrent(); break;            
            }
        }
        
        // Stage or bonus round completed.
        if ((super.state & 0x100L) != 0L) {  
            // Outside bonus mode any key leaves: stage 8 goes to screens[5] and the others to
            // screens[3]. In bonus mode only 131072 continues.
            if (!bonusMode) {
                if (Display.stage == 8) {
                    Display.screenManager.setNextScreen(Display.screens[5]);
                }
                else {
                    Display.screenManager.setNextScreen(Display.screens[3]);
                }
            }
            else if (keyCode == 131072) {
                // The next bonus round moves to the following stage and wraps 8 back to 0.
                Display.stage = Display.stage < 8 ? Display.stage + 1 : 0;
                Display.screenManager.setNextScreen(Display.screens[2]);
            }
        }
        
        // Lost state.
        if ((super.state & 0x200L) != 0L) {
            switch (keyCode) {
                case 131072 : 
                    if (!bonusMode) {
                        // Outside bonus mode, confirm first pages through the lost text and then
                        // leaves for screens[3].
                        if (textPanel.hasMoreLines()) {
                            textPanel.scrollForward();
                            return;
                        }
                        Display.screenManager.setNextScreen(Display.screens[3]);
                    }
                    else {
                        // A lost bonus run submits the carried score and resets the stage to 0
                        // before leaving.
                        HighScoreScreen.setPendingScore(score);
                        Display.stage = 0;
                        Display.screenManager.setNextScreen(Display.screens[4]);
                    }
                break;
                
                case 262144 :
                    // 262144 leaves for screens[2] only outside bonus mode.
                    if (!bonusMode) Display.screenManager.setNextScreen(Display.screens[2]);
                break;
            }
        }
    }
    
    // Fires the active weapon when the fire key is released.
    public final void handleKeyRelease(int keyCode) {
        // 0x1702 covers bits 0x2, 0x100, 0x200, 0x400 and 0x1000, so releases are ignored in the
        // menu, texts, lost and completed states.
        if ((super.state & 0x1702L) != 0L) return;
        
        // Releasing fire always resets the power charge, even when no shot follows.
        if (keyCode == 4096 || keyCode == 32) powerTimer = 250;
        // A shot needs no stage ending on the last frame, an idle controller and an expired cooldown, so
        // the release that closes a text panel cannot fire.
        if (!stageEnding && (keyCode == 4096 || keyCode == 32) && !PlayerController.isBusy() && inputCooldown < 0) {
            switch (activeSlot) {
                // Slot 0 fires only with ammo, slot 1 always fires, and slot 2 fires only with
                // ammo.
                case 0 : if (((TurretObject) behaviors[0]).hasAmmo()) {                      
                    World.firePrimary();
                    return;
                }
                break;
                    
                case 1 : World.fireSecondary(); return;
                
                case 2 : if (((Turret) behaviors[2]).hasAmmo()) World.fireSpecial(); break;
            }
        }
    }
}
