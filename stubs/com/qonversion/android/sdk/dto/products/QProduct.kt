/*
 * Stand-in for the billing service's Android SDK, which is not served here. It sells nothing: it
 * answers as a store does for a user who has not paid (see Qonversion.kt).
 */
package com.qonversion.android.sdk.dto.products

class QProduct(val qonversionID: String, val prettyPrice: String)
