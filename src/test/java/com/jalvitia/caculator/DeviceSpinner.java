/*
 * Replaces Robolectric's setSelection for every AbsSpinner, so a new selection reaches the
 * listener through the framework's own code path.
 */
package com.jalvitia.caculator;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A spinner that tells its listener of a new selection after the next layout, as a device does;
 * Robolectric's own calls the listener inside setSelection, which the app's listeners, restoring a
 * saved choice on their first call, would answer without end.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        // directlyOn calls AbsSpinner's real setSelection, bypassing the shadow, which leaves the
        // listener call to the layout that follows.
        Shadow.directlyOn(spinner, AbsSpinner.class, "setSelection", ReflectionHelpers.ClassParameter.from(int.class, position));
    }
}
