/*
 * Handles the outcome of building a dynamic view for a native end card: on success it attaches the
 * view, stores a prepared version and notifies the end card; on failure it only logs the error
 * message.
 */
package com.anythink.expressad.video.module;

import com.anythink.expressad.foundation.utils.LogUtil;
import com.anythink.expressad.video.dynview.DynViewResult;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.listener.DynViewListener;

final class AnythinkNativeEndCardView$7 implements DynViewListener {
    final AnythinkNativeEndCardView endCardView;

    AnythinkNativeEndCardView$7(AnythinkNativeEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onViewCreated(DynViewResult result) {
        // The raw view is attached first, but dynView stores what prepareView returns for it.
        this.endCardView.addView(result.getView());
        this.endCardView.dynView = AnythinkNativeEndCardView.prepareView(this.endCardView, result.getView());
        this.endCardView.onDynViewAdded();
    }

    @Override
    public final void onViewError(DynViewError error) {
        // The failure is only logged; nothing else on the end card changes.
        LogUtil.d("AnythinkBaseView", "errorMsg:" + error.getErrorMessage());
    }
}
