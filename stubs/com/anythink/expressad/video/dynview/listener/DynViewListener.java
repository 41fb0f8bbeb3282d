// Stand-in for the ad SDK's callback type for building a dynamic view.
package com.anythink.expressad.video.dynview.listener;

import com.anythink.expressad.video.dynview.DynViewResult;
import com.anythink.expressad.video.dynview.error.DynViewError;

public interface DynViewListener {
    void onViewCreated(DynViewResult result);

    void onViewError(DynViewError error);
}
