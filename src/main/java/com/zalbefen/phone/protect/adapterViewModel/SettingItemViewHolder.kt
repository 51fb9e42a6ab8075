/*
 * Binds one SettingsItem row and toggles it on tap. setData stores the item and overwrites its
 * isSelected from the boolean preference under the item's key. It also loads the image with Glide,
 * sets the texts, and shows the option and video containers only when the item has options or a
 * video link. setSelection then fills the selected-option label from stored integer preferences
 * and syncs the switch. Taps on the title, description, image or switch flip the preference and
 * the item's flag together, may open the option picker, notify the listener and redraw the row. A
 * tap on the video container only asks the listener to play the video.
 */
package com.zalbefen.phone.protect.adapterViewModel

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalbefen.phone.protect.MainActivity
import com.zalbefen.phone.protect.OptionPickerBottomSheetDialog
import com.zalbefen.phone.protect.R
import com.zalbefen.phone.protect.SettingsAdapter
import com.zalbefen.phone.protect.dialog.PrefManager
import com.zalbefen.phone.protect.model.SettingsItem

class SettingItemViewHolder(itemView: View, val onSettingItemClickListener: SettingsAdapter.OnSettingItemClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var ivMain: ImageView
    var switchSelection: SwitchCompat
    var tvTitle: TextView
    var tvSelectedOption: TextView
    var tvDescription: TextView
    /**
     * Null until setData runs; later reads assert it is non-null, so a click before the first bind
     * would throw.
     */
    private var settingsItem: SettingsItem? = null
    var contSelectOption: LinearLayout
    var contVideo: LinearLayout

    fun setData(item: SettingsItem?) {
        settingsItem = item
        // The stored preference overrides whatever isSelected the item carried, so a rebound row
        // reflects the persisted state.
        item!!.isSelected = PrefManager.getInstance(ivMain.context).getBooleanValue(settingsItem!!.key)

        Glide.with(ivMain.context)
            .load(settingsItem!!.displayImage)
            .into(ivMain)
        tvTitle.setText(settingsItem!!.title)
        tvDescription.setText(settingsItem!!.description)
        // The picker receives the same listener and item, so choices made there are reported
        // through the adapter's listener.
        contSelectOption.setOnClickListener {
            OptionPickerBottomSheetDialog.showOptionPickerDialog(
                    MainActivity.sContextReference.supportFragmentManager,onSettingItemClickListener,
                settingsItem
                )
        }
        if (settingsItem!!.settingsOptionsItemArrayList.size > 0){
            contSelectOption.visibility=View.VISIBLE
        }else{
            contSelectOption.visibility=View.GONE
        }

        if (TextUtils.isEmpty(settingsItem?.videoLink)){
            contVideo.visibility=View.GONE
        }else {
            contVideo.visibility=View.VISIBLE
        }
        setSelection()
    }

    /**
     * Only two preferences are read: the fail-attempt count for the password-failure wipe key, and
     * the day duration for every other key that has options. A stored value of -1 leaves the label
     * empty, while a count of 5 yields 5 followed by the tries string.
     */
    private fun setSelection() {
        if (settingsItem!!.isSelected) {
            if(settingsItem!!.settingsOptionsItemArrayList.size>0) {
                var selectedOptionText = ""
                if (PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS == settingsItem!!.key) {
                    if (PrefManager.getInstance(itemView.context)
                            .getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT) != -1
                    ) {
                        if (settingsItem!!.settingsOptionsItemArrayList != null && settingsItem!!.settingsOptionsItemArrayList.size > 0) {
                            selectedOptionText =
                                PrefManager.getInstance(itemView.context)
                                    .getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT).toString() +
                                        itemView.context.getString(R.string.tries)
                            contSelectOption.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (PrefManager.getInstance(itemView.context)
                            .getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS) != -1
                    ) {
                        if (settingsItem!!.settingsOptionsItemArrayList != null && settingsItem!!.settingsOptionsItemArrayList.size > 0) {
                            selectedOptionText =
                                PrefManager.getInstance(itemView.context)
                                    .getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS).toString() + " days"
                            contSelectOption.visibility = View.VISIBLE
                        }
                    }
                }
                tvSelectedOption.setText(selectedOptionText)
            }else {
                contSelectOption.visibility = View.GONE
            }
        } else {
            // Whenever the item is off, the option container is hidden, overriding the visibility
            // that setData chose.
            contSelectOption.visibility = View.GONE
        }
        switchSelection.isChecked = settingsItem!!.isSelected
    }

    override fun onClick(v: View) {
        if (v.id == R.id.llVideoAvailable) {
            onSettingItemClickListener.onPlayVideoClick(settingsItem)
            return
        }
        // The preference is written from the flag before it flips, and the flag flips right after,
        // so both end at the same new value; for example, false becomes true in storage and in the
        // item.
        PrefManager.getInstance(v.context).setBooleanValue(settingsItem!!.key, !settingsItem!!.isSelected)
        settingsItem!!.isSelected = !settingsItem!!.isSelected
        // The picker opens only when an item with options is switched on; switching an item off
        // never shows it.
        if (settingsItem!!.isSelected && settingsItem!!.settingsOptionsItemArrayList.size>0) {
            OptionPickerBottomSheetDialog.showOptionPickerDialog(
                MainActivity.sContextReference.supportFragmentManager,onSettingItemClickListener,
                settingsItem
            )

        }
        // The listener is told after the toggle, so it sees the new isSelected value.
        onSettingItemClickListener.onItemClicked(settingsItem)
        setSelection()
    }

    init {
        ivMain = itemView.requireViewById(R.id.imageLock)
        switchSelection = itemView.requireViewById(R.id.btnCheckmark)
        tvTitle = itemView.requireViewById(R.id.txtTitle)
        tvSelectedOption = itemView.requireViewById(R.id.txtSelectedOption)
        contSelectOption = itemView.requireViewById(R.id.contSelectOption)
        contVideo = itemView.requireViewById(R.id.llVideoAvailable)
        tvDescription = itemView.requireViewById(R.id.txtDescripton)

        // The title, description, image and switch share one toggle path, while onClick tells the
        // video container apart by its id.
        tvDescription.setOnClickListener(this)
        tvTitle.setOnClickListener(this)
        switchSelection.setOnClickListener(this)
        ivMain.setOnClickListener(this)
        contVideo.setOnClickListener (this)
    }
}
