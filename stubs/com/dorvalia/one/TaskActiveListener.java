// Stand-in for the ads SDK, an ad service not rebuilt here.
package com.dorvalia.one;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int amount);
}
