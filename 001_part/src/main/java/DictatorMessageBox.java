import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DictatorMessageBox extends MessageBox implements ListDelegate
{
	/**
	 * These sizes are computed once when the class loads, so the screen size must already be set
	 * in Display before the class is first used. The byte casts need each value to be at most
	 * 127.
	 */
	private static final byte padding = (byte)ScaledImages.scaleWidth(6);
	private static final byte lineHeight = (byte)ScaledImages.scaleHeight(6);
	private static final byte topMargin = (byte)(lineHeight + Text.height());
	/**
	 * With a displayHeight of 320, minHeight is 64 and maxHeight is 160; box height is clamped
	 * between the two.
	 */
	private static final short minHeight = (short)(Display.displayHeight * 1 / 5);
	private static final short maxHeight = (short)(Display.displayHeight * 1 / 2);
	private static final short boxWidth = (short)(Display.displayWidth * 3 / 4);
	public static final short textWidth = (short)(boxWidth - 2 * padding);

	private boolean fromGeneral;
	private short frameIndex = 0;
	
	/**
	 * The fixed seed makes the portrait frame sequence the same on every run.
	 */
	private static Random random = new Random(0);
	
	private static Image[] generalImages;
	private static Image[] dictatorImages;
	private static Sprite arrowSprite;
	
	public DictatorMessageBox()
	{
		super((Display.displayWidth - boxWidth) >> 1, Display.displayHeight * 1 / 3, textWidth + 2 * padding, minHeight, padding, topMargin);
		
		// The image arrays and the sprite are static, so each new instance reloads them and
		// replaces those of earlier instances.
		generalImages = new Image[3];
		dictatorImages= new Image[4];
		
		for(int i=0;i<generalImages.length;i++)
			generalImages[i] = ScaledImages.loadScaledImage("/contentTankRaid/interface/display_general0"+(i+1)+".png");

		for(int i=0;i<dictatorImages.length;i++)
			dictatorImages[i] = ScaledImages.loadScaledImage("/contentTankRaid/interface/display_dictator0"+(i+1)+".png");
		
		arrowSprite = new Sprite(ImageAssets.arrowYellowImage);
		arrowSprite.setTransform(Sprite.TRANS_ROT270);
	}
	
	public final void setLines(final String[] newLines)
	{
        super.setLines(newLines);
        
        int boxHeight = topMargin+lineHeight+newLines.length*Text.height();
        height = boxHeight>minHeight?(boxHeight>maxHeight?maxHeight:boxHeight):minHeight;
        
        linesPerPage = (short)((height-(topMargin+lineHeight))/Text.height());
        // Prevents a last page holding a single line. For example, 7 lines at 6 per page gives 7 %
        // 6 == 1, so the pages become 5 lines and 2 lines.
        if(newLines.length%linesPerPage==1) {linesPerPage -= 1;}
        scrollOffset = 0;
	}
	
	public final void showLines(final String[] newLines, final boolean fromGeneral) {
        setLines(newLines);
        this.fromGeneral = fromGeneral;
        // The reset keeps an index left over from the four-image set, which can reach 3, from
        // being applied to the three-image generalImages.
        frameIndex = 0;
	}

	public final void paintMessage()
	{
        // Height follows the lines remaining from scrollOffset on, so the box shrinks on later
        // pages.
        int boxHeight = topMargin+lineHeight+(lines.length-scrollOffset)*Text.height();
        height = boxHeight>minHeight?(boxHeight>maxHeight?maxHeight:boxHeight):minHeight;
		super.paintMessage();
		Text.draw(scrollOffset==0?(fromGeneral?Strings.get(51)+"!":Strings.get(103)+"!"):". . .",x+padding,y+ (lineHeight >> 1), 17);
		
		Graphics gfx = Display.graphics;
		Image[] images;
		// A new frame is picked only when a paint lands in the first six milliseconds of a 50 ms
		// window, so how often frames change depends on paint timing.
		int ticker = (int)(System.currentTimeMillis() % 50L);
		if(fromGeneral) {
			// When fromGeneral is set, frames 0 to 2 are taken from generalImages. Otherwise frames come
			// from dictatorImages: 2 to 3 when Display.stage is 8, and 0 to 1 otherwise.
			if(ticker <= 5) frameIndex = (short)(byte)random.nextInt(3);
			images = generalImages;
		} else {
			if(ticker <= 5) frameIndex = (short)(Display.stage == 8 ? (random.nextInt(2)+2) : random.nextInt(2));
			images = dictatorImages;
		}
		
		// The bottom edge is anchored at y + topMargin, so the portrait sits above the text area.
		// Both image sets are offset using the width of generalImages[0].
		gfx.drawImage(images[frameIndex], x + width - generalImages[0].getWidth() * 2 / 3, y + topMargin, Graphics.LEFT|Graphics.BOTTOM);
		
		// draw arrow
		if(hasMoreLines()) {
			arrowSprite.setRefPixelPosition(0, 0);
			arrowSprite.setPosition(x + boxWidth - arrowSprite.getWidth() - 2, y + maxHeight - arrowSprite.getHeight() - 2);
			arrowSprite.paint(gfx);
		}
		
	}
	
	public final void scrollBack()
	{
		scrollOffset -= linesPerPage;
		scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;		
	}

	public final void scrollForward() {
		// Advances only while lines remain beyond this page, so scrollOffset stays below
		// lines.length.
		if(hasMoreLines()) scrollOffset += linesPerPage;
	}
	
	public final boolean hasMoreLines() {
		if(linesPerPage + scrollOffset < lines.length) return true;
		return false;
	}
	
	public final void releaseImages()
	{
		super.releaseImages();
		for(int i=0;i<generalImages.length;i++)
			generalImages[i] = null;
		// After this, paintMessage throws until a new instance reloads the images.
		generalImages = null;
		for(int i=0;i<dictatorImages.length;i++)
			dictatorImages[i] = null;
		dictatorImages = null;
		arrowSprite = null;
	}

	// As the delegate of a menu list: down and up page the text, each frame draws it.
	public final void selectNext() { scrollForward(); }

	public final void selectPrevious() { scrollBack(); }

	public final void drawAll()
	{
		Text.setFont(0);
		paintMessage();
	}

	public final void reset() { scrollOffset = 0; }

	public final boolean isAllComplete() { return true; }

	public final boolean isAllIdle() { return true; }
}
