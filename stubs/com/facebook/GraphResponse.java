// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

/** A Graph API answer; MainActivity only names the type. */
public class GraphResponse {
}
