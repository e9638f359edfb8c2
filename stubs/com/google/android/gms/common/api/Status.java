// Stand-in for the Google Play services Status (an analytics client, not served by any registry
// here): just the success flag that the app reads.
package com.google.android.gms.common.api;

public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
