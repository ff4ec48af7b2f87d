/*
 * Builds the title screen as two layers: an ActionSequencer of menu and text-page channels driven
 * by keys, and a 3D backdrop of a tank under a camera, with a shot system fired from the gun's
 * muzzle. onEnter creates every channel, scene group, vector and the shot behaviour, and keeps
 * them in fields (the scene ones static). handleKey, paint, paintBackground and updateFrame then
 * read those fields, so onEnter has to run before any of them. Each frame, updateFrame moves the
 * camera track, tank, turret and shots, and paintBackground draws the splash image, the 3D tree
 * from rootGroup and the shots. onExit sets the fields back to null and releases loaded resources.
 */
import javax.microedition.lcdui.Image;

/**
 * Title-screen state: builds the menu channels, the 3D backdrop scene and the tank's shots, and
 * drives them from key input and per-frame callbacks.
 */
public final class GameScene extends Screen
{
    private ActionSequencer menu;
    private Scene camera;
    private static Sound cameraGroup;
    private static Sound turretGroup;
    private static Sound tankGroup;
    private static Sound gunGroup;
    private static Sound muzzle;
    private static Sound rootGroup;
    private static Vector gunGroupVector;
    private static Vector rocketVector;
    private static Vector gun01Vector;
    private static Vector headVector;
    private static Vector coverVector;
    private static CameraTrack cameraTrack;
    private static Behavior shots;
    /**
     * Three slots of wrapped lines, one each for the about, controls and how-to-play pages, filled
     * in onEnter.
     */
    private String[][] pageTexts = new String[3][];
    private String versionText;
    private static Image backgroundImage;

    /**
     * The channel indices used by ChannelHandle, ChannelSetup.setup and select all refer to
     * this one ActionSequencer, so the channels are rebuilt on every entry.
     */
    public final int onEnter()
    {
        // Loaded first because paintBackground draws this image every frame and has no null check.
        backgroundImage = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
        ImageAssets.loadImages();
        menu = new ActionSequencer();
        // This one Callback2 is given to every channel state and to all three ChannelSetup.setup
        // calls below.
        Callback2 timeline = new Callback2();

        ChannelState mainMenu;
        (mainMenu = new DefaultChannelState()).callback = timeline;

        ItemList mainItems;
        (mainItems = new ArrayItemList()).addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                // Caps the copied count at 8, so an unlockedStages of 12 becomes 8 and 5 stays 5.
                Display.stage = Display.unlockedStages > 8 ? 8 : (int) Display.unlockedStages;
                Display.screenManager.setNextScreen(Display.screens[3]);
            }

