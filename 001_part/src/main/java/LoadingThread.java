/*
 * Runs a background loop that calls printLoading and then flushes the canvas, if one is set, every
 * 200 ms. The loop ends when stop clears the flag, a later start replaces its thread or the sleep
 * throws. Each start call spawns a new Thread. Subclasses override printLoading to draw.
 */
import javax.microedition.lcdui.game.GameCanvas;

public class LoadingThread implements Runnable {

    public GameCanvas canvas;
    private volatile Thread thread;
    private volatile boolean running = false;

    public void run() {
        while (running && thread == Thread.currentThread()) {
            printLoading();
            if (canvas != null) {
                canvas.flushGraphics();
            }
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                running = false;
            }
        }
    }

    public void printLoading() {
        System.out.println("loading thread ..." + System.currentTimeMillis());
    }

    public final void stop() {
        running = false;
    }

    public final void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }
}
