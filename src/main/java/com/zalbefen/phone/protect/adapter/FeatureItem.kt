/*
 * Plain holder for one feature row: a drawable id and literal texts.
 */
package com.zalbefen.phone.protect.adapter

class FeatureItem(val imageResource: Int, val title: String, val description: String)
