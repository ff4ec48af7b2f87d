import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator's device and MIDlet services without a window, as its headless host sets them up,
 * with record stores in memory and the application properties given.
 */
final class Handset extends Common {
	private static Handset handset;

	private Handset(EmulatorContext context) {
		super(context);
	}

	/** Sets up the handset once per JVM; properties are name, value pairs. */
	static void start(String... properties) {
		if (handset == null) {
			EmulatorContext context = new EmulatorContext() {
				private final DisplayComponent display = new NoUiDisplayComponent();
				private final InputMethod input = new J2SEInputMethod();
				private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
				private final FontManager fonts = new J2SEFontManager();

				public DisplayComponent getDisplayComponent() {
					return display;
				}

				public InputMethod getDeviceInputMethod() {
					return input;
				}

				public DeviceDisplay getDeviceDisplay() {
					return deviceDisplay;
				}

				public FontManager getDeviceFontManager() {
					return fonts;
				}

				public InputStream getResourceAsStream(String name) {
					return Handset.class.getResourceAsStream(name);
				}

				public boolean platformRequest(String url) {
					return false;
				}
			};
			handset = new Handset(context);
			handset.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory" })), new DeviceEntry(
					"Default device", null, "org/microemu/device/default/device.xml", true, false),
					J2SEDevice.class);
		}
		for (int i = 0; i < properties.length; i += 2)
			handset.jad.getMainAttributes().putValue(properties[i], properties[i + 1]);
	}

	/** The texts a state draws, one per drawString. */
	static final class Screen extends Graphics {
		final Vector texts = new Vector();

		public void drawString(String text, int x, int y, int anchor) {
			texts.addElement(text);
		}

		public void setColor(int rgb) {
		}

		public void setFont(Font font) {
		}

		public void setClip(int x, int y, int w, int h) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public String toString() {
			StringBuffer all = new StringBuffer();
			for (int i = 0; i < texts.size(); i++)
				all.append(texts.elementAt(i)).append(' ');
			return all.toString();
		}
	}
}
