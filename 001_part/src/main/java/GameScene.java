import javax.microedition.lcdui.Image;

/**
 * Title-screen state: builds the menu channels, the 3D backdrop scene and the HUD panel, and
 * drives them from key input and per-frame callbacks.
 */
public final class GameScene extends Screen
{
    private ActionSequencer menu;
    private Scene layer;
    private static Sound worldGroup;
    private static Sound hudGroup;
    private static Sound sceneGroup;
    private static Sound tankGroup;
    private static Sound turretGroup;
    private static Sound rootGroup;
    private static Vector skyVector;
    private static Vector cloudVector;
    private static Vector sunVector;
    private static Vector groundVector;
    private static Vector shadowVector;
    private static CameraTrack cameraTrack;
    private static Behavior hudPanel;
    private String[][] menuLabels = new String[3][];
    private String versionText;
    private static Image backgroundImage;

    /**
     * The channel indices used by ChannelHandle, ChannelSetup.attach and setCurrent all refer to
     * this one ActionSequencer, so the channels are rebuilt on every entry.
     */
    public final int onEnter()
    {
        backgroundImage = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
        ImageAssets.loadImages();
        menu = new ActionSequencer();
        Callback2 timeline = new Callback2();

        ChannelState channelState;
        (channelState = new DefaultChannelState()).callback = timeline;

        ItemList itemList;
        (itemList = new ArrayItemList()).addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                // Caps the copied count at 8, so a rawCount of 12 becomes 8 and 5 stays 5.
                Display.stage = Display.unlockedStages > 8 ? 8 : (int) Display.unlockedStages;
                Display.screenManager.setNextScreen(Display.screens[3]);
            }

