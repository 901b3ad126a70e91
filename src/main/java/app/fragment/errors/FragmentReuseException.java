package app.fragment.errors;

import fragment.Fragment;

/**
 * A runtime exception indicating the associated fragment is being reused incorrectly.
 */
public final class FragmentReuseException extends FragmentException {
    /**
     * Only passes both arguments up; the caller supplies the whole message text.
     */
    public FragmentReuseException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
