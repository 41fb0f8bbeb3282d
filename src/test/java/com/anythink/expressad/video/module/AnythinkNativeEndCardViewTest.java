/*
 * Drives AnythinkNativeEndCardView$7, a DynViewListener bound to an end card, once with a plain
 * View and once with an error. A created view must become the card's first child and already sit
 * in dynView when onDynViewAdded runs. An error must only be logged at debug level under tag
 * AnythinkBaseView and add no child.
 */
package com.anythink.expressad.video.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;
import android.view.View;

import com.anythink.expressad.video.dynview.DynViewResult;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.listener.DynViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The test plays the ad SDK's part: it creates the end card and calls its callback. */
@RunWith(RobolectricTestRunner.class)
public class AnythinkNativeEndCardViewTest {

    /**
     * Set by the overridden hook, so the test sees dynView's value at that moment.
     */
    private View dynViewWhenAdded;

    /**
     * The subclass sits in the same package, so it can override the package-private hook and read
     * dynView.
     */
    private final AnythinkNativeEndCardView endCard = new AnythinkNativeEndCardView(RuntimeEnvironment.getApplication()) {
        @Override
        void onDynViewAdded() {
            dynViewWhenAdded = dynView;
        }
    };
    /**
     * The listener gets the card it works on through its constructor.
     */
    private final DynViewListener listener = new AnythinkNativeEndCardView$7(endCard);

    @Test
    public void createdViewIsAddedAndPreparedBeforeOnDynViewAdded() {
        View view = new View(endCard.getContext());
        listener.onViewCreated(new DynViewResult(view));
        assertSame(view, endCard.getChildAt(0));
        assertSame(view, dynViewWhenAdded);
    }

    @Test
    public void errorIsOnlyLogged() {
        listener.onViewError(new DynViewError("timeout"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AnythinkBaseView");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("errorMsg:timeout", logs.get(0).msg);
        // No child shows the error path never adds a view.
        assertEquals(0, endCard.getChildCount());
    }
}
