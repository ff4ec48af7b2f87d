/*
 * Runs a three-state machine for screen changes: 1 means a switch is pending, 2 means the current
 * screen is still entering and 0 means it is running. setNextScreen queues a screen and calls its
 * init at once. update then exits the old screen, activates the new one and calls onEnter on every
 * update until it returns zero or less. The LoadingThread is started when an existing screen is
 * left and stopped when entry completes, and keys reach the screen only while it is running.
 */
import javax.microedition.lcdui.game.GameCanvas;

public final class ScreenManager
{
  private GameCanvas canvas;
  private LoadingThread loadingThread;
  public Screen currentScreen;
  private Screen nextScreen;
  /**
   * Starts in the entering state with no screen, so update does nothing until setNextScreen is
   * called.
   */
  private short state = 2;
  
  public ScreenManager(final GameCanvas canvas, final LoadingThread loadingThread) {
    this.canvas = canvas;
    this.loadingThread = loadingThread;
    if (this.loadingThread != null) {
      this.loadingThread.canvas = this.canvas;
    }
  }
  
  public final void setNextScreen(final Screen s) {
    nextScreen = s;
    state = 1;
    if (nextScreen != null) {
      nextScreen.init();
    }
  }
  
  public final void keyPressed(final int keyCode) {
    if (currentScreen != null && state == 0) {
      currentScreen.keyPressed(keyCode);
    }
  }
  
  public final void keyReleased(final int keyCode) {
    if (currentScreen != null && state == 0) {
      currentScreen.keyReleased(keyCode);
    }
  }
  
  public final void update() {
    try {
      switch (state) {
        case 0: {
          if (currentScreen == null) {
            return;
          }
          // Each running update calls update, updateFrame, paintBackground and paint in that order, then
          // flushes the canvas to the display.
          currentScreen.update();
          currentScreen.updateFrame();
          currentScreen.paintBackground();
          currentScreen.paint();
          canvas.flushGraphics();
          break;
        }
        case 1: {
          if (currentScreen != null) {
            if (loadingThread != null) {
              loadingThread.start();
            }
            currentScreen.onExit();
          }
          currentScreen = nextScreen;
          if (currentScreen != null) {
            currentScreen.activate();
          }
          state = 2;
          break;
        }
        case 2: {
          if (currentScreen != null) {
            if (currentScreen.onEnter() <= 0) {
              if (loadingThread != null) {
                loadingThread.stop();
              }
              state = 0;
              currentScreen.start();
            }
            break;
          }
          break;
        }
      }
    }
    catch (Exception e) {
      // Exceptions are printed and swallowed with state unchanged, so a failing onEnter is tried
      // again on the next update.
      e.printStackTrace();
    }
  }
  
  public final void pauseScreen() {
    if (currentScreen != null) {
      currentScreen.activate();
      currentScreen.advance(2L, 0L);
    }
  }
  
  public final void unpauseScreen() {
    if (currentScreen != null) {
      currentScreen.activate();
      currentScreen.advance(0L, 2L);
    }
  }
  
  public final void activateScreen() {
    if (currentScreen != null) {
      currentScreen.activate();
    }
  }
}
