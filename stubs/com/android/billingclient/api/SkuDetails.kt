// Stand-in for the Play billing library's product details: the product's JSON as the store gives it.
package com.android.billingclient.api

/**
 * Keeps the text unparsed; the real constructor parses it as JSON and throws JSONException when it
 * is invalid.
 */
class SkuDetails(val originalJson: String)
