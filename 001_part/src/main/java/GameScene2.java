/*
 * Builds and runs a scrolling scene. onEnter loads resources into a tree of Sound nodes rooted
 * at rootGroup. updateFrame moves that tree by the elapsed frame time while counting timeLeft
 * down, paintBackground draws it with the spawner and overlay, and paint shows text for whichever
 * text range timeLeft falls in. Nearly all state is static, so onExit nulls it, and
 * onEnter must run before updateFrame, paintBackground or handleKey. Pausing is held in two places, the static
 * paused flag and flag 2 of the inherited flags; the pause key sets both, and the paused-mode
 * 262144 key and the action passed to ChannelSetup clear both.
 */
import java.util.Random;

public final class GameScene2 extends Screen {

    private Scene camera;

    private ActionSequencer menu;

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

    private static Behavior spawner;

    private static Sound track;

    /**
     * Pairs of exclusive bounds on timeLeft, and paint shows one text per pair.
     * Starting from 44000, a total frame time of 12000 leaves 32000, which is inside { 28000,
     * 34000 }, so the fourth text shows.
     */
    private static final int[][] textRanges = { { 1000, 12000 },
            { 15000, 19000 }, { 20000, 24000 }, { 28000, 34000 },
            { 35000, 41000 } };

    private static int timeLeft;

    private static boolean paused;

    private static Vector wobble;

    /**
     * Fixed seed, so the wobble offsets follow the same sequence on every run.
     */
    private static Random random = new Random(0L);

    private static boolean shaking;

    /**
     * Counts down on every update, even when no shake is active, and is reset to 1000 only when a
     * shake starts.
     */
    private static int shakeTimer;

