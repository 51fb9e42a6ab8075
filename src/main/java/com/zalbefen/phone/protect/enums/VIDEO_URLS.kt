/*
 * Groups the tutorial video addresses in one object, so callers read a fixed property instead of
 * repeating strings. Every non-empty value is a YouTube embed address ending in the same autoplay
 * and start query text.
 */
package com.zalbefen.phone.protect.enums

/**
 * As a Kotlin object it is a single lazily created instance, and all its properties are read-only
 * vals exposed through getters rather than compile-time constants.
 */
object VIDEO_URLS {
  val REMOTE_DATA_WIPE_VIDEO_LINK = "https://www.youtube.com/embed/Zfk2r7g4YBU?autoplay=1;start=2"
  val DROPPED_PHONE_VIDEO_LINK = "https://www.youtube.com/embed/nj5VGSLBQ5c?autoplay=1;start=2"
  val PHONE_SHAKE_VIDEO_LINK = "https://www.youtube.com/embed/IxgZOsgcGKs?autoplay=1;start=2"
  val PANIC_LOCK_BUTTON_WIPE_VIDEO_LINK = ""
  val USB_DATA_EXTRACTION_VIDEO_LINK = "https://www.youtube.com/embed/tNFhoKyaJOg?autoplay=1;start=2"
  /**
   * Long values wrap onto a second line without changing the string.
   */
  val WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE_VIDEO_LINK =
    "https://www.youtube.com/embed/Oors2f8e3L8?autoplay=1;start=2"
  val SCREEN_ALIVE_PROTECT_VIDEO_LINK =
    "https://www.youtube.com/embed/6e3ZdLNOfEI?autoplay=1;start=2"
  val SHORTCUT_VIDEO_LINK = "https://www.youtube.com/embed/SqoDUMDVJJU?autoplay=1;start=2"
  val WIPE_DATA_AFTER_CERTAIN_TIME_VIDEO_LINK =
    "https://www.youtube.com/embed/LYJJNs6mk3o?autoplay=1;start=2"
  val ULTRA_SECURE_MODE_VIDEO_LINK =
    "https://www.youtube.com/embed/MaOOhGnZVqA?autoplay=1;start=2"
  val EMERGENCY_DELETE_VIDEO_LINK =
      "https://www.youtube.com/embed/_oPZRLJ8Jm0?autoplay=1;start=2"
  val EMERGENCY_REBOOT_ON_NO_INTERNET_VIDEO_LINK =
      "https://www.youtube.com/embed/oFykbQfqdc0?autoplay=1;start=2"
  val DURESS_DATA_WIPE_VIDEO_LINK =
      "https://www.youtube.com/embed/AhB5MRmJlcY?autoplay=1;start=2"
}
