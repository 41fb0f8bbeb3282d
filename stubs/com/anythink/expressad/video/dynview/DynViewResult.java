// Stand-in for the ad SDK's result of building a dynamic view: it holds the view.
package com.anythink.expressad.video.dynview;

import android.view.View;

public class DynViewResult {
    private final View view;

    public DynViewResult(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
