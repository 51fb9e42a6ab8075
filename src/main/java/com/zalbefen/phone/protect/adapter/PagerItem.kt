/*
 * Data for a pager slide: a drawable id and two string resource ids.
 */
package com.zalbefen.phone.protect.adapter

data class PagerItem(val imageRes: Int, val titleRes: Int, val descriptionRes: Int)
