// Stand-in for the ad SDK's end card view, with only what AnythinkNativeEndCardView$7 uses.
// It holds no anonymous classes, so none of its own is named AnythinkNativeEndCardView$7.
package com.anythink.expressad.video.module;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AnythinkNativeEndCardView extends FrameLayout {
    View dynView;

    public AnythinkNativeEndCardView(Context context) {
        super(context);
    }

    static View prepareView(AnythinkNativeEndCardView view, View dynView) {
        return dynView;
    }

    void onDynViewAdded() {
    }
}
