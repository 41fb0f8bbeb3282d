// Stand-in for the ad SDK's error of building a dynamic view: it holds the message.
package com.anythink.expressad.video.dynview.error;

public class DynViewError {
    private final String errorMessage;

    public DynViewError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
