/*
 * Shows the high-score table or, when the pending score beats a stored one, an eight-character
 * name entry. All fields except background are static, so the mode, cursor and pending score
 * outlive any one instance; setPendingScore sets the score from outside. onEnter picks the mode,
 * paint draws it and updateFrame drives the cursor blink. handleKey either leaves the table or edits,
 * saves or cancels the name, and saving inserts the entry into Display.highScoreNames and Display.highScores,
 * dropping the lowest row.
 */
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends Screen
{
  /**
   * Top of the first table row, a scaled 20-pixel gap plus one text line, computed once when the
   * class loads.
   */
  private static final short headerY = (short)(ScaledImages.scaleHeight(20) + Text.height());
  private Image background;
  private static boolean entryMode;
  private static NameEntry nameEntry;
  /**
   * Holds the pending score: onEnter tests it and a save stores it, and it is reset to zero after
   * a save or a cancel.
   */
  private static int pendingScore;
  private static int nameX;
  private static int charSpacing;
  private static int blinkTimer;
  private static int inputDelay;
  
  public HighScoreScreen() {
    nameEntry = new NameEntry((byte)8);
    pendingScore = 0;
    charSpacing = Text.width("_") * 2;
    // Centers eight slots of charSpacing each, e.g. width 240 and spacing 12 give (240 - 96) >> 1
    // = 72.
    nameX = Display.displayWidth - 8 * charSpacing >> 1;
  }
  
  @Override
  public final int onEnter() {
    try {
      background = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
    }
    catch (Exception e) {
      background = null;
    }
    blinkTimer = 0;
    // Entry mode only when the pending score beats a stored score; otherwise the game settings go
    // back to their start values, as they do when the entry ends.
    entryMode = qualifiesForScore(pendingScore);
    if (entryMode) {
      nameEntry.setName(Display.playerName);
    }
    if (!entryMode) {
      resetBonusRun();
    }
    if (Display.musicEnabled && !Display.music.isMidiPlaying()) {
      Display.music.playMusic();
    }
    return 0;
  }
  
  private static void resetBonusRun() {
    Display.savedScore = 0;
    Display.bonusRound = 1;
    Display.savedShotAmmo = 25;
    Display.savedBeamAmmo = 3;
    Display.savedHealth = 1000;
  }
  
  @Override
  public final void paint() {
    Display.graphics.drawImage(background, 0, 0, 0);
    ArrayItemList.drawBar(true);
    if (!entryMode) {
      Text.setFont(0);
      Text.draw(Strings.get(28), Display.displayWidth - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 6);
      Text.draw(Strings.get(30), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
      Text.setFont(2);
      Text.draw(GameScene.truncateLabel(Display.displayWidth - 15, Strings.get(40)), Display.displayWidth >> 1, ScaledImages.scaleHeight(10), 24);
      Display.graphics.drawRect(ScaledImages.scaleWidth(10) - 1, ScaledImages.scaleHeight(15) + Text.height() - 1, Display.displayWidth - ScaledImages.scaleWidth(20) + 2, 2);
      Display.graphics.setColor(16777215);
      Display.graphics.drawLine(ScaledImages.scaleWidth(10), ScaledImages.scaleHeight(15) + Text.height(), Display.displayWidth - ScaledImages.scaleWidth(10), ScaledImages.scaleHeight(15) + Text.height());
      Text.setFont(0);
      // Names sit a scaled 5 pixels left of center and scores 5 right of it, each row one text
      // height below the last, starting at headerY.
      for (int i = 0; i < Display.highScoreCount; ++i) {
        Text.draw(Display.highScoreNames[i], (Display.displayWidth >> 1) - ScaledImages.scaleWidth(5), HighScoreScreen.headerY + i * Text.height(), 18);
        Text.draw(new StringBuffer().append("").append(Display.highScores[i]).toString(), (Display.displayWidth >> 1) + ScaledImages.scaleWidth(5), HighScoreScreen.headerY + i * Text.height(), 17);
      }
    }
    else {
      Text.setFont(0);
      Text.draw(Strings.get(29), Display.displayWidth - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 6);
      Text.draw(Strings.get(27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
      Text.setFont(2);
      Text.draw(new StringBuffer().append(Strings.get(44)).append(" !").toString(), Display.displayWidth >> 1, (Display.displayHeight >> 1) - ScaledImages.scaleHeight(30), 24);
      Text.draw(Strings.get(39), Display.displayWidth >> 1, (Display.displayHeight >> 1) + ScaledImages.scaleHeight(30), 24);
      for (int j = 0; j < 8; ++j) {
        // The selected slot's underscore is drawn only while blinkTimer is positive; the other
        // slots always show theirs in font 1.
        if (j == nameEntry.cursor) {
          Text.setFont(0);
          if (blinkTimer > 0) {
            Text.draw("_", HighScoreScreen.nameX + HighScoreScreen.charSpacing * j, (Display.displayHeight >> 1) + ScaledImages.scaleHeight(4), 24);
          }
        }
        else {
          Text.setFont(1);
          Text.draw("_", HighScoreScreen.nameX + HighScoreScreen.charSpacing * j, (Display.displayHeight >> 1) + ScaledImages.scaleHeight(4), 24);
        }
        Text.draw(String.valueOf(nameEntry.getChar((byte)j)), HighScoreScreen.nameX + HighScoreScreen.charSpacing * j, Display.displayHeight >> 1, 24);
      }
    }
  }
  
  @Override
  public final void paintBackground() {}
  
  @Override
  public final void onExit() {
    background = null;
    System.gc();
  }
  
  @Override
  public final void handleKeyRelease(final int key) {}
  
  @Override
  public final void onStateChange(final long on, final long off) {}
  
  @Override
  public final void updateFrame() {
    // The timer counts down by the frame delta and jumps back to 500 once below -500, so the
    // cursor shows for about 500 ms and hides for about 500 ms.
    blinkTimer -= (int)delta;
    if (blinkTimer < -500) {
      blinkTimer = 500;
    }
    inputDelay -= (int)delta;
  }
  
  @Override
  public final void handleKey(final int key) {
    // Every key sets inputDelay to 200, and it is raised to 1000 when the screen changes or entry
    // ends.
    inputDelay = 200;
    if (!entryMode) {
      switch (key) {
        case 4096:
        case 131072: {
          // Starts play on stage 0 with bonus mode on, moving to screens[2].
          Display.stage = 0;
          GameClock.setBonusMode(true);
          Display.screenManager.setNextScreen(Display.screens[2]);
          inputDelay = 1000;
          break;
        }
        case 262144: {
          Display.screenManager.setNextScreen(Display.screens[1]);
          inputDelay = 1000;
          break;
        }
      }
    }
    else {
      switch (key) {
        case 4:
        case 32768: {
          nameEntry.moveUp();
          break;
        }
        case 16:
        case 8192: {
          nameEntry.moveLeft();
          break;
        }
        case 64:
        case 16384: {
          nameEntry.moveRight();
          break;
        }
        case 256:
        case 65536: {
          nameEntry.moveDown();
          break;
        }
        case 4096: {
          nameEntry.confirm();
          break;
        }
        case 131072: {
          setEntryMode(false);
          // nameEntry.getName() supplies both Display.playerName and the name that is
          // inserted with the pending score; the table shows on the next paint because entryMode
          // is now false.
          Display.playerName = nameEntry.getName();
          insertScore(nameEntry.getName(), pendingScore);
          Display.saveData();
          pendingScore = 0;
          resetBonusRun();
          inputDelay = 1000;
          break;
        }
        case 262144: {
          setEntryMode(false);
          pendingScore = 0;
          resetBonusRun();
          inputDelay = 1000;
          break;
        }
      }
    }
  }
  
  public static void setPendingScore(final int score) {
    pendingScore = score;
  }
  
  private static void setEntryMode(final boolean mode) {
    entryMode = mode;
  }
  
  /**
   * Picks the smallest index whose score is below the new one, defaulting to the last index. It
   * shifts the later entries down one, dropping the last, and writes there. For example, scores
   * 500, 300, 100 and a new score of 350 give index 1, and the table becomes 500, 350, 300.
   * Display.highScoreCount must be at least one.
   */
  private static void insertScore(final String name, final int score) {
    int insertIndex = Display.highScoreCount - 1;
    for (int i = Display.highScoreCount - 1; i >= 0; --i) {
      if (Display.highScores[i] < score) {
        insertIndex = i;
      }
    }
    for (int i = Display.highScoreCount - 1; i > insertIndex && i > 0; --i) {
      Display.highScoreNames[i] = Display.highScoreNames[i - 1];
      Display.highScores[i] = Display.highScores[i - 1];
    }
    Display.highScoreNames[insertIndex] = name;
    Display.highScores[insertIndex] = score;
  }
  
  private static boolean qualifiesForScore(final int score) {
    // Only a strictly lower stored score qualifies: ties do not, and an empty table never does.
    for (int i = Display.highScoreCount - 1; i >= 0; --i) {
      if (Display.highScores[i] < score) {
        return true;
      }
    }
    return false;
  }
}
