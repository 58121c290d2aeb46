package com.talvaro.dawenxue;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's shadow of Activity (robolectric.properties): getCurrentFocus() tells the view that holds the focus of the
 * window, as on a phone; Robolectric's own answers only with a view a test set.
 */
@Implements(Activity.class)
public class ShadowFocusedActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        // The window is null until the activity is attached, and with no window no view can hold
        // focus, so null is returned.
        return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
    }
}
