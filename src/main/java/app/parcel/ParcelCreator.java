/*
 * Rebuilds saved view or fragment state from a Parcel, with `kind` choosing the type. Kind 0
 * accepts only a parcel whose super state is null and returns the shared
 * AbsSavedState.EMPTY_STATE. Any other kind constructs a Fragment$SavedState from the parcel. Both
 * createFromParcel overloads follow the same rules and differ only in the class loader they pass
 * on.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.Fragment$SavedState;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * 0 selects AbsSavedState, and any other value selects Fragment$SavedState.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.kind) {
            case 0: {
                // The stored parcelable must be null. Anything else is a real super state, which
                // this creator refuses by throwing.
                if (source.readParcelable((ClassLoader) null) == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            }
            default:
                // This overload has no loader of its own, so it passes null to the
                // Fragment$SavedState constructor.
                return new Fragment$SavedState(source, (ClassLoader) null);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                // Returns an empty typed array of length i for Parcelable array reads.
                return new AbsSavedState[i];
            default:
                return new Fragment$SavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (this.kind) {
            case 0: {
                // The same null-super-state rule applies, but with the caller's class loader.
                if (in.readParcelable(loader) == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            }
            default:
                return new Fragment$SavedState(in, loader);
        }
    }
}
