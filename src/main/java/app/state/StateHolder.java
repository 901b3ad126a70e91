/*
 * Holds one value in a volatile field that is read and written through an atomic field updater.
 * setValue ignores values equal to the current one and tracks update passes with a version
 * counter. The counter is odd while a setter is running its loop, so that concurrent setters can
 * hand their changes to it.
 */
package app.state;

import app.flow.FlowBase;
import app.util.Equality;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder extends FlowBase implements MutableState {
    /**
     * The updater reaches the private _state field by name, so the string must match the field's
     * declared name.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");
    /**
     * Read and written only while holding this object's lock. It is even when no setter is running
     * and odd while one is inside its loop.
     */
    public int version;
    private volatile Object _state;

    public StateHolder(Object initialState) {
        this._state = initialState;
    }

    public final void setValue(Object value) {
        // A null value is replaced by the shared sentinel before the equality check and store, so
        // null is never stored directly.
        if (value == null) value = FlowBase.NULL_VALUE;
        int snapshot;
        synchronized (this) {
            AtomicReferenceFieldUpdater updater = STATE_UPDATER;
            if (Equality.areEqual(updater.get(this), value)) return;
            updater.set(this, value);
            snapshot = this.version;
            // An odd version means an update is already in progress
            if ((snapshot & 1) != 0) {
                // Adding 2 keeps the counter odd and signals to the running setter that a new
                // value arrived. For example, 3 becomes 5.
                this.version = snapshot + 2;
                return;
            }
            snapshot = snapshot + 1;
            this.version = snapshot;
        }
        // Each pass checks whether the version still equals the snapshot. If it does, the setter
        // makes the counter even and returns. Otherwise it adopts the newer version and tries
        // again. For example, from 0 a setter sets 1. If a concurrent setter raises it to 3, the
        // first setter sees 3 on its next pass, takes 3 as its snapshot, and on the following pass
        // writes 4.
        while (true) {
            synchronized (this) {
                int current = this.version;
                if (current == snapshot) {
                    this.version = snapshot + 1;
                    return;
                }
                snapshot = current;
            }
        }
    }

}
