// Stand-in for the Audience Network ad SDK (not rebuilt): the error every load reports.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Reports a failed load to the caller later, on the main thread, as the real SDK would. */
    static void failLater(final Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }

    static final AdError NO_FILL = new AdError("No fill: ads are not served by this build");
}
