/*
 * Inflates one layout by its raw resource id under the app theme and checks that the ids inside it
 * resolve to the expected widgets and string. The ids are pinned numbers, so this fails if
 * resource merging assigns different values. Building a MaterialButton at the end throws unless
 * the theme supplies the Material attributes.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources, merged with the libraries' by aapt, inflate under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void aboutLayoutInflatesWithItsPinnedIdsUnderTheMaterialTheme() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View about = LayoutInflater.from(context).inflate(2131492892, null);
        TextView feedback = about.findViewById(2131296610);
        // The text view with this id must show the feedback string, which proves both the id and
        // the string resolve.
        assertEquals(context.getString(R.string.feedback), feedback.getText().toString());
        assertTrue(about.findViewById(2131296759) instanceof TextView);
        // A Material widget only inflates under a MaterialComponents theme.
        new MaterialButton(context);
    }
}
