/*
 * Draws integers with one PNG image per decimal digit. The digit images are shared statically and
 * are loaded once by loadDigits and dropped by unloadDigits. drawNumberAt turns the value into a
 * decimal string, pads it with leading zeros, and draws it left to right from x or right to left
 * ending at x. drawNumberAt needs loadDigits to have run first, while the size getters return 0
 * until then.
 */
import javax.microedition.lcdui.Image;

public final class NumberDrawer
{
    private static Image[] digitImages;
    private static String digitText = "";
    private static int drawX;
    private static Image currentDigit;

    private NumberDrawer() { }

    public static int getDigitHeight()
    {
        // Takes digit 1's image as the size of every digit, which holds only if all ten images are
        // the same size.
        if (digitImages != null)
            return digitImages[1].getHeight();
        return 0;
    }

    public static int getDigitWidth()
    {
        if (digitImages != null)
            return digitImages[1].getWidth();
        return 0;
    }

    public static void loadDigits()
    {
        // Loading runs only while digitImages is null, so repeated calls do not reload the images.
        if (digitImages == null)
        {
            digitImages = new Image[10];
            for (int i = 0; i < digitImages.length; i++)
                digitImages[i] = ScaledImages.loadScaledImage(new StringBuffer().append("/contentTankRaid/interface/numbers/number_").append(i).append(".png").toString());
        }
    }

    public static void unloadDigits()
    {
        // Reads digitImages.length without a check, so this must follow loadDigits.
        for (int i = 0; i < digitImages.length; i++)
            digitImages[i] = null;
        digitImages = null;
        currentDigit = null;
    }

    public static void drawNumber(int value, int x, int y)
    {
        drawNumberAt(value, x, y, 0, true);
    }

    public static void drawNumberAt(int value, int x, int y, int minDigits, boolean leftToRight)
    {
        // The string and cursor are static and rewritten on every call.
        digitText = Integer.toString(value);
        drawX = x;

        // Pads with leading zeros: value 7 with minDigits 3 becomes "007".
        while (digitText.length() < minDigits)
            digitText = new StringBuffer().append("0").append(digitText).toString();

        if (leftToRight)
        {
            // In this direction x is the left edge, and each digit's width moves the cursor right.
            for (int i = 0; i < digitText.length(); i++)
            {
                currentDigit = digitImages[Character.digit(digitText.charAt(i), 10)];
                Display.graphics.drawImage(currentDigit, drawX, y, 0);
                drawX += currentDigit.getWidth();
            }
        }
        else
        {
            // Walks the digits from last to first; anchor 24 is Graphics.TOP | Graphics.RIGHT, so
            // x is the right edge of the last digit and the cursor moves left.
            for (int i = digitText.length() - 1; i >= 0; i--)
            {
                currentDigit = digitImages[Character.digit(digitText.charAt(i), 10)];
                Display.graphics.drawImage(currentDigit, drawX, y, 24);
                drawX -= currentDigit.getWidth();
            }
        }
    }
}
