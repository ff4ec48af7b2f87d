import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's one canvas. It runs in full-screen mode and draws the soft keys itself: the commands
 * it holds go to the left soft key (OK, SCREEN, ITEM, HELP) or the right one (BACK, CANCEL, STOP,
 * EXIT), shown by their label or, for an empty label, by their icon. Paint, key and command
 * events are passed on to listener.
 */
public final class CommandRegistry extends Canvas {
	/** Soft key codes of the emulated handset. */
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;

	private static final Font font = Font.getFont(0, 1, 8);

	/** Receives the canvas events; null until startApp. */
	public GameMIDlet listener;

	private final Vector commands = new Vector(); // commands in the order they were added
	private final Vector icons = new Vector();    // icon per command, or null
	/** While false only CANCEL commands are offered, so a running request can still be cancelled. */
	private boolean commandsEnabled = true;

	public CommandRegistry() {
		// Full screen before anyone reads getWidth()/getHeight().
		setFullScreenMode(true);
	}

	/** Makes this canvas the current screen of the MIDlet. */
	public void setActive(boolean active) {
		if (active) {
			Display.getDisplay(GameMIDlet.getInstance()).setCurrent(this);
		}
	}

	public void addCommand(Command cmd, Image icon) {
		synchronized (commands) {
			if (!commands.contains(cmd)) {
				commands.addElement(cmd);
				icons.addElement(icon);
			}
		}
	}

	public void add(Command cmd, Image icon) {
		addCommand(cmd, icon);
	}

	public void removeCommand(Command cmd) {
		synchronized (commands) {
			int i = commands.indexOf(cmd);
			if (i >= 0) {
				commands.removeElementAt(i);
				icons.removeElementAt(i);
			}
		}
	}

	public void remove(Command cmd) {
		removeCommand(cmd);
	}

	public void setCommandsEnabled(boolean enabled) {
		commandsEnabled = enabled;
	}

	/** The command on the given soft key (left when left is true), or -1. */
	private int softCommand(boolean left) {
		synchronized (commands) {
			for (int i = 0; i < commands.size(); i++) {
				int type = ((Command) commands.elementAt(i)).getCommandType();
				if (!commandsEnabled && type != Command.CANCEL) {
					continue;
				}
				boolean negative = type == Command.BACK || type == Command.CANCEL
						|| type == Command.STOP || type == Command.EXIT;
				if (negative != left) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The command the soft key with this key code stands for, or null. */
	public Command getSoftCommand(int keyCode) {
		if (keyCode != LEFT_SOFT_KEY && keyCode != RIGHT_SOFT_KEY) {
			return null;
		}
		synchronized (commands) {
			int i = softCommand(keyCode == LEFT_SOFT_KEY);
			return i < 0 ? null : (Command) commands.elementAt(i);
		}
	}

	protected void paint(Graphics g) {
		if (listener == null) {
			return;
		}
		listener.paint(g);
		g.setClip(0, 0, getWidth(), getHeight());
		g.setFont(font);
		synchronized (commands) {
			drawSoftKey(g, softCommand(true), true);
			drawSoftKey(g, softCommand(false), false);
		}
	}

	private void drawSoftKey(Graphics g, int i, boolean left) {
		if (i < 0) {
			return;
		}
		int x = left ? 2 : getWidth() - 2;
		int y = getHeight() - 1;
		int anchor = Graphics.BOTTOM | (left ? Graphics.LEFT : Graphics.RIGHT);
		String label = ((Command) commands.elementAt(i)).getLabel();
		Image icon = (Image) icons.elementAt(i);
		if (label.length() == 0 && icon != null) {
			g.drawImage(icon, x, y, anchor);
			return;
		}
		g.setColor(0x000000);
		g.drawString(label, x + 1, y, anchor);
		g.drawString(label, x - 1, y, anchor);
		g.drawString(label, x, y + 1, anchor);
		g.drawString(label, x, y - 1, anchor);
		g.setColor(0xFFFFFF);
		g.drawString(label, x, y, anchor);
	}

	protected void keyPressed(int keyCode) {
		Command cmd = getSoftCommand(keyCode);
		if (cmd != null) {
			if (listener != null) {
				listener.handleCommand(cmd);
			}
		} else if (listener != null && keyCode != LEFT_SOFT_KEY && keyCode != RIGHT_SOFT_KEY) {
			listener.keyPressed(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if (listener != null && keyCode != LEFT_SOFT_KEY && keyCode != RIGHT_SOFT_KEY) {
			listener.keyReleased(keyCode);
		}
	}

	protected void keyRepeated(int keyCode) {
		if (listener != null && keyCode != LEFT_SOFT_KEY && keyCode != RIGHT_SOFT_KEY) {
			listener.keyRepeated(keyCode);
		}
	}
}
