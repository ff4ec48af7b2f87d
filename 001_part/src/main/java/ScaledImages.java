import javax.microedition.lcdui.Image;

/**
 * Image scaling routines.  This class contains routines to scale images
 */
public final class ScaledImages {
    /**
     * Width factor between 176 and new resolution.
     */
    private static float widthRel;

    /**
     * Height factor between 220 and new resolution.
     */
    private static float heightRel;

    /**
     * New screen width.
     */
    private static int newScreenWidth;

    /**
     * New screen height.
     */
    private static int newScreenHeight;

    /**
     * Set the size of the screen resolution.
     * @param width screen width
     * @param height screen height
     */
    public static void setScreenSize(int width, int height) {
        // The fields are static, so one call sets scaling for every later load.
        newScreenWidth = width;
        newScreenHeight = height;
        // Example: a 240 pixel width gives widthRel 240 / 176 ≈ 1.364, so scaleWidth(88) returns
        // 120.
        widthRel = newScreenWidth / 176.0F;
        heightRel = newScreenHeight / 220.0F;
    }

    /**
     * Scales a horizontal value from the 176 pixel base width to the screen width.
     */
    public static int scaleWidth(int x) {
        // The result is truncated toward zero, not rounded.
        return (int) (widthRel * (float) x);
    }

    /**
     * Scales a vertical value from the 220 pixel base height to the screen height.
     */
    public static int scaleHeight(int x) {
        return (int) (heightRel * (float) x);
    }

    /**
     * Load scaled images.
     *
     * Loads an image and scales it from the 176x220 base resolution
     * to the screen resolution.
     */
    public static Image loadScaledImage(String path) {
        // Returns null if loading fails; then getWidth throws and is caught, and null is returned.
        Image image = null;
        try {
            image = loadImage(path);
            // At the 176x220 base size the image is returned unscaled.
            if (newScreenWidth != 176 || newScreenHeight != 220)
            {
                float widthRel = newScreenWidth / 176.0F;
                float heightRel = newScreenHeight / 220.0F;

                int srcWidth = image.getWidth();
                int srcHeight = image.getHeight();
                int[] srcBuffer = new int[srcWidth * srcHeight];
                // Example: a 10x10 image at 352x440 gives a 20x20 destination of 400 pixels.
                int[] dstBuffer = new int[(int) (srcWidth * widthRel) * (int) (srcHeight * heightRel)];

                image.getRGB(srcBuffer, 0, srcWidth, 0, 0, srcWidth, srcHeight);
                // The scaled image is built with alpha kept.
                image = Image.createRGBImage(
                    resampleNearest(srcBuffer,dstBuffer,srcWidth,(int) (srcWidth * widthRel)),
                    (int) (srcWidth * widthRel),
                    (int) (srcHeight * heightRel),
                    true);
                // Requests collection of the two pixel arrays, which can be large.
                System.gc();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return image;
    }

    /**
     * Resample with nearest neightbor
     * fastest resampling algo, but no interpolation
     * @param srcBuffer source pixels
     * @param dstBuffer destination pixels
     * @param srcWidth source width
     * @param dstWidth destination width
     * @return the filled destination buffer
     */
    private static int[] resampleNearest(int[] srcBuffer, int[] dstBuffer, int srcWidth, int dstWidth) {
        // srcBuffer.length is assumed to be a whole multiple of srcWidth.
        int srcHeight = srcBuffer.length / srcWidth;
        int dstHeight = dstBuffer.length / dstWidth;

        for (int x = 0; x < dstWidth; x++) {
            for (int y = 0; y < dstHeight; y++) {
                // Integer division happens before floor, so floor has no effect; a destination
                // width or height of 1 takes the first source column or row.
                int xS = (int) Math.floor(x * (srcWidth - 1) / Math.max(dstWidth - 1, 1));
                int yS = (int) Math.floor(y * (srcHeight - 1) / Math.max(dstHeight - 1, 1));
                // Example: 10 to 20 pixels maps x = 19 to 19 * 9 / 19 = 9, the last source column.
                dstBuffer[x + y * dstWidth] = srcBuffer[xS + yS * srcWidth];
            }
        }

        return dstBuffer;
    }

    /**
     * Helper to load an image. If the image is not found, then the method returns
     * null.
     *
     * @param resource the image resource file name
     * @return instantiated image, null if it can't be loaded
     */
    private static Image loadImage(String resource) {
        Image image = null;
        try {
            // createImage loads from the application's resources by path.
            image = Image.createImage(resource);
        }
        catch (Exception e) {
            // Do nothing but return null
        }
        return image;
    }

}
