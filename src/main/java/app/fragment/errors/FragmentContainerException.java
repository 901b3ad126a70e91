package app.fragment.errors;

import android.view.ViewGroup;

import fragment.Fragment;

/**
 * A runtime exception indicating that a fragment is being added to a container in an
 * unsupported way: either the container is not a {@code FragmentContainerView} (reason 1)
 * or the fragment is added through a {@code <fragment>} tag.
 */
public final class FragmentContainerException extends FragmentException {
    public final ViewGroup container;

    public FragmentContainerException(Fragment fragment, ViewGroup container, int reason) {
        // Only reason 1 gives the FragmentContainerView message; 0 or any other value gives the
        // <fragment> tag message.
        super(fragment, reason == 1
                ? "Attempting to add fragment " + fragment + " to container " + container + " which is not a"
                + " FragmentContainerView"
                : "Attempting to use <fragment> tag to add fragment " + fragment + " to container "
                + container);
        this.container = container;
    }
}
