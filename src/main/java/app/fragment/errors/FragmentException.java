package app.fragment.errors;

import fragment.Fragment;

/**
 * Base class for exceptions around a fragment.
 */
public abstract class FragmentException extends RuntimeException {
    /**
     * The fragment the error concerns, kept so a handler can report or inspect it.
     */
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
