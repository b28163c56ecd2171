/*
 * Opens the sign-in screen with no login and checks that the first child of its content view shows
 * the sign_in_title string.
 */
package com.draladex.wasee.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WSSignInActyTest extends AppTestBase {

    @Test
    public void showsItsPage() {
        WSSignInActy activity = Robolectric.buildActivity(WSSignInActy.class).setup().get();
        // The content view is the view given to setContentView, so its first child is the layout's
        // first view, taken to be a TextView.
        ViewGroup page = (ViewGroup) shadowOf(activity).getContentView();
        assertEquals(activity.getString(R.string.sign_in_title), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
