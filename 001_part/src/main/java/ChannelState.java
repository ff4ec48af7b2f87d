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
    public ItemList mainPart;
    public ActorState sidePart;
    public ActorState extraPart;
    public Callback2 callback;
    public boolean interrupted;

    /**
     * In states 1 and 2 this can only mark a pending action as interrupted; the selection moves
     * only when the state was already 3.
     */
    public final void advance() {
        if (mainPart == null) {
            return;
        }

        if (state == 1 || state == 2) {
            applyTransition();
        }

        if (state == 3) {
            mainPart.selectNext();
        }
    }

    public final void retreat() {
        if (mainPart == null) {
            return;
        }

        if (state == 1 || state == 2) {
            applyTransition();
        }

        if (state == 3) {
            mainPart.selectPrevious();
        }
    }

    public final void tryResume() {
        if (state == 1 || state == 2) {
            applyTransition();
            return;
        }

        // Only a selected item that reports it can start is queued, and substate 1 makes update
        // call activateCurrent on it.
        if (state == 3 && mainPart != null && mainPart.getCurrent() != null
                && mainPart.getCurrent().canStart()) {
            state = 2;
            substate = 1;
        }
    }

    public void checkTrigger() {
        // Checked before anything else, so a ready extra part replaces whatever state or pending
        // action was current, even state 0 or 1.
        if (extraPart != null && extraPart.canStart()) {
            state = 2;
            substate = 3;
            return;
        }

        if (state == 1 || state == 2) {
            applyTransition();
        }
    }

    public final boolean isReady() {
        boolean result = true;

        if (callback != null) {
            result = callback.canBegin();
        }

        if (mainPart != null) {
            // Combined with &&, so parts after the first false are not queried.
            result = result && mainPart.isAllComplete();
        }

        if (sidePart != null) {
            result = result && sidePart.canStop();
        }

        if (extraPart != null) {
            result = result && extraPart.canStop();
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

        if (mainPart != null) {
            result = result && mainPart.isAllIdle();
        }

        if (sidePart != null) {
            result = result && sidePart.canPause();
        }

        if (extraPart != null) {
            result = result && extraPart.canPause();
        }

        return result;
    }

    public final void update() {
        switch (state) {
        case 0:
            if (callback != null) {
                callback.end();
            }
            if (mainPart != null) {
                mainPart.reset();
            }
            if (sidePart != null) {
                sidePart.onFrame();
            }
            if (extraPart != null) {
                extraPart.onFrame();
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
                if (substate == 1 && mainPart != null) {
                    mainPart.activateCurrent();
                }
                if (substate == 2 && sidePart != null) {
                    sidePart.onTimer();
                }
                if (substate == 3 && extraPart != null) {
                    extraPart.onTimer();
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
        if (mainPart != null) {
            mainPart.drawAll();
        }
        if (sidePart != null) {
            sidePart.onEnter();
        }
        if (extraPart != null) {
            extraPart.onEnter();
        }
    }

    public final void reset() {
        state = 0;
        substate = 0;
        interrupted = false;
    }

    public final void applyTransition() {
        if (state == 1) {
            if (extraPart != null) {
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
