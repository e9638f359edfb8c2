// Stand-in for the Google Play services PendingResult: the result is ready when it is made, so
// the callback runs at once, well inside any time limit.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The time and unit are ignored, so no timeout status is ever delivered.
     */
    public void setResultCallback(ResultCallback<R> callback, long time, TimeUnit unit) {
        callback.onResult(result);
    }
}
