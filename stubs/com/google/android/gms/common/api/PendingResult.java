// Stand-in for Google Play Games services, not rebuilt here.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that its callback gets on the main thread. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
