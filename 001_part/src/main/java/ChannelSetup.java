/**
 * Convenience routines for building common channel setups used by
 * the game engine.
 */
public final class ChannelSetup {

    /**
     * Sets up a channel with a keyboard trigger and an explicit action sequencer.
     *
     * @param out the animatable to process when the channel is running
     * @param sequencer the action sequencer
     * @param channel the channel number this shall apply to
     * @param callback the channel state callback, may be null
     * @param keyCode the keyboard code that triggers the channel
     */
    public static void setup(Animatable out, ActionSequencer sequencer,
                                  int channel, Callback2 callback, int keyCode) {
        // A fresh state is built per call, so each call registers one more independent channel
        // with the sequencer.
        ChannelState channelState = new DefaultChannelState();
        // With a null callback the default state's own callback is kept.
        if (callback != null)
            channelState.callback = callback;
            
        // Binding order matters: the key trigger first, then the channel handle, then the output
        // animatable.
        ItemList items = new ArrayItemList();
        // Placeholder animatable that never finishes, so the key binding stays active for the
        // channel's whole life.
        items.addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                // Not used
            }

            public final boolean isFinished() {
                return false;
            }
        }, Strings.get(keyCode)));

        // A second handle is built for the start trigger below, so the binding and the trigger do
        // not share one instance.
        items.addItem(new ItemBinding(new ChannelHandle(sequencer, channel),
                                                Strings.get(38)));

        items.addItem(new ItemBinding(out,
                                Strings.get(36)));

        channelState.items = items;
        channelState.backTrigger = new Trigger(new ChannelHandle(sequencer, channel), true);
        // A null target with false gives a stop trigger that names no animatable.
        channelState.okTrigger = new Trigger(null, false);
        sequencer.add(channelState);

    }


    /**
     * Sets up a channel with a keyboard trigger.
     *
     * @param out the animatable to process when the channel is running
     * @param trigger the animatable to listen for as trigger
     * @param sequencer the action sequencer
     * @param keyCode the keyboard code that triggers the channel
     */
    public static void setup(Animatable out, Animatable trigger, ActionSequencer sequencer,
                                                        int keyCode) {
        // Same layout as the sequencer variant, but the caller's trigger animatable takes the
        // place of a channel handle and no callback is set.
        ChannelState channelState = new DefaultChannelState();
        ItemList items = new ArrayItemList();
        items.addItem(new ItemBinding(new Animatable() {
            public final void reset() {
                // Not used
            }

            public final boolean isFinished() {
                return false;
            }
        }, Strings.get(keyCode)));

        items.addItem(new ItemBinding(trigger, Strings.get(38)));

        items.addItem(new ItemBinding(out,
                                Strings.get(36)));

        channelState.items = items;
        // The same trigger instance is both bound to key code 38 and used as the start trigger.
        channelState.backTrigger = new Trigger(trigger, true);
        channelState.okTrigger = new Trigger(null, false);
        sequencer.add(channelState);
    }

}
