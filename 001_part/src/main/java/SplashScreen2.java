/*
 * Shows two logos on white for two seconds each, then a camouflage background with a two-item menu
 * that turns sound and music on or off together before moving to screens[1]. onEnter loads the
 * images and builds the menu inside an ActionSequencer. paint picks the phase from the inherited
 * elapsed time, and handleKey forwards keys to the menu only once the logo phases are over. onExit
 * drops the images and menu so they can be collected.
 */
import javax.microedition.lcdui.Image;

public final class SplashScreen2
  extends Screen
{
  private Image secondLogo;
  private Image firstLogo;
  private Image background;
  private String versionText;
  private boolean splashDone;
  private ActionSequencer menu;
  
  @Override
  public final int onEnter() {
    try {
      secondLogo = ScaledImages.loadScaledImage("/contentTankRaid/interface/abyss_logo.png");
      firstLogo = ScaledImages.loadScaledImage("/contentTankRaid/interface/seclub_logo.png");
      background = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
    }
    catch (Exception e) {
      secondLogo = null;
      firstLogo = null;
    }
    // Reads MIDlet-Version from the application descriptor through the running MIDlet.
    versionText = new StringBuffer().append("Version ").append(Display.midlet.getAppProperty("MIDlet-Version")).toString();
    Display.font.stringWidth(versionText);
    Display.font.getHeight();
    ImageAssets.loadImages();
    menu = new ActionSequencer();
    final ChannelState menuState = new DefaultChannelState();
    final ItemList items = new ArrayItemList();
    // Both menu items share this shape: choosing one sets sound and music to its enabled flag and
    // requests screens[1], and isFinished always reports true.
    items.addItem(new ItemBinding(new Animatable() {
      public boolean enabled = true;
      
      @Override
      public final void reset() {
        Display.soundOn = enabled;
        Display.musicEnabled = enabled;
        Display.screenManager.setNextScreen(Display.screens[1]);
      }
      
      @Override
      public final boolean isFinished() {
        return true;
      }
    }, new StringBuffer().append(Strings.get(7)).append(" ").append(Strings.get(4)).toString()));
    items.addItem(new ItemBinding(new Animatable() {
      public boolean enabled = false;
      
      @Override
      public final void reset() {
        Display.soundOn = enabled;
        Display.musicEnabled = enabled;
        Display.screenManager.setNextScreen(Display.screens[1]);
      }
      
      @Override
      public final boolean isFinished() {
        return true;
      }
    }, new StringBuffer().append(Strings.get(7)).append(" ").append(Strings.get(5)).toString()));
    menuState.items = items;
    menuState.okTrigger = new Trigger(null, false);
    menu.add(menuState);
    splashDone = false;
    return 0;
  }
  
  @Override
  public final void paint() {
    // Phases by time: under 2000 ms firstLogo, until 4000 ms secondLogo, then the menu. Color -1
    // fills white and anchor 3 centers the image on the screen middle.
    if (elapsed < 2000L) {
      Display.graphics.setColor(-1);
      Display.graphics.fillRect(0, 0, Display.displayWidth, Display.displayHeight);
      Display.graphics.drawImage(firstLogo, Display.displayWidth / 2, Display.displayHeight / 2, 3);
    }
    else if (elapsed < 4000L) {
      Display.graphics.setColor(-1);
      Display.graphics.fillRect(0, 0, Display.displayWidth, Display.displayHeight);
      Display.graphics.drawImage(secondLogo, Display.displayWidth / 2, Display.displayHeight / 2, 3);
    }
    else {
      // Set while painting, so key handling starts with the first frame that shows the menu.
      splashDone = true;
      Display.graphics.drawImage(background, 0, 0, 0);
      menu.updateCurrent();
    }
  }
  
  @Override
  public final void paintBackground() {}
  
  @Override
  public final void onExit() {
    secondLogo = null;
    firstLogo = null;
    background = null;
    menu = null;
    versionText = null;
    System.gc();
  }
  
  @Override
  public final void updateFrame() {
    // Publishes the latest frame delta to ImageAssets.
    ImageAssets.frameDelta = (int)delta;
  }
  
  @Override
  public final void handleKeyRelease(final int key) {}
  
  @Override
  public final void onStateChange(final long on, final long off) {}
  
  @Override
  public final void handleKey(final int keyCode) {
    // Keys before the menu appears are ignored; afterwards each group of key codes maps to
    // retreatCurrent, confirmCurrent or advanceCurrent on menu.
    if (splashDone) {
      switch (keyCode) {
        case 4:
        case 32768: {
          menu.retreatCurrent();
          break;
        }
        case 32:
        case 4096:
        case 131072: {
          menu.confirmCurrent();
          break;
        }
        case 256:
        case 65536: {
          menu.advanceCurrent();
          break;
        }
      }
    }
  }
}
