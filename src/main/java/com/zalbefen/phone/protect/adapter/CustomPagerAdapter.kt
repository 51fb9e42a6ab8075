/*
 * Supplies ViewPager pages built from a list of PagerItem, each inflated from one layout whose
 * image, title and description are filled from resource ids. The pager calls instantiateItem to
 * add a page view to the container, and that same view is returned as the page key, so
 * isViewFromObject matches by identity and destroyItem removes it by casting the key back to a
 * View. The companion offers a ready list of six intro slides, and getCount reports the list size,
 * which bounds the positions the pager asks for.
 */
package com.zalbefen.phone.protect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zalbefen.phone.protect.R

class CustomPagerAdapter(
    private val context: Context,
    private val items: List<PagerItem>
) : PagerAdapter() {

    companion object {
        /**
         * The getter builds a new list on every access, so callers never share one instance; the
         * entries hold only resource ids, which are resolved when a page is shown.
         */
        val defaultItems: List<PagerItem>
            get() = listOf(
            PagerItem(
                R.drawable.slider_image_1,
                R.string.protecting_you_phone_as_it_is_a_fort_knox,
                R.string.stellar_protect_has_multiple_security_settings_that_you_can_enable_to_protect_your_phone
            ),
            PagerItem(
                R.drawable.ic_wipe_data_remotly,
                R.string.remote_wipe,
                R.string.delete_your_phone_with_remote_wipe,
            ),
            PagerItem(
                R.drawable.slider_image_1,
                R.string.usb_computer_extraction_defense,
                R.string.wipe_phone_your_phone_if_it_gets_connected_to_a_computer_that_extracts_data
            ),
            PagerItem(
                R.drawable.slider_image_1, R.string.inactivity_auto_wipe,
                R.string.wipe_phone_if_not_unlocked_for_a_period_of_set_time
            ),
            PagerItem(
                R.drawable.slider_image_1,
                R.string.drop_shock_lock,
                R.string.protect_will_lock_your_phone_if_the_phone_falls_to_the_ground_or_if_its_get_shaken_hard
            ),
            PagerItem(
                R.drawable.slider_image_1,
                R.string.more_security_functions,
                R.string.and_10_other_security_functions
            )
        )
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the view is added explicitly below; inflating with true
        // would attach it and return the container instead of the page.
        val layout = inflater.inflate(R.layout.view_pager_item, container, false)

        val imageView = layout.findViewById<ImageView>(R.id.imageView)
        val titleTextView = layout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = layout.findViewById<TextView>(R.id.descriptionTextView)

        // The position always lies in 0 until items.size, because getCount reports that size to
        // the pager.
        val item = items[position]
        imageView.setImageResource(item.imageRes)
        titleTextView.text = context.getString(item.titleRes)
        descriptionTextView.text = context.getString(item.descriptionRes)

        // The returned view becomes the key that the pager later hands to isViewFromObject and
        // destroyItem.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = items.size

    /**
     * Reference equality is enough because instantiateItem returns the page view itself as its
     * key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

}
