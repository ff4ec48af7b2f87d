/*
 * Loads four interface images from the jar into static fields and can drop them again. Loading
 * stops at the first failure and swallows the exception, so that image and the ones after it keep
 * their previous values, which are null on a first load; callers must check each field.
 */
import javax.microedition.lcdui.Image;

public final class ImageAssets {

    public static Image sternImage;
    public static Image arrowYellowImage;
    public static Image arrowGreyImage;
    public static Image sternGreyImage;
    public static int frameDelta;

    public static void loadImages() {
        try {
            sternImage = Image.createImage("/contentTankRaid/interface/stern.png");
            sternGreyImage = Image.createImage("/contentTankRaid/interface/stern_grey.png");
            arrowYellowImage = Image.createImage("/contentTankRaid/interface/arrow_yellow.png");
            arrowGreyImage = Image.createImage("/contentTankRaid/interface/arrow_grey.png");
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void unloadImages() {
        sternImage = null;
        sternGreyImage = null;
        arrowYellowImage = null;
        arrowGreyImage = null;
    }
}