    public final int onEnter() {
        ImageAssets.loadImages();
        menu = new ActionSequencer();
        // The first action leaves for screens[3]; the second clears both pause markers, the static flag
        // and flag 2.
        ChannelSetup.setup(
                new Animatable() {
                    public final void reset() {
                        Display.screenManager.setNextScreen(Display.screens[3]);
                    }

                    public final boolean isFinished() {
                        return true;
                    }
                },
                new Animatable() {
                    public final void reset() {
                        GameScene2.setPaused(false);
                        GameScene2.this.advance(0L, 2L);
                    }

                    public final boolean isFinished() {
                        return true;
                    }
                }, menu, 34);

        camera = Scene.create(Display.displayWidth, Display.displayHeight, 768,
                10, 8192);
        camera.setPosition(0, 0, 500);
        Display.renderer.setScene(camera);

        Drawable hull;
        hull = ResourceRegistry.getDrawable(7000);
        Drawable turret;
        turret = ResourceRegistry.getDrawable(7001);
        Hit gun02;
        gun02 = ResourceRegistry.getDrawable(7003);
        Hit rocket;
        rocket = ResourceRegistry.getDrawable(7004);
        Hit gun01;
        gun01 = ResourceRegistry.getDrawable(7002);
        Hit head;
        head = ResourceRegistry.getDrawable(7005);
        Hit cover;
        cover = ResourceRegistry.getDrawable(7007);
        Drawable shadow;
        (shadow = ResourceRegistry.getDrawable(7006)).setPosition(0, 5, 0);
        shadow.priority = 2;

        Display.renderer.setEnabled(true);
        hull.priority = 3;
        turret.priority = 3;
        ((Drawable) gun02).priority = 3;
        ((Drawable) rocket).priority = 3;
        ((Drawable) gun01).priority = 3;
        ((Drawable) head).priority = 3;
        ((Drawable) cover).priority = 3;

        // Sound objects serve as group nodes that take children and their own position and
        // rotation. The tree built below is rootGroup holding cameraGroup, tankGroup, track and
        // resource 900.
        cameraGroup = new Sound();
        cameraGroup.add(camera);
        cameraGroup.setMode((short) 2);
        cameraGroup.setRotation(-120, -1324, 0);
        cameraGroup.setPosition(-100, 100, 2048);

        muzzle = new Sound();
        // Placed 65 less in z than gun02; handleKey spawns from this node.
        muzzle.setPosition(gun02.getX(), gun02.getY(), gun02.getZ() - 65);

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
        turretGroup.setRotation(0, 386, 0);

        tankGroup = new Sound();
        tankGroup.add(hull);
        tankGroup.add(turretGroup);
        tankGroup.add(shadow);
        tankGroup.setPosition(-100, 0, 2048);

        rootGroup = new Sound();
        rootGroup.add(cameraGroup);
        rootGroup.add(tankGroup);

        // The first triple (-1, 50, 108) becomes gunGroupVector (-1, 108, -50), where gunGroup is
        // placed below; the other four triples go to rocketVector, gun01Vector, headVector and
        // coverVector in order.
        setVectors(-1, 50, 108, 51, 12, 135, -16, 79, 105, 0, -13, 124, 0,
                -31, 135);

        rocket.setPosition(rocketVector.x, rocketVector.y, rocketVector.z);
        gun01.setPosition(gun01Vector.x, gun01Vector.y, gun01Vector.z);
        gunGroup.setPosition(gunGroupVector.x, gunGroupVector.y, gunGroupVector.z);
        head.setPosition(headVector);

        cover.setRotation(2048, 0, 0);
        cover.setPosition(coverVector);

        GameWorld explosion;
        (explosion = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable.priority = 2;
        Drawable shot;
        (shot = ResourceRegistry.getDrawable(9901)).priority = 3;
        spawner = new Behavior(5, 4000, 3000, 100, 900, shot,
                Display.renderer, explosion);

        track = new Sound();

        Hit[] modules;
        modules = new Hit[10];

        int offset;
        // Each step places one 1001 and one 1002 tile at the same x, so the five pairs sit at 0,
        // -2048, -4096, -6144 and -8192; offset is always even, so offset / 2 and offset >> 1
        // agree.
        for (offset = 0; offset < 10; offset += 2) {
            (modules[offset] = ResourceRegistry.getDrawable(1001))
                    .setPosition(-2048 * (offset / 2), 0, 0);
            track.add(modules[offset]);
            (modules[offset + 1] = ResourceRegistry.getDrawable(1002))
                    .setPosition(-2048 * (offset >> 1), 0, 0);
            track.add(modules[offset + 1]);
        }

        track.setRotation(0, -1024, 0);
        rootGroup.add(track);
        rootGroup.add(ResourceRegistry.getDrawable(900));

        timeLeft = 44000;
        paused = false;
        wobble = new Vector();
        shakeTimer = 1000;
        shaking = false;

        if (Display.musicEnabled && !Display.music.isMidiPlaying()) {
            Display.music.playMusic();
        }

        return 0;
    }

    // Each vector takes (x, z, -y) of its coordinate triple
    private static void setVectors(int gunGroupX, int gunGroupY, int gunGroupZ,
            int rocketX, int rocketY, int rocketZ, int gun01X, int gun01Y, int gun01Z,
            int headX, int headY, int headZ, int coverX, int coverY, int coverZ) {
        gunGroupVector = new Vector(gunGroupX, gunGroupZ, -gunGroupY);
        rocketVector = new Vector(rocketX, rocketZ, -rocketY);
        gun01Vector = new Vector(gun01X, gun01Z, -gun01Y);
        headVector = new Vector(headX, headZ, -headY);
        coverVector = new Vector(coverX, coverZ, -coverY);
    }

    public final void handleKey(int keys) {
        // While paused, keys go to the menu. 262144 also leaves pause, clearing the static
        // flag and flag 2, then reaches default and returns.
        if (paused) {
            switch (keys) {
            case 4:
            case 32768:
                menu.retreatCurrent();
                return;

            case 32:
            case 4096:
            case 131072:
                menu.confirmCurrent();
                return;

            case 256:
            case 65536:
                menu.advanceCurrent();
                return;

            case 262144:
                menu.checkTriggerCurrent();
                paused = false;
                this.advance(0L, 2L);

            default:
                return;
            }
        } else if ((super.state & 2L) != 0L) {
            // flag 2 is set while the game is paused
            return;
        } else {
            switch (keys) {
            case 32:
            case 4096:
                if (!shaking) {
                    // A spawn is ignored while a shake runs. A shake starts only when turretGroup's
                    // distance is strictly between 300 and 800, for example 500 but not 300.
                    spawner.fire(muzzle);
                    if (turretGroup.getDistance() > 300
                            && turretGroup.getDistance() < 800) {
                        shaking = true;
                        shakeTimer = 1000;
                        return;
                    }
                }
                break;
            case 262144:
                // The same key that leaves paused mode enters it here, setting flag 2 so updateFrame
                // stops and later keys take the paused branch.
                paused = true;
                this.advance(2L, 0L);
                break;

            default:
                return;
            }
        }
    }

    public final void handleKeyRelease(int key) {
    }

    public final void onExit() {
        ImageAssets.unloadImages();

        // Statics outlive the instance, so they are nulled here; spawner is released before its
        // reference is dropped.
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

        if (spawner != null) {
            spawner.release();
        }
        spawner = null;

        ResourceRegistry.releaseAll();
        System.gc();
    }

    public final void paint() {
        ArrayItemList.drawBar(true);
        ArrayItemList.drawBar(false);
        Text.draw(Strings.get(29), Display.displayWidth
                - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1,
                (byte) 0, 6);

        if (timeLeft > textRanges[0][0]
                && timeLeft < textRanges[0][1]) {
            Text.draw(Strings.get(116),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 1,
                    (byte) 2, 12);
        }

        if (timeLeft > textRanges[1][0]
                && timeLeft < textRanges[1][1]) {
            Text.draw(new StringBuffer()
                    .append(Strings.get(118)).append(" !")
                    .toString(), Display.displayWidth >> 1,
                    Display.displayHeight - Display.displayHeight / 5,
                    (byte) 2, 12);
        }

        if (timeLeft > textRanges[2][0]
                && timeLeft < textRanges[2][1]) {
            Text.draw(Strings.get(117),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 2,
                    (byte) 2, 12);
        }

        if (timeLeft > textRanges[3][0]
                && timeLeft < textRanges[3][1]) {
            Text.draw("B L U E W A V E", Display.displayWidth >> 1,
                    Display.displayHeight - Display.displayHeight / 5,
                    (byte) 2, 12);
        }

        if (timeLeft > textRanges[4][0]
                && timeLeft < textRanges[4][1]) {
            Text.draw(Strings.get(119),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 2,
                    (byte) 2, 12);
        }

        // updateCurrent runs on every overlay draw while paused, not just once.
        if (paused) {
            menu.updateCurrent();
        }
    }

    public final void paintBackground() {
        // Fills the whole display with one colour first, so nothing from the previous frame shows
        // through.
        Display.graphics.setColor(7582450);
        Display.graphics.fillRect(0, 0, Display.displayWidth,
                Display.displayHeight);

        Display.frameManager.bindGraphics(Display.graphics);
        Display.renderer.render(rootGroup);
        spawner.render();
        Display.renderer.render(super.overlayGroup);
        Display.frameManager.releaseGraphics(Display.graphics);
    }

    public final void onStateChange(long on, long off) {
    }

    public final void updateFrame() {
        // Flag 2 freezes the whole scene: there is no movement, countdown or shake timing while it
        // is set.
        if ((super.state & 2L) != 0L) {
            return;
        }

        int i;
        // Publishes the elapsed time, which Trigger.onUpdate subtracts from its timer.
        ImageAssets.frameDelta = (int) super.delta;

        turretGroup.setRotation(0, MathUtil.sin(timeLeft >> 1) / 6 + 350, 0);
        spawner.update((int) super.delta);

        // Taken before the move, from tankGroup' z. At the starting z of 2048 this gives (2048 +
        // 2048) / 2048 = 2, so track go to 2048 + 2 * 2048 = 6144.
        i = (tankGroup.getZ() + 2048) / 2048;

        // Unary minus binds before >> 2, so a delta of 50 gives -50 >> 2 = -13, rounding
        // toward negative infinity.
        tankGroup.move(0, 0, -(int) super.delta >> 2);

        if (timeLeft > 5000) {
            cameraGroup.move(0, 0, -(int) super.delta >> 2);
            track.setPosition(0, 0, 2048 + i * 2048);
        }

        timeLeft -= super.delta;

        if (timeLeft < 0) {
            Display.screenManager.setNextScreen(Display.screens[3]);
        }

        shakeTimer -= (int) super.delta;

        if (shaking) {
            // With a delta of 50, the timer falls below 750 after 6 updates and reaches 0
            // after 20, which ends the shake. Each offset is the difference of two values in
            // 0..19, so it lies in -19..19.
            if (shakeTimer < 750) {
                wobble.x = random.nextInt(20) - random.nextInt(20);
                wobble.y = random.nextInt(20) - random.nextInt(20);
            }

            shaking = shakeTimer > 0;
        } else {
            wobble.set(0, 0, 0);
        }

        // The base position (-100, 100) matches the one set in onEnter, so with zero wobble the
        // cameraGroup sits where it was placed.
        cameraGroup.setPosition(-100 + wobble.x, 100 + wobble.y,
                cameraGroup.getZ());
    }

    /**
     * Returns its argument; only the static flag changes, not flag 2.
     */
    public static boolean setPaused(boolean value) {
        paused = value;
        return value;
    }
}
