/**
 * Keeps an ordered list of ChannelState objects and forwards update, advance, retreat, confirm and
 * trigger checks to the selected one. add() appends by copying into an array one longer. current
 * stays 0 until select() is called, so forwarding reaches the first item, and it does nothing
 * before any add.
 */
public final class ActionSequencer {

    private ChannelState[] items;
    private int current = 0;

    public final void add(ChannelState channelState) {
        if (items == null) {
            items = new ChannelState[1];
            items[0] = channelState;
        } else {
            ChannelState[] temp = new ChannelState[items.length + 1];
            System.arraycopy(items, 0, temp, 0, items.length);
            temp[items.length] = channelState;
            items = temp;
        }
    }

    public final void select(int index) {
        if (items != null && index < items.length) {
            current = index;
            // Selecting also resets the chosen state, even when it was already current.
            items[index].reset();
        }
    }

    public final int getCurrent() {
        return items == null ? -1 : current;
    }

    public final void updateCurrent() {
        if (items != null) items[current].update();
    }

    public final void advanceCurrent() {
        if (items != null) items[current].advance();
    }

    public final void retreatCurrent() {
        if (items != null) items[current].retreat();
    }

    public final void confirmCurrent() {
        if (items != null) items[current].confirm();
    }

    public final void checkTriggerCurrent() {
        if (items != null) items[current].checkTrigger();
    }
}
