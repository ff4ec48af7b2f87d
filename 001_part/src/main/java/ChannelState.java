/**
 * Drives a four-state machine over an item list, two ActorState parts and a callback, each
 * optional and skipped when null. State 0 resets the parts and passes to 1. State 1 waits for
 * isReady before moving to 3. In state 3, input moves the selection or queues an action by setting
 * state 2 with a substate. State 2 waits for isComplete, runs that action and returns to 0. update
 * must be called every frame to move between these states.
 */
public class ChannelState {
    public byte state = 0;
    public byte substate = 0;
    public ItemList items;
    public ActorState okTrigger;
    public ActorState backTrigger;
    public Callback2 callback;
    public boolean interrupted;

    /**
     * In states 1 and 2 this can only mark a pending action as interrupted; the selection moves
     * only when the state was already 3.
     */
    public final void advance() {
        if (items == null) {
            return;
        }

        if (state == 1 || state == 2) {
            interrupt();
        }

        if (state == 3) {
            items.selectNext();
        }
    }

    public final void retreat() {
        if (items == null) {
            return;
        }

        if (state == 1 || state == 2) {
            interrupt();
        }

        if (state == 3) {
            items.selectPrevious();
        }
    }

    public final void confirm() {
        if (state == 1 || state == 2) {
            interrupt();
            return;
        }

        // Only a selected item that reports it can start is queued, and substate 1 makes update
        // call activateCurrent on it.
        if (state == 3 && items != null && items.getCurrent() != null
                && items.getCurrent().canStart()) {
            state = 2;
            substate = 1;
        }
    }

    public void checkTrigger() {
        // Checked before anything else, so a ready back trigger replaces whatever state or pending
        // action was current, even state 0 or 1.
        if (backTrigger != null && backTrigger.canStart()) {
            state = 2;
            substate = 3;
            return;
        }

        if (state == 1 || state == 2) {
            interrupt();
        }
    }

    public final boolean isReady() {
        boolean result = true;

        if (callback != null) {
            result = callback.canBegin();
        }

        if (items != null) {
            // Combined with &&, so parts after the first false are not queried.
            result = result && items.isAllComplete();
        }

        if (okTrigger != null) {
            result = result && okTrigger.canStop();
        }

        if (backTrigger != null) {
            result = result && backTrigger.canStop();
        }

        return result;
    }

    public final boolean isComplete() {
        // An interrupted action skips the idle checks, so update in state 2 runs it and resets on
        // its next call.
        if (interrupted) {
            return true;
        }

        boolean result = true;

        if (callback != null) {
            result = callback.canEnd();
        }

        if (items != null) {
            result = result && items.isAllIdle();
        }

        if (okTrigger != null) {
            result = result && okTrigger.canPause();
        }

        if (backTrigger != null) {
            result = result && backTrigger.canPause();
        }

        return result;
    }

    public final void update() {
        switch (state) {
        case 0:
            if (callback != null) {
                callback.end();
            }
            if (items != null) {
                items.reset();
            }
            if (okTrigger != null) {
                okTrigger.onStateReset();
            }
            if (backTrigger != null) {
                backTrigger.onStateReset();
            }
            state = 1;
            // Fall through
        case 1:
            if (isReady()) {
                state = 3;
            }
            break;
        case 2:
            if (isComplete()) {
                if (substate == 1 && items != null) {
                    items.activateCurrent();
                }
                if (substate == 2 && okTrigger != null) {
                    okTrigger.onTimer();
                }
                if (substate == 3 && backTrigger != null) {
                    backTrigger.onTimer();
                }
                reset();
            }
            break;
        default:
            break;
        }

        // Runs after the switch on every call, whatever the state, so these per-frame hooks fire
        // on each update.
        if (callback != null) {
            callback.begin();
        }
        if (items != null) {
            items.drawAll();
        }
        if (okTrigger != null) {
            okTrigger.onUpdate();
        }
        if (backTrigger != null) {
            backTrigger.onUpdate();
        }
    }

    public final void reset() {
        state = 0;
        substate = 0;
        interrupted = false;
    }

    public final void interrupt() {
        if (state == 1) {
            if (backTrigger != null) {
                return;
            }
            return;
        }
        // Only state 2 has an effect: the flag makes isComplete true, which ends the wait early.
        if (state == 2) {
            interrupted = true;
        }
    }
}
