/*
 * Draws the loading screen on each pass of the loop inherited from LoadingThread. Each pass paints
 * the splash background, the overlay, one of three pilot pictures chosen at random, a framed panel
 * holding four blocks, and a text line. The constructor loads the images and computes the panel
 * layout into static fields from the screen size. It must therefore run after
 * Display.displayWidth and displayHeight are set, and printLoading needs Display.graphics to
 * be ready.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends LoadingThread {

    private static Image splashImage;
    private static Image[] pilotImages;
    /**
     * Seeded with 0, so the order in which pilot pictures are shown is the same on every run.
     */
    private static Random random = new Random(0);
    private static int panelX;
    private static int panelY;
    private static int panelWidth;
    private static int panelHeight;
    private static int blockWidth;
    private static int blockInset;
    private static int blockStartX;
    private static byte highlightedBlock;

    public SplashScreen() {
        pilotImages = new Image[3];
        // A load failure is swallowed. If the splash image fails, the pilot loop is skipped and
        // the remaining images stay null.
        try {
            splashImage = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
            for (int i = 0; i < pilotImages.length; i++) {
                pilotImages[i] = ScaledImages.loadScaledImage("/contentTankRaid/interface/display_tankpilot0" + (i + 1) + ".png");
            }
        } catch (Exception e) {
        }

        panelWidth = Display.displayWidth * 2 / 5;
        panelHeight = 14;
        blockWidth = panelWidth * 1 / 6;
        // Integer division turns 14 / 3 into 4, which serves as both the blocks' top inset and
        // their height.
        blockInset = panelHeight * 1 / 3;
        panelX = (Display.displayWidth >> 1) - (panelWidth >> 1);
        // Places the panel just below the screen centre, beneath the pilot picture that is
        // anchored to end at the centre.
        panelY = (Display.displayHeight >> 1) + blockInset;
        highlightedBlock = 0;
        // Centres the four blocks and their three 2-pixel gaps; subtraction binds before the
        // shift. On a 240-pixel-wide screen, panelWidth is 96 and blockWidth is 16, so (96 - 64 -
        // 6) >> 1 gives 13.
        blockStartX = panelWidth - blockWidth * 4 - 6 >> 1;
    }

    public final void printLoading() {
        Display.graphics.drawImage(splashImage, 0, 0, 0);
        ArrayItemList.drawBar(true);
        // Anchor 33 is HCENTER (1) plus BOTTOM (32), so the picture's bottom centre sits on the
        // screen centre.
        Display.graphics.drawImage(pilotImages[(byte) random.nextInt(3)], Display.displayWidth >> 1, Display.displayHeight >> 1, 33);
        Display.graphics.setColor(-7087311);
        Display.graphics.drawRect(panelX + 1, panelY + 1, panelWidth - 2, panelHeight - 2);
        Display.graphics.setColor(-12227058);
        Display.graphics.drawRect(panelX + 2, panelY + 2, panelWidth - 3, panelHeight - 3);
        Display.graphics.setColor(-9525472);
        Display.graphics.fillRect(panelX + 2, panelY + 2, panelWidth - 3, panelHeight - 3);
        Display.graphics.setColor(0);
        Display.graphics.drawRoundRect(panelX, panelY, panelWidth, panelHeight, 5, 5);

        // progress blocks; the highlighted one moves each frame
        for (int i = 0; i < 4; i++) {
            Graphics graphics;
            int color;
            if (i == highlightedBlock) {
                graphics = Display.graphics;
                color = -5450893;
            } else {
                graphics = Display.graphics;
                color = -14398720;
            }
            graphics.setColor(color);
            Display.graphics.fillRect(panelX + blockStartX + i * (blockWidth + 2), panelY + blockInset, blockWidth, blockInset);
            Display.graphics.setColor(0);
            Display.graphics.drawRect(panelX + blockStartX + i * (blockWidth + 2), panelY + blockInset, blockWidth, blockInset);
        }
        // Cycles the highlight through 0, 1, 2, 3 and back to 0, moving it one block per pass,
        // about every 200 ms.
        highlightedBlock = (byte) (highlightedBlock < 3 ? highlightedBlock + 1 : 0);
        // The text is drawn below the panel at a distance of one panel height plus two insets from
        // the screen centre.
        Text.draw(Strings.get(37), Display.displayWidth >> 1, (Display.displayHeight >> 1) + panelHeight + blockInset * 2, (byte) 0, 24);
    }
}
