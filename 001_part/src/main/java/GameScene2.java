/*
 * Builds and runs a scrolling scene. initialize loads resources into a tree of Sound nodes rooted
 * at fishLayer. update moves that tree by the elapsed frame time while counting stageDistance
 * down, render draws it with the spawner and overlay, and drawOverlay shows text for whichever
 * stage range stageDistance falls in. Nearly all state is static, so release nulls it, and
 * initialize must run before update, render or onKey. Pausing is held in two places, the static
 * paused flag and flag 2 of the inherited flags; the pause key sets both, and the paused-mode
 * 262144 key and the action passed to ChannelSetup clear both.
 */
import java.util.Random;

public final class GameScene2 extends Screen {

    private Scene hud;

    private ActionSequencer listener;

    private static Sound backdrop;

    private static Sound ground;

    private static Sound mountains;

    private static Sound seaFloor;

    private static Sound shoal;

    private static Sound fishLayer;

    private static Vector tailVector;

    private static Vector finVector;

    private static Vector eyeVector;

    private static Vector mouthVector;

    private static Vector fishVector;

    private static Behavior spawner;

    private static Sound waves;

    /**
     * Pairs of exclusive bounds on stageDistance, and drawOverlay shows one text per pair.
     * Starting from 44000, a total frame time of 12000 leaves 32000, which is inside { 28000,
     * 34000 }, so the fourth text shows.
     */
    private static final int[][] stageRanges = { { 1000, 12000 },
            { 15000, 19000 }, { 20000, 24000 }, { 28000, 34000 },
            { 35000, 41000 } };

    private static int stageDistance;

    private static boolean paused;

    private static Vector wobble;

    /**
     * Fixed seed, so the wobble offsets follow the same sequence on every run.
     */
    private static Random random = new Random(0L);

    private static boolean bonusActive;

    /**
     * Counts down on every update, even when no bonus is active, and is reset to 1000 only when a
     * bonus starts.
     */
    private static int bonusTimer;

    public final int onEnter() {
        ImageAssets.loadImages();
        listener = new ActionSequencer();
        // The first action plays sound 3; the second clears both pause markers, the static flag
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
                        GameScene2.this.advance(0L, (long) 2);
                    }