            public final boolean isFinished() { return true; }
        }, Strings.get(45)));

        itemList.addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                Display.screenManager.setNextScreen(Display.screens[4]);
            }

            public final boolean isFinished() { return true; }
        }, Strings.get(46)));

        itemList.addItem(new ItemBinding(new ChannelHandle(menu, 1), Strings.get(14)));
        itemList.addItem(new ItemBinding(new ChannelHandle(menu, 2), Strings.get(13)));
        itemList.addItem(new ItemBinding(new ChannelHandle(menu, 3), Strings.get(25)));
        itemList.addItem(new ItemBinding(new ChannelHandle(menu, 4), Strings.get(11)));

        channelState.items = itemList;
        channelState.okTrigger = new Trigger(null, false);
        menu.add(channelState);

        String onLabel = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(4)).toString();
        String offLabel = new StringBuffer().append(Strings.get(7)).append(" - ").append(Strings.get(5)).toString();
        String optionOnLabel = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(4)).toString();
        String optionOffLabel = new StringBuffer().append(Strings.get(3)).append(" - ").append(Strings.get(5)).toString();

        ChannelState channelState1;
        (channelState1 = new DefaultChannelState()).callback = timeline;

        ItemList itemList1 = new ArrayItemList();

        ItemList itemList2;
        ToggleItem soundToggle;
        // Both branches build the same action and differ only in label order, so the first label
        // always matches the sound state at entry.
        if (Display.soundOn)
        {
            itemList2 = itemList1;
            soundToggle = new ToggleItem(new Animatable() {
                public final void reset() {
                    // musicFlag is flipped alongside soundOn, so the two stay in step only if
                    // nothing else writes either one.
                    if (Display.soundOn) { Display.soundOn = false; Display.music.stopAllSounds(); }
                    else { Display.soundOn = true; Display.music.playMusic(); }
                    Display.musicEnabled = !Display.musicEnabled;
                }

                public final boolean isFinished() { return true; }
            }, onLabel, offLabel);
        }
        else
        {
            itemList2 = itemList1;
            soundToggle = new ToggleItem(new Animatable() {
                public final void reset() {
                    if (Display.soundOn) { Display.soundOn = false; Display.music.stopAllSounds(); }
                    else { Display.soundOn = true; Display.music.playMusic(); }
                    Display.musicEnabled = !Display.musicEnabled;
                }

                public final boolean isFinished() { return true; }
            }, offLabel, onLabel);
        }
        itemList2.addItem(soundToggle);

        ItemList itemList3;
        ToggleItem optionToggle;
        // Same label-order trick as the sound toggle: the first label reflects Display.vibrationOn at
        // entry.
        if (Display.vibrationOn)
        {
            itemList3 = itemList1;
            optionToggle = new ToggleItem(new Animatable() {
                public final void reset() { Display.vibrationOn = !Display.vibrationOn; }

                public final boolean isFinished() { return true; }
            }, optionOnLabel, optionOffLabel);
        }
        else
        {
            itemList3 = itemList1;
            optionToggle = new ToggleItem(new Animatable() {
                public final void reset() { Display.vibrationOn = !Display.vibrationOn; }

                public final boolean isFinished() { return true; }
            }, optionOffLabel, optionOnLabel);
        }
        itemList3.addItem(optionToggle);

        // The width passed is 20 less than the view; truncateLabel trims a further 5 before
        // appending "...".
        itemList1.addItem(new ItemBinding(new ChannelHandle(menu, 5), truncateLabel(Display.displayWidth - 20, Strings.get(42))));
        itemList1.addItem(new ItemBinding(new ChannelHandle(menu, 6), truncateLabel(Display.displayWidth - 20, Strings.get(43))));

        channelState1.items = itemList1;
        // Back from this channel returns to channel 0.
        channelState1.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        channelState1.okTrigger = new Trigger(null, false);
        menu.add(channelState1);

        ChannelState channelState2;
        (channelState2 = new DefaultChannelState()).callback = timeline;

        ItemList itemList4;
        (itemList4 = new ArrayItemList()).addItem(new ItemBinding(new ChannelHandle(menu, 7), Strings.get(23)));
        itemList4.addItem(new ItemBinding(new ChannelHandle(menu, 8), Strings.get(24)));

        channelState2.items = itemList4;
        channelState2.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        channelState2.okTrigger = new Trigger(null, false);
        menu.add(channelState2);

        ChannelState channelState3;
        (channelState3 = new DefaultChannelState()).callback = timeline;

        ItemList itemList5 = new ArrayItemList();
        DictatorMessageBox labels = new DictatorMessageBox();
        menuLabels[0] = Text.wrap(Strings.get(33), DictatorMessageBox.textWidth);
        labels.setLines(menuLabels[0]);
        itemList5.delegate = labels;

        channelState3.items = itemList5;
        channelState3.backTrigger = new Trigger(new ChannelHandle(menu, 0), true);
        menu.add(channelState3);

        // versionText is drawn only while channel 3 is current.
        versionText = new StringBuffer().append("v. ").append(Display.midlet.getAppProperty("MIDlet-Version")).toString();

        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                Display.midlet.notifyDestroyed();
            }

            public final boolean isFinished() { return true; }
        }, menu, 0, timeline, 34);

        // Clears the saved game progress
        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                Display.currentLevel = 0;
                Display.stage = 0;
                ProgressStore.reset();
                Display.score = 0;
                for (int i = 0; i < Display.slotCount; i++)
                    Display.bestScores[i] = 0;
                for (int i = 0; i < Display.slotCount; i++)
                    Display.bestStars[i] = 0;
                Display.saveData();
                getMenu(GameScene.this).select(1);
            }

            public final boolean isFinished() { return true; }
        }, menu, 1, timeline, 34);

        // Resets the high score table
        ChannelSetup.setup(new Animatable() {
            public final void reset() {
                for (int i = 0; i < Display.highScoreCount; i++) {
                    Display.highScoreNames[i] = "...";
                    Display.highScores[i] = Display.highScoreCount * 1000 - i * 1000;
                }
                Display.saveData();
                getMenu(GameScene.this).select(1);
            }

            public final boolean isFinished() { return true; }
        }, menu, 1, timeline, 34);

        ChannelState channelState4;
        (channelState4 = new DefaultChannelState()).callback = timeline;

        ItemList itemList6 = new ArrayItemList();
        DictatorMessageBox labels1 = new DictatorMessageBox();
        menuLabels[1] = Text.wrap(Strings.get(31), DictatorMessageBox.textWidth);
        labels1.setLines(menuLabels[1]);
        itemList6.delegate = labels1;

        channelState4.items = itemList6;
        // These two text channels go back to channel 2 rather than 0.
        channelState4.backTrigger = new Trigger(new ChannelHandle(menu, 2), true);
        menu.add(channelState4);

        ChannelState channelState5;
        (channelState5 = new DefaultChannelState()).callback = timeline;

        ItemList itemList7 = new ArrayItemList();
        DictatorMessageBox labels2 = new DictatorMessageBox();
        menuLabels[2] = Text.wrap(Strings.get(32), DictatorMessageBox.textWidth);
        labels2.setLines(menuLabels[2]);
        itemList7.delegate = labels2;

        channelState5.items = itemList7;
        channelState5.backTrigger = new Trigger(new ChannelHandle(menu, 2), true);
        menu.add(channelState5);

        layer = Scene.create(Display.displayWidth, Display.displayHeight, 768, 10, 8192);
        layer.setPosition(80, 0, 500);
        layer.setRotation(200, 0, 0);
        Display.renderer.setScene(layer);

        Drawable drawable7000 = ResourceRegistry.getDrawable(7000);
        Drawable drawable7001 = ResourceRegistry.getDrawable(7001);
        Hit hit7003 = ResourceRegistry.getDrawable(7003);
        Hit hit7004 = ResourceRegistry.getDrawable(7004);
        Hit hit7002 = ResourceRegistry.getDrawable(7002);
        Hit hit7005 = ResourceRegistry.getDrawable(7005);
        Drawable drawable7006 = ResourceRegistry.getDrawable(7006);
        Hit hit7007 = ResourceRegistry.getDrawable(7007);

        worldGroup = new Sound();
        worldGroup.add(layer);
        worldGroup.setMode((short) 2);

        turretGroup = new Sound();
        // The turret sits 65 below hit7003 on z; key 32/4096 later hands this group to hudPanel.
        turretGroup.setPosition(hit7003.getX(), hit7003.getY(), hit7003.getZ() - 65);
        tankGroup = new Sound();
        tankGroup.add(hit7003);
        tankGroup.add(turretGroup);
        hudGroup = new Sound();
        hudGroup.add(drawable7001);
        hudGroup.add(tankGroup);
        hudGroup.add(hit7004);
        hudGroup.add(hit7002);
        hudGroup.add(hit7005);
        hudGroup.add(hit7007);
        sceneGroup = new Sound();
        sceneGroup.add(drawable7000);
        sceneGroup.add(hudGroup);
        sceneGroup.add(drawable7006);
        // rootGroup is what paint renders, so anything not reachable from it is never drawn.
        rootGroup = new Sound();
        rootGroup.add(worldGroup);
        rootGroup.add(sceneGroup);

        // Arguments are (x, z, y) triples; the sky triple (-1, 50, 108) becomes Vector(-1, 108,
        // -50).
        initVectors(-1, 50, 108, 51, 12, 135, -16, 79, 105, 0, -13, 124, 0, -31, 135);
        hit7004.setPosition(cloudVector.x, cloudVector.y, cloudVector.z);
        hit7002.setPosition(sunVector.x, sunVector.y, sunVector.z);
        tankGroup.setPosition(skyVector.x, skyVector.y, skyVector.z);
        hit7005.setPosition(groundVector);
        hit7007.setRotation(2048, 0, 0);
        hit7007.setPosition(shadowVector);
        cameraTrack = new CameraTrack(-750, 0);

        GameWorld figureSprite;
        ((Drawable)(figureSprite = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable).priority = 2;
        // 9901 is used unless altLevel is set.
        Drawable drawable9900 = ResourceRegistry.getDrawable(!Display.altLevel ? 9901 : 9900);
        hudPanel = new Behavior(5, 4000, 3000, 100, 2000, drawable9900, Display.renderer, figureSprite);

        // The isPlaying check keeps re-entry from restarting a track that is already running.
        if (Display.soundOn && !Display.music.isMidiPlaying())
            Display.music.playMusic();
        return 0;
    }

    // Each vector is built as (x, y, -z)
    private static void initVectors(int skyX, int skyZ, int skyY, int cloudX, int cloudZ, int cloudY, int sunX, int sunZ, int sunY, int groundX, int groundZ, int groundY, int shadowX, int shadowZ, int shadowY)
    {
        skyVector = new Vector(skyX, skyY, -skyZ);
        cloudVector = new Vector(cloudX, cloudY, -cloudZ);
        sunVector = new Vector(sunX, sunY, -sunZ);
        groundVector = new Vector(groundX, groundY, -groundZ);
        shadowVector = new Vector(shadowX, shadowY, -shadowZ);
    }

    /**
     * Key values come in pairs, and each pair maps to the same menu action.
     */
    public final void handleKey(int key) {
        switch (key) {
        case 4:
        case 32768:
            menu.retreatCurrent();
            return;

        case 32:
        // The sound is attached and the music started before the current channel is stopped.
        case 4096:
            hudPanel.fire(turretGroup);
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
            menu.checkTriggerCurrent();
            break;
        }
    }

    public final void onTick(int key) { }

    /**
     * Drops every static scene reference so the next enter starts fresh; hudPanel is null-checked
     * because this can run before it is assigned.
     */
    public final void onExit()
    {
        ImageAssets.unloadImages();
        backgroundImage = null;
        menu = null;
        layer = null;
        worldGroup = null;
        hudGroup = null;
        sceneGroup = null;
        tankGroup = null;
        turretGroup = null;
        rootGroup = null;
        skyVector = null;
        cloudVector = null;
        sunVector = null;
        groundVector = null;
        shadowVector = null;
        cameraTrack = null;
        if (hudPanel != null)
            hudPanel.release();
        hudPanel = null;
        versionText = null;
        // The registry is cleared only after every reference to its resources has been dropped, so
        // the gc call can reclaim them.
        ResourceRegistry.releaseAll();
        System.gc();
    }

    public final void paint()
    {
        // Called every frame; the version text is drawn afterwards so it lands on top of the menu.
        menu.updateCurrent();

        if (menu.getCurrent() == 3)
            Text.draw(versionText, Display.displayWidth, Display.displayHeight - 14, 34);
    }

    /**
     * Draw order is back to front: splash image, 3D root, HUD panel, then the overlay, all between
     * begin and end.
     */
    public final void onLeave()
    {
        Display.graphics.drawImage(backgroundImage, 0, 0, 0);
        Display.frameManager.bindGraphics(Display.graphics);
        Display.renderer.render(rootGroup);
        hudPanel.render();
        Display.renderer.render(super.overlayGroup);
        Display.frameManager.releaseGraphics(Display.graphics);
    }

    public final void onPointer(long l1, long l2) { }

    public final void onResume()
    {
        ImageAssets.loadState = (int)super.delta;
        cameraTrack.update((int)super.delta);
        worldGroup.setRotation(-320, -1436, 0);
        sceneGroup.setPosition(0, 30, -cameraTrack.offset);
        // The shift applies to the whole sum, because + binds tighter than >>. With an elapsed
        // time of 100 this gives (2348 + 100) >> 2 = 612.
        hudGroup.setRotation(0, 2348 + (int)super.elapsed >> 2, 0);
        hudPanel.update((int)super.delta);
    }

    /**
     * Returns s unchanged when it fits within i - 5; otherwise it returns the trimmed text with
     * "..." appended.
     */
    public static String truncateLabel(int i, String s)
    {
        String s1 = Text.truncate(s, i - 5, true);
        return s1 = s.equals(s1) ? s : new StringBuffer().append(s1).append("...").toString();
    }

    /**
     * Static accessor so the anonymous actions in enter can reach the sequencer.
     */
    public static ActionSequencer getMenu(GameScene game) { return game.menu; }
}
