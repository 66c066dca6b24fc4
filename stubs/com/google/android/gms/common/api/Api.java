// Stand-in for Google Play Games services, not rebuilt here.
package com.google.android.gms.common.api;

/** An API that a client asks for. */
public final class Api {
}