                    public final boolean isFinished() {
                        return true;
                    }
                }, listener, 34);

        hud = Scene.create(Display.displayWidth, Display.displayHeight, 768,
                10, 8192);
        hud.setPosition(0, 0, 500);
        Display.renderer.setScene(hud);

        Drawable scene;
        scene = ResourceRegistry.getDrawable(7000);
        Drawable mist;
        mist = ResourceRegistry.getDrawable(7001);
        Hit rocks;
        rocks = ResourceRegistry.getDrawable(7003);
        Hit volcano;
        volcano = ResourceRegistry.getDrawable(7004);
        Hit rock1;
        rock1 = ResourceRegistry.getDrawable(7002);
        Hit rock2;
        rock2 = ResourceRegistry.getDrawable(7005);
        Hit rock3;
        rock3 = ResourceRegistry.getDrawable(7007);
        Drawable cave;
        (cave = ResourceRegistry.getDrawable(7006)).setPosition(0, 5, 0);
        cave.priority = 2;

        Display.renderer.setEnabled(true);
        scene.priority = 3;
        mist.priority = 3;
        ((Drawable) rocks).priority = 3;
        ((Drawable) volcano).priority = 3;
        ((Drawable) rock1).priority = 3;
        ((Drawable) rock2).priority = 3;
        ((Drawable) rock3).priority = 3;

        // Sound objects serve as group nodes that take children and their own position and
        // rotation. The tree built below is fishLayer holding backdrop, mountains, waves and
        // resource 900.
        backdrop = new Sound();
        backdrop.add(hud);
        backdrop.setMode((short) 2);
        backdrop.setRotation(-120, -1324, 0);
        backdrop.setPosition(-100, 100, 2048);

        shoal = new Sound();
        // Placed 65 less in z than rocks; onKey spawns from this node.
        shoal.setPosition(rocks.getX(), rocks.getY(), rocks.getZ() - 65);

        seaFloor = new Sound();
        seaFloor.add(rocks);
        seaFloor.add(shoal);

        ground = new Sound();
        ground.add(mist);
        ground.add(seaFloor);
        ground.add(volcano);
        ground.add(rock1);
        ground.add(rock2);
        ground.add(rock3);
        ground.setRotation(0, 386, 0);

        mountains = new Sound();
        mountains.add(scene);
        mountains.add(ground);
        mountains.add(cave);
        mountains.setPosition(-100, 0, 2048);

        fishLayer = new Sound();
        fishLayer.add(backdrop);
        fishLayer.add(mountains);

        // The first triple (-1, 50, 108) becomes tailVector (-1, 108, -50), where seaFloor is
        // placed below; the other four triples go to finVector, eyeVector, mouthVector and
        // fishVector in order.
        setVectors(-1, 50, 108, 51, 12, 135, -16, 79, 105, 0, -13, 124, 0,
                -31, 135);

        volcano.setPosition(finVector.x, finVector.y, finVector.z);
        rock1.setPosition(eyeVector.x, eyeVector.y, eyeVector.z);
        seaFloor.setPosition(tailVector.x, tailVector.y, tailVector.z);
        rock2.setPosition(mouthVector);

        rock3.setRotation(2048, 0, 0);
        rock3.setPosition(fishVector);

        GameWorld figure;
        ((Drawable) (figure = new GameWorld(ResourceRegistry.getDrawable(9910))).drawable).priority = 2;
        Drawable enemyFish;
        (enemyFish = ResourceRegistry.getDrawable(9901)).priority = 3;
        spawner = new Behavior(5, 4000, 3000, 100, 900, enemyFish,
                Display.renderer, figure);

        waves = new Sound();

        Hit[] seaFloors;
        seaFloors = new Hit[10];

        int offset;
        // Each step places one 1001 and one 1002 tile at the same x, so the five pairs sit at 0,
        // -2048, -4096, -6144 and -8192; offset is always even, so offset / 2 and offset >> 1
        // agree.
        for (offset = 0; offset < 10; offset += 2) {
            (seaFloors[offset] = ResourceRegistry.getDrawable(1001))
                    .setPosition(-2048 * (offset / 2), 0, 0);
            waves.add(seaFloors[offset]);
            (seaFloors[offset + 1] = ResourceRegistry.getDrawable(1002))
                    .setPosition(-2048 * (offset >> 1), 0, 0);
            waves.add(seaFloors[offset + 1]);
        }

        waves.setRotation(0, -1024, 0);
        fishLayer.add(waves);
        fishLayer.add(ResourceRegistry.getDrawable(900));

        stageDistance = 44000;
        paused = false;
        wobble = new Vector();
        bonusTimer = 1000;
        bonusActive = false;

        if (Display.musicEnabled && !Display.music.isMidiPlaying()) {
            Display.music.playMusic();
        }

        return 0;
    }

    // Each vector takes (x, z, -y) of its coordinate triple
    private static void setVectors(int fishPosX, int fishPosY, int fishPosZ,
            int tailX, int tailY, int tailZ, int finX, int finY, int finZ,
            int eyeX, int eyeY, int eyeZ, int mouthX, int mouthY, int mouthZ) {
        tailVector = new Vector(fishPosX, fishPosZ, -fishPosY);
        finVector = new Vector(tailX, tailZ, -tailY);
        eyeVector = new Vector(finX, finZ, -finY);
        mouthVector = new Vector(eyeX, eyeZ, -eyeY);
        fishVector = new Vector(mouthX, mouthZ, -mouthY);
    }

    public final void handleKey(int keys) {
        // While paused, keys go to the listener. 262144 also leaves pause, clearing the static
        // flag and flag 2, then reaches default and returns.
        if (paused) {
            switch (keys) {
            case 4:
            case 32768:
                listener.retreatCurrent();
                return;

            case 32:
            case 4096:
            case 131072:
                listener.confirmCurrent();
                return;

            case 256:
            case 65536:
                listener.advanceCurrent();
                return;

            case 262144:
                listener.checkTriggerCurrent();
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
                if (!bonusActive) {
                    // A spawn is ignored while a bonus runs. A bonus starts only when ground's
                    // distance is strictly between 300 and 800, for example 500 but not 300.
                    spawner.fire(shoal);
                    if (ground.getDistance() > 300
                            && ground.getDistance() < 800) {
                        bonusActive = true;
                        bonusTimer = 1000;
                        return;
                    }
                }
                break;
            case 262144:
                // The same key that leaves paused mode enters it here, setting flag 2 so update
                // stops and later keys take the paused branch.
                paused = true;
                this.advance(2L, 0L);
                break;

            default:
                return;
            }
        }
    }

    public final void onTick(int event) {
    }

    public final void onExit() {
        ImageAssets.unloadImages();

        // Statics outlive the instance, so they are nulled here; spawner is released before its
        // reference is dropped.
        listener = null;
        hud = null;
        backdrop = null;
        ground = null;
        mountains = null;
        seaFloor = null;
        shoal = null;
        fishLayer = null;
        tailVector = null;
        finVector = null;
        eyeVector = null;
        mouthVector = null;
        fishVector = null;

        if (spawner != null) {
            spawner.release();
        }
        spawner = null;

        ResourceRegistry.releaseAll();
        System.gc();
    }

    public final void paint() {
        ArrayItemList.setEnabled(true);
        ArrayItemList.setEnabled(false);
        Text.draw(Strings.get(29), Display.displayWidth
                - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1,
                (byte) 0, 6);

        if (stageDistance > stageRanges[0][0]
                && stageDistance < stageRanges[0][1]) {
            Text.draw(Strings.get(116),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 1,
                    (byte) 2, 12);
        }

        if (stageDistance > stageRanges[1][0]
                && stageDistance < stageRanges[1][1]) {
            Text.draw(new StringBuffer()
                    .append(Strings.get(118)).append(" !")
                    .toString(), Display.displayWidth >> 1,
                    Display.displayHeight - Display.displayHeight / 5,
                    (byte) 2, 12);
        }

        if (stageDistance > stageRanges[2][0]
                && stageDistance < stageRanges[2][1]) {
            Text.draw(Strings.get(117),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 2,
                    (byte) 2, 12);
        }

        if (stageDistance > stageRanges[3][0]
                && stageDistance < stageRanges[3][1]) {
            Text.draw("B L U E W A V E", Display.displayWidth >> 1,
                    Display.displayHeight - Display.displayHeight / 5,
                    (byte) 2, 12);
        }

        if (stageDistance > stageRanges[4][0]
                && stageDistance < stageRanges[4][1]) {
            Text.draw(Strings.get(119),
                    Display.displayWidth >> 1,
                    Display.displayHeight >> 2,
                    (byte) 2, 12);
        }

        // updateCurrent runs on every overlay draw while paused, not just once.
        if (paused) {
            listener.updateCurrent();
        }
    }

    public final void onLeave() {
        // Fills the whole display with one colour first, so nothing from the previous frame shows
        // through.
        Display.graphics.setColor(7582450);
        Display.graphics.fillRect(0, 0, Display.displayWidth,
                Display.displayHeight);

        Display.frameManager.bindGraphics(Display.graphics);
        Display.renderer.render(fishLayer);
        spawner.render();
        Display.renderer.render(super.overlayGroup);
        Display.frameManager.releaseGraphics(Display.graphics);
    }

    public final void onPointer(long oldState, long newState) {
    }

    public final void onResume() {
        // Flag 2 freezes the whole scene: there is no movement, countdown or bonus timing while it
        // is set.
        if ((super.state & 2L) != 0L) {
            return;
        }

        int i;
        // Publishes the elapsed time, which Trigger.onEnter subtracts from its timer.
        ImageAssets.loadState = (int) super.delta;

        ground.setRotation(0, MathUtil.sin(stageDistance >> 1) / 6 + 350, 0);
        spawner.update((int) super.delta);

        // Taken before the move, from mountains' z. At the starting z of 2048 this gives (2048 +
        // 2048) / 2048 = 2, so waves go to 2048 + 2 * 2048 = 6144.
        i = (mountains.getZ() + 2048) / 2048;

        // Unary minus binds before >> 2, so a frameTime of 50 gives -50 >> 2 = -13, rounding
        // toward negative infinity.
        mountains.move(0, 0, -(int) super.delta >> 2);

        if (stageDistance > 5000) {
            backdrop.move(0, 0, -(int) super.delta >> 2);
            waves.setPosition(0, 0, 2048 + i * 2048);
        }

        stageDistance -= super.delta;

        if (stageDistance < 0) {
            Display.screenManager.setNextScreen(Display.screens[3]);
        }

        bonusTimer -= (int) super.delta;

        if (bonusActive) {
            // With a frameTime of 50, the timer falls below 750 after 6 updates and reaches 0
            // after 20, which ends the bonus. Each offset is the difference of two values in
            // 0..19, so it lies in -19..19.
            if (bonusTimer < 750) {
                wobble.x = random.nextInt(20) - random.nextInt(20);
                wobble.y = random.nextInt(20) - random.nextInt(20);
            }

            bonusActive = bonusTimer > 0;
        } else {
            wobble.set(0, 0, 0);
        }

        // The base position (-100, 100) matches the one set in initialize, so with zero wobble the
        // backdrop sits where it was placed.
        backdrop.setPosition(-100 + wobble.x, 100 + wobble.y,
                backdrop.getZ());
    }

    /**
     * Returns its argument; only the static flag changes, not flag 2.
     */
    public static boolean setPaused(boolean value) {
        paused = value;
        return value;
    }
}
