/*
 * Mutable singleton values held in memory only, reset when the process restarts.
 */
package com.zalbefen.phone.protect.shared

object AppSharedData {
  var subscriptionIdToLogin: String = ""
  var price:String? = ""
}
