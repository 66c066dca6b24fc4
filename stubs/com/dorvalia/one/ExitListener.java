// Stand-in for the ads SDK, an ad service not rebuilt here.
package com.dorvalia.one;

public interface ExitListener {
    void onNo();

    void onExit();
}