            public final boolean isFinished() { return true; }
        }, Strings.get(45)));

        mainItems.addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                Display.screenManager.setNextScreen(Display.screens[4]);
            }

            public final boolean isFinished() { return true; }
        }, Strings.get(46)));

        // The remaining four main-menu entries do not leave the screen; each switches the
        // sequencer to channel 1, 2, 3 or 4.
        mainItems.addItem(new ItemBinding(new ChannelHandle(menu, 1), Strings.get(14)));
        mainItems.addItem(new ItemBinding(new ChannelHandle(menu, 2), Strings.get(13)));
        mainItems.addItem(new ItemBinding(new ChannelHandle(menu, 3), Strings.get(25)));
        mainItems.addItem(new ItemBinding(new ChannelHandle(menu, 4), Strings.get(11)));

        mainMenu.items = mainItems;
        // The ok trigger has a null action, so confirming on this channel does nothing through the
        // trigger itself.
        mainMenu.okTrigger = new Trigger(null, false);
        // The options, help and about back triggers target index 0, the reset channels below
        // return with select(1), and paint tests for index 3, so the order of these menu.add calls
        // fixes what those numbers reach.
        menu.add(mainMenu);

        // Each label is a name string and a state string joined by " - ", giving one on-label and
        // one off-label for sound and one pair for vibration.
        String soundOnLabel = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(4)).toString();
        String soundOffLabel = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(5)).toString();
        String vibrationOnLabel = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(4)).toString();
        String vibrationOffLabel = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(5)).toString();

        ChannelState optionsMenu;
        (optionsMenu = new DefaultChannelState()).callback = timeline;

        ItemList optionItems = new ArrayItemList();

        ToggleItem soundToggle;
        // The two branches have the same action and differ only in label order, so the
        // ToggleItem's first label matches the sound state at entry.
        if (Display.soundOn)
        {
            soundToggle = new ToggleItem(new Animatable() {
                public final void reset() {
                    // musicEnabled is flipped alongside soundOn, so the two stay in step only if
                    // nothing else writes either one.
                    if (Display.soundOn) { Display.soundOn = false; Display.music.stopAllSounds(); }
                    else { Display.soundOn = true; Display.music.playMusic(); }
                    Display.musicEnabled = !Display.musicEnabled;
                }

                public final boolean isFinished() { return true; }
            }, soundOnLabel, soundOffLabel);
        }
        else
        {
            soundToggle = new ToggleItem(new Animatable() {
                public final void reset() {
                    if (Display.soundOn) { Display.soundOn = false; Display.music.stopAllSounds(); }
                    else { Display.soundOn = true; Display.music.playMusic(); }
                    Display.musicEnabled = !Display.musicEnabled;
                }

                public final boolean isFinished() { return true; }
            }, soundOffLabel, soundOnLabel);
        }
        optionItems.addItem(soundToggle);

        ToggleItem vibrationToggle;
        // Same label-order trick as the sound toggle: the first label reflects Display.vibrationOn at
        // entry.
        if (Display.vibrationOn)
        {
            vibrationToggle = new ToggleItem(new Animatable() {
                public final void reset() { Display.vibrationOn = !Display.vibrationOn; }

                public final boolean isFinished() { return true; }
            }, vibrationOnLabel, vibrationOffLabel);
        }
        else
        {
            vibrationToggle = new ToggleItem(new Animatable() {
                public final void reset() { Display.vibrationOn = !Display.vibrationOn; }

                public final boolean isFinished() { return true; }
            }, vibrationOffLabel, vibrationOnLabel);
        }
        optionItems.addItem(vibrationToggle);

        // The width passed is displayWidth - 20, so on a 240-wide display truncateLabel gets 220
        // and the text must fit in 215 pixels.
        optionItems.addItem(new ItemBinding(new ChannelHandle(menu, 5), truncateLabel(Display.displayWidth - 20, Strings.get(42))));
        optionItems.addItem(new ItemBinding(new ChannelHandle(menu, 6), truncateLabel(Display.displayWidth - 20, Strings.get(43))));

        optionsMenu.items = optionItems;
        // Back from options returns to channel 0, the main menu.
        optionsMenu.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        optionsMenu.okTrigger = new Trigger(null, false);
        menu.add(optionsMenu);

        ChannelState helpMenu;
        (helpMenu = new DefaultChannelState()).callback = timeline;

        ItemList helpItems;
        (helpItems = new ArrayItemList()).addItem(new ItemBinding(new ChannelHandle(menu, 7), Strings.get(23)));
        helpItems.addItem(new ItemBinding(new ChannelHandle(menu, 8), Strings.get(24)));

        helpMenu.items = helpItems;
        helpMenu.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        helpMenu.okTrigger = new Trigger(null, false);
        menu.add(helpMenu);

        ChannelState aboutPage;
        (aboutPage = new DefaultChannelState()).callback = timeline;

        ItemList aboutItems = new ArrayItemList();
        DictatorMessageBox aboutBox = new DictatorMessageBox();
        // The text is wrapped to DictatorMessageBox.textWidth and kept in pageTexts[0] before the
        // box gets the lines.
        pageTexts[0] = Text.wrap(Strings.get(33), DictatorMessageBox.textWidth);
        aboutBox.setLines(pageTexts[0]);
        // The about item list has no entries of its own; the message box is set as its delegate.
        aboutItems.delegate = aboutBox;

        aboutPage.items = aboutItems;
        aboutPage.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        menu.add(aboutPage);

        // getAppProperty returns null when the attribute is absent, and StringBuffer.append then
        // writes "null", which gives "v. null".
        versionText = new StringBuffer().append("v. ").append(Display.midlet.getAppProperty("MIDlet-Version")).toString();

        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                // notifyDestroyed tells the MIDP platform that the MIDlet has ended, so this
                // action closes the application.
                Display.midlet.notifyDestroyed();
            }

            public final boolean isFinished() { return true; }
        }, menu, 0, timeline, 34);

        // Clears the saved game progress
        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                // Resets the level, the stage, the stored progress and the score, then zeroes the
                // per-slot best scores and stars before one saveData call writes it all.
                Display.currentLevel = 0;
                Display.stage = 0;
                ProgressStore.reset();
                Display.score = 0;
                for (int i = 0; i < Display.slotCount; i++)
                    Display.bestScores[i] = 0;
                for (int i = 0; i < Display.slotCount; i++)
                    Display.bestStars[i] = 0;
                Display.saveData();
                // select(1) moves the sequencer to channel 1, the second channel added (the
                // options menu).
                getMenu(GameScene.this).select(1);
            }

            public final boolean isFinished() { return true; }
        }, menu, 1, timeline, 34);

        // Resets the high score table
        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                for (int i = 0; i < Display.highScoreCount; i++) {
                    Display.highScoreNames[i] = "...";
                    // Fills a falling table: with highScoreCount 5 the scores are 5000, 4000,
                    // 3000, 2000 and 1000.
                    Display.highScores[i] = Display.highScoreCount * 1000 - i * 1000;
                }
                Display.saveData();
                getMenu(GameScene.this).select(1);
            }

            public final boolean isFinished() { return true; }
        }, menu, 1, timeline, 34);

        ChannelState controlsPage;
        (controlsPage = new DefaultChannelState()).callback = timeline;

        ItemList controlsItems = new ArrayItemList();
        DictatorMessageBox controlsBox = new DictatorMessageBox();
        pageTexts[1] = Text.wrap(Strings.get(31), DictatorMessageBox.textWidth);
        controlsBox.setLines(pageTexts[1]);
        controlsItems.delegate = controlsBox;

        controlsPage.items = controlsItems;
        // The controls and how-to-play pages go back to channel 2, the help menu, not to the main
        // menu.
        controlsPage.backTrigger = new Trigger(new ChannelHandle(menu, 2), true);
        menu.add(controlsPage);

        ChannelState howToPlayPage;
        (howToPlayPage = new DefaultChannelState()).callback = timeline;

        ItemList howToPlayItems = new ArrayItemList();
        DictatorMessageBox howToPlayBox = new DictatorMessageBox();
        pageTexts[2] = Text.wrap(Strings.get(32), DictatorMessageBox.textWidth);
        howToPlayBox.setLines(pageTexts[2]);
        howToPlayItems.delegate = howToPlayBox;

        howToPlayPage.items = howToPlayItems;
        howToPlayPage.backTrigger = new Trigger(new ChannelHandle(menu, 2), true);
        menu.add(howToPlayPage);

        // The camera scene is sized to the display and set as the renderer's scene before any
        // model is put in a group.
        camera = Scene.create(Display.displayWidth, Display.displayHeight, 768, 10, 8192);
        camera.setPosition(80, 0, 500);
        camera.setRotation(200, 0, 0);
        Display.renderer.setScene(camera);

        // Drawables are looked up by numeric id; the gun, rocket, head and cover parts are kept as
        // Hit because they are positioned one by one below.
        Drawable hull = ResourceRegistry.getDrawable(7000);
        Drawable turret = ResourceRegistry.getDrawable(7001);
        Hit gun02 = ResourceRegistry.getDrawable(7003);
        Hit rocket = ResourceRegistry.getDrawable(7004);
        Hit gun01 = ResourceRegistry.getDrawable(7002);
        Hit head = ResourceRegistry.getDrawable(7005);
        Drawable shadow = ResourceRegistry.getDrawable(7006);
        Hit cover = ResourceRegistry.getDrawable(7007);

        cameraGroup = new Sound();
        cameraGroup.add(camera);
        cameraGroup.setMode((short) 2);

        muzzle = new Sound();
        // The muzzle sits 65 below gun02 on z; key 32/4096 later hands this group to shots.
        muzzle.setPosition(gun02.getX(), gun02.getY(), gun02.getZ() - 65);
        // The groups nest gunGroup (gun02 and muzzle) in turretGroup, turretGroup in tankGroup,
        // and tankGroup in rootGroup. Turning turretGroup therefore swings the gun and muzzle, and
        // moving tankGroup carries the whole tank.
        gunGroup = new Sound();
        gunGroup.add(gun02);
        gunGroup.add(muzzle);
        turretGroup = new Sound();
        turretGroup.add(turret);
        turretGroup.add(gunGroup);
        turretGroup.add(rocket);
        turretGroup.add(gun01);
        turretGroup.add(head);
        turretGroup.add(cover);
        tankGroup = new Sound();
        tankGroup.add(hull);
        tankGroup.add(turretGroup);
        tankGroup.add(shadow);
        // rootGroup is what paintBackground renders, so anything not reachable from it is never drawn.
        rootGroup = new Sound();
        rootGroup.add(cameraGroup);
        rootGroup.add(tankGroup);

        // Arguments are (x, z, y) triples; the gun group triple (-1, 50, 108) becomes Vector(-1, 108,
        // -50).
        initVectors(-1, 50, 108, 51, 12, 135, -16, 79, 105, 0, -13, 124, 0, -31, 135);
        // These positions read the vectors, so they must come after initVectors.
        rocket.setPosition(rocketVector.x, rocketVector.y, rocketVector.z);
        gun01.setPosition(gun01Vector.x, gun01Vector.y, gun01Vector.z);
        gunGroup.setPosition(gunGroupVector.x, gunGroupVector.y, gunGroupVector.z);
        head.setPosition(headVector);
        cover.setRotation(2048, 0, 0);
        cover.setPosition(coverVector);
        // The track's offset sets tankGroup's z each frame in updateFrame.
        cameraTrack = new CameraTrack(-750, 0);

        GameWorld explosion;
        (explosion = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable.priority = 2;
        // 9901 is used unless enemyShotModel is set.
        Drawable shot = ResourceRegistry.getDrawable(!Display.enemyShotModel ? 9901 : 9900);
        // shots draws through Display.renderer with the chosen shot model and the explosion;
        // paintBackground and updateFrame depend on it being non-null.
        shots = new Behavior(5, 4000, 3000, 100, 2000, shot, Display.renderer, explosion);

        // The isMidiPlaying check keeps re-entry from restarting a track that is already running.
        if (Display.soundOn && !Display.music.isMidiPlaying())
            Display.music.playMusic();
        return 0;
    }

    // Each vector is built as (x, y, -z)
    private static void initVectors(int gunGroupX, int gunGroupZ, int gunGroupY, int rocketX, int rocketZ, int rocketY, int gun01X, int gun01Z, int gun01Y, int headX, int headZ, int headY, int coverX, int coverZ, int coverY)
    {
        // The scene's z axis is the negated third coordinate.
        gunGroupVector = new Vector(gunGroupX, gunGroupY, -gunGroupZ);
        rocketVector = new Vector(rocketX, rocketY, -rocketZ);
        gun01Vector = new Vector(gun01X, gun01Y, -gun01Z);
        headVector = new Vector(headX, headY, -headZ);
        coverVector = new Vector(coverX, coverY, -coverZ);
    }

    /**
     * Each case pairs two key codes for one action; codes not listed are ignored.
     */
    public final void handleKey(int key) {
        switch (key) {
        case 4:
        case 32768:
            menu.retreatCurrent();
            return;

        case 32:
        case 4096:
            // Fires from muzzle's current place in the rotating turret, plays sample 2, and then
            // confirms the menu item as well.
            shots.fire(muzzle);
            Display.music.playSample(2);
            menu.confirmCurrent();
            return;

        case 256:
        case 65536:
            menu.advanceCurrent();
            return;

        case 131072:
            menu.confirmCurrent();
            return;

        case 262144:
            // This case ends with break instead of return, which has the same effect because
            // nothing follows the switch.
            menu.checkTriggerCurrent();
            break;
        }
    }

    public final void handleKeyRelease(int key) { }

    /**
     * Drops every static scene reference so the next onEnter starts fresh; shots is null-checked
     * because this can run before it is assigned.
     */
    public final void onExit()
    {
        // Images go first and shots is released before ResourceRegistry.releaseAll, with System.gc
        // run only after every reference is gone.
        ImageAssets.unloadImages();
        backgroundImage = null;
        menu = null;
        camera = null;
        cameraGroup = null;
        turretGroup = null;
        tankGroup = null;
        gunGroup = null;
        muzzle = null;
        rootGroup = null;
        gunGroupVector = null;
        rocketVector = null;
        gun01Vector = null;
        headVector = null;
        coverVector = null;
        cameraTrack = null;
        if (shots != null)
            shots.release();
        shots = null;
        versionText = null;
        ResourceRegistry.releaseAll();
        System.gc();
    }

    public final void paint()
    {
        // The current channel is updated on every paint call.
        menu.updateCurrent();

        if (menu.getCurrent() == 3)
            Text.draw(versionText, Display.displayWidth, Display.displayHeight - 14, 34);
    }

    /**
     * Draw order is back to front: splash image, 3D root, the shots, then the overlay, all between
     * bindGraphics and releaseGraphics.
     */
    public final void paintBackground()
    {
        // The splash image goes down directly before the frame manager is bound, so the 3D layers
        // draw over it.
        Display.graphics.drawImage(backgroundImage, 0, 0, 0);
        Display.frameManager.bindGraphics(Display.graphics);
        Display.renderer.render(rootGroup);
        shots.render();
        Display.renderer.render(super.overlayGroup);
        Display.frameManager.releaseGraphics(Display.graphics);
    }

    public final void onStateChange(long on, long off) { }

    public final void updateFrame()
    {
        // ImageAssets gets the same frame delta that drives the camera track and shots.
        ImageAssets.frameDelta = (int)super.delta;
        cameraTrack.update((int)super.delta);
        // The camera group's rotation is set to the same fixed values every frame.
        cameraGroup.setRotation(-320, -1436, 0);
        // The tank's z follows the negated track offset, so it moves opposite to the offset.
        tankGroup.setPosition(0, 30, -cameraTrack.offset);
        // Shift binds looser than +, so this is (2348 + elapsed) >> 2: at elapsed 4000 the turret
        // angle is 6348 >> 2 = 1587.
        turretGroup.setRotation(0, 2348 + (int)super.elapsed >> 2, 0);
        // Shots advance after the turret has turned, so a shot fired on this frame uses the new
        // pose.
        shots.update((int)super.delta);
    }

    /**
     * Returns label unchanged when it fits within width - 5; otherwise it returns the trimmed text
     * with "..." appended.
     */
    public static String truncateLabel(int width, String label)
    {
        // A result equal to label means no cut was needed; otherwise "..." is appended to the
        // shortened text.
        String truncated = Text.truncate(label, width - 5, true);
        return label.equals(truncated) ? label : new StringBuffer().append(truncated).append("...").toString();
    }

    /**
     * Static accessor so the anonymous actions in onEnter can reach the sequencer.
     */
    public static ActionSequencer getMenu(GameScene game) { return game.menu; }
}
