package com.anythink.expressad.video.module;

import com.anythink.expressad.foundation.utils.LogUtil;
import com.anythink.expressad.video.dynview.DynViewResult;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.listener.DynViewListener;

/**
 * Callback for building the enclosing view's dynamic view.
 */
final class AnythinkNativeEndCardView$7 implements DynViewListener {
    final /* synthetic */ AnythinkNativeEndCardView this$0;

    AnythinkNativeEndCardView$7(AnythinkNativeEndCardView anythinkNativeEndCardView) {
        this.this$0 = anythinkNativeEndCardView;
    }

    @Override // com.anythink.expressad.video.dynview.listener.DynViewListener
    public final void onViewCreated(DynViewResult result) {
        this.this$0.addView(result.getView());
        AnythinkNativeEndCardView anythinkNativeEndCardView = this.this$0;
        // Assigned before onDynViewAdded runs, so that call sees the prepared view.
        anythinkNativeEndCardView.dynView = AnythinkNativeEndCardView.prepareView(anythinkNativeEndCardView, result.getView());
        this.this$0.onDynViewAdded();
    }

    @Override // com.anythink.expressad.video.dynview.listener.DynViewListener
    public final void onViewError(DynViewError error) {
        // Errors are only logged; no view is added and dynView is left unchanged.
        LogUtil.d("AnythinkBaseView", "errorMsg:" + error.getErrorMessage());
    }
}
