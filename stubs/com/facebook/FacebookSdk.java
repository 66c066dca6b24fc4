// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Empty in this stub, while Facebook's sdkInitialize sets up the SDK for the app.
     */
    public static void sdkInitialize(Context context) {
    }
}
