/*
 * Stand-in for the billing service's Android SDK, which is not served here. It sells nothing: it
 * answers as a store does for a user who has not paid (see Qonversion.kt).
 */
package com.qonversion.android.sdk.dto

enum class QonversionErrorCode {
    CanceledPurchase,
    BillingUnavailable
}

class QonversionError(val code: QonversionErrorCode, val description: String)
