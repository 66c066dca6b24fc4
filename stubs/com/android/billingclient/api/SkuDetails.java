// Stand-in for the Play billing library, a service not rebuilt here.
package com.android.billingclient.api;

/** A product's details, as a query would list them; MainActivity only names the type. */
public class SkuDetails {
}
