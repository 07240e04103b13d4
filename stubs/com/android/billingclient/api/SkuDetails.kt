// Stand-in for the Play billing library's product details.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(private val originalJson: String) {
    fun getSku(): String = JSONObject(originalJson).getString("productId")
}
