/*
 * Stand-in for the billing service's Android SDK, which is not served here. It sells nothing: it
 * answers as a store does for a user who has not paid (see Qonversion.kt).
 */
package com.qonversion.android.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

/**
 * Lists the one monthly product with its price; restore finds the user's entitlements and a
 * purchase fails, as billing is not available here. The user has no entitlement: only test code
 * gives it one, through [entitlements]. Callbacks come on the main thread.
 */
class Qonversion private constructor() {
    private val products = mapOf(MONTHLY_PRODUCT_ID to QProduct(MONTHLY_PRODUCT_ID, "$4.99"))

    /** The user's entitlements by id. */
    var entitlements: Map<String, QEntitlement> = emptyMap()
    val userProperties = mutableMapOf<String, String>()
    var identifiedUserId: String? = null
        private set

    fun products(callback: QonversionProductsCallback) {
        onMainThread { callback.onSuccess(products) }
    }

    fun restore(callback: QonversionEntitlementsCallback) {
        val found = entitlements
        onMainThread { callback.onSuccess(found) }
    }

    fun purchase(context: Activity, product: QProduct, callback: QonversionEntitlementsCallback) {
        val owned = entitlements
        onMainThread {
            if (owned.isEmpty()) {
                callback.onError(QonversionError(QonversionErrorCode.BillingUnavailable,
                    "Billing is not available, so " + product.qonversionID + " cannot be bought."))
            } else {
                callback.onSuccess(owned)
            }
        }
    }

    fun setCustomUserProperty(key: String, value: String) {
        userProperties[key] = value
    }

    fun identify(userID: String) {
        identifiedUserId = userID
    }

    private fun onMainThread(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }

    companion object {
        const val MONTHLY_PRODUCT_ID = "protect_monthly"

        @JvmStatic
        val sharedInstance = Qonversion()
    }
}
