/*
 * Stand-in for the billing service's Android SDK, which is not served here. It sells nothing: it
 * answers as a store does for a user who has not paid (see Qonversion.kt).
 */
package com.qonversion.android.sdk.dto.entitlements

import java.util.Date

class QTransaction(val originalTransactionId: String)

class QEntitlement(
    val id: String,
    val isActive: Boolean,
    val expirationDate: Date?,
    val transactions: List<QTransaction>
)
