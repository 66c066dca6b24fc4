// Stand-in for the ads SDK, an ad service not rebuilt here.
package com.dorvalia.one.ads.model;

/** The ad that a listener call is about. */
public class AdBase {
}
