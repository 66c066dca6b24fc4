// Stand-in for the ads SDK, an ad service not rebuilt here.
package com.dorvalia.one;

import com.dorvalia.one.ads.model.AdBase;

public interface AdListener {
    void onAdLoadSucceeded(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdError(AdBase adBase, String message, Exception e);

    void onRewarded(AdBase adBase);
}
