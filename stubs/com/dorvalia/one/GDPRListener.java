// Stand-in for the ads SDK, an ad service not rebuilt here.
package com.dorvalia.one;

public interface GDPRListener {
    void agree();

    void disagree();
}
