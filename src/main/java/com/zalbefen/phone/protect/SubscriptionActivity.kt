/*
 * Shows a subscription screen that lists the app's protection features, loads the purchasable
 * product from Qonversion and runs the purchase. onCreate builds a horizontal feature carousel and
 * a vertical list of text rows, wires the buttons and starts an asynchronous product fetch that
 * fills currentProduct. Tapping subscribe calls startPurchaseFlow, which needs that fetch to have
 * succeeded first, because reading an unassigned lateinit property throws. An active entitlement
 * with a transaction leads to onPurchaseRestored, which shows a progress dialog and creates tokens
 * on an IO coroutine. On success it opens MainActivity and clears the task; on failure it shows a
 * dialog.
 */
package com.zalbefen.phone.protect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback
import com.zalbefen.phone.protect.adapter.FeatureAdapter
import com.zalbefen.phone.protect.adapter.FeatureItem
import com.zalbefen.phone.protect.dialog.CustomProgressDialogFragment
import com.zalbefen.phone.protect.dialog.DialogUtil
import com.zalbefen.phone.protect.helpers.BillingManager
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper
import com.zalbefen.phone.protect.shared.AppSharedData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements BillingManager.PurchaseEvents, so onPurchaseRestored and onPriceFetched below can
 * also be called from outside this class, not only from the purchase callback.
 */
class SubscriptionActivity : AppCompatActivity(),BillingManager.PurchaseEvents {
    /**
     * Set by showProgressIndicator and cleared by hideProgressIndicator, so at most one dialog
     * reference is held at a time.
     */
    private var progressDialogFragment: CustomProgressDialogFragment? = null
    private var rvFeatureItem: RecyclerView? =null
    /**
     * Assigned only in the products callback; startPurchaseFlow reads it, so a tap before the
     * fetch succeeds, or after it fails, hits an uninitialized lateinit.
     */
    private lateinit var currentProduct: QProduct

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bars, then returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        rvFeatureItem = findViewById(R.id.rvFeatureItem)
        rvFeatureItem?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Cards appear in the order they are added: six entries, each an icon, a title and a
        // description.
        val featureList =
            mutableListOf<FeatureItem>()
        featureList.add(
            FeatureItem(
                R.drawable.ic_wipe_data_remotly,
                getString(R.string.remoteAccessAlert),
                getString(R.string.description_remote_access)
            )
        )
        featureList.add(
            FeatureItem(
                R.drawable.img_lock_gray_50,
                getString(R.string.msg_phone_dropped_d),
                getString(R.string.msg_if_your_phone_d)
            )
        )
        featureList.add(
            FeatureItem(
                R.drawable.img_trash,
                getString(R.string.msg_phone_shake_det),
                getString(R.string.msg_if_you_shake_yo)
            )
        )
        featureList.add(FeatureItem(R.drawable.ic_usb_protection,getString(R.string.msg_usb_detection_title),
            getString(R.string.msg_usb_detection_description)))
        featureList.add(FeatureItem(R.drawable.img_clock,getString(R.string.msg_wipe_phone_afte),
            getString(R.string.msg_the_phone_will)))

        featureList.add(FeatureItem(R.drawable.img_volume,getString(R.string.msg_screen_alive_protect_title),
            getString(R.string.msg_screen_alive_protect_description_subscription_page)))

        // The fetch is asynchronous, so onCreate continues and the callback may run later.
        Qonversion.sharedInstance.products(object : QonversionProductsCallback {
            override fun onSuccess(products: Map<String, QProduct>) {

                // Each product overwrites the previous one. With two products, only the one
                // iterated last stays as currentProduct.
                products.values.forEach { product ->
                    currentProduct = product
                }
            }
            override fun onError(error: QonversionError) {
                // On error, currentProduct stays unassigned and the subscribe button cannot
                // purchase.
                DialogUtil.showErrorAlert(this@SubscriptionActivity,error.description)
            }
        })

        rvFeatureItem?.adapter = FeatureAdapter(featureList)
        val dynamicItem = requireViewById<LinearLayout>(R.id.dynamicItem)
        val titleList = mutableListOf<String>()

        titleList.add(getString(R.string.protect_can_detect_if_your_phone_has_been_stolen_while_unlocked_and_will_automatically_lock_the_phone_with_your_password))
        titleList.add(getString(R.string.remote_wipe_option_if_the_phone_gets_lost))
        titleList.add(getString(R.string.dropped_phone_detector_that_locks_the_phone))
        titleList.add(getString(R.string.shake_detector_that_locks_the_phone))
        titleList.add(getString(R.string.auto_wipe_after_twenty_fail_password_attempts))
        titleList.add(getString(R.string.usb_data_extraction_detector_that_wipes_the_phone_if_data_extraction_is_detected))

        // One row is inflated per title, six in all. Inflating with a null parent means the
        // layout_ attributes on the row's root are not applied when it is added.
        for (title in titleList) {
            val rowItem = LayoutInflater.from(this).inflate(R.layout.dynamic_item, null)
            val titleTextView = rowItem.requireViewById<TextView>(R.id.title)
            titleTextView.text = title
            dynamicItem.addView(rowItem)
        }
        requireViewById<TextView>(R.id.subscribeFor).setOnClickListener {
            startPurchaseFlow()
        }
        requireViewById<CardView>(R.id.cvWatchVideo).setOnClickListener {
            openVideoUrl()
        }
        requireViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Uses whatever price AppSharedData holds when the screen is created; onPriceFetched can
        // replace this label later.
        requireViewById<TextView>(R.id.subscribeFor).text = getString(R.string.subscribe_for)+" "+AppSharedData.price+" "+getString(R.string.monthly)
        setLightStatusBar()
    }

    /**
     * Starts the Qonversion purchase for currentProduct. The callback decides between handing off
     * to onPurchaseRestored, showing an error or only logging.
     */
    private fun startPurchaseFlow() {
        Qonversion.sharedInstance.purchase(
            this,
            currentProduct,
            object : QonversionEntitlementsCallback {

                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    // An active entitlement always triggers identify. Only one that also has
                    // transactions ends the loop, passing its first transaction's original id as
                    // the token. An active one with no transactions lets the loop go on to the
                    // next entitlement.
                    for (entitlement in entitlements.values) {
                        if (entitlement.isActive) {
                            val transactions = entitlement.transactions
                            val subscriptionID = FirstTimeAppOpenHelper.subscriptionID(this@SubscriptionActivity)
                            Qonversion.sharedInstance.setCustomUserProperty("custom_user_id", subscriptionID)
                            Qonversion.sharedInstance.identify(subscriptionID)
                            if (transactions.isNotEmpty()) {
                                onPurchaseRestored(true, transactions[0].originalTransactionId)
                                return
                            }
                        } else {
                            Log.d("Qonversion", "No active entitlement found.")
                        }
                    }
                    // An empty map counts as a configuration error. A non-empty map with nothing
                    // active or usable only produces the log lines above.
                    if (entitlements.isEmpty()){
                        DialogUtil.showErrorAlert(this@SubscriptionActivity,"Failed to Purchase(config error).")
                        return
                    }
                }

                override fun onError(error: QonversionError) {
                    // The error code is compared by its enum name, so a user cancelling the
                    // purchase shows no dialog.
                    if (error.code.name != "CanceledPurchase") {
                        DialogUtil.showErrorAlert(this@SubscriptionActivity,error.description)
                    }

                }
            }
        )


    }
    /**
     * Makes the status bar transparent and asks for dark status-bar icons, so they stay readable
     * over a light background.
     */
    private fun setLightStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars= true
    }
    internal fun showFailedToRestore(reason : String) {
        DialogUtil.showSubscriptionFailDialog(this,reason)
    }

    internal fun showSuccessToRestore() {
        // The IO coroutine only forwards to Main, where starting an activity and finishing are
        // allowed.
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineScope(Dispatchers.Main).launch {
                val intent = Intent(this@SubscriptionActivity, MainActivity::class.java)
                startActivity(intent)
                // Finishes this activity and those below it in the task, so Back from MainActivity
                // does not return here.
                finishAffinity()
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The progress dialog is posted to the main thread, while token creation runs on IO. Each
     * outcome posts back to Main to hide the dialog before showing the next screen or message.
     */
    override fun onPurchaseRestored(isSuccess: Boolean, purchaseToken: String) {
            CoroutineScope(Dispatchers.Main).launch {
                showProgressIndicator()
            }
            CoroutineScope(Dispatchers.IO).launch {
                if (isSuccess) {
                    FirstTimeAppOpenHelper.createTokensOnLoginUsingQonversion(
                        false,
                        this@SubscriptionActivity,
                        purchaseToken,
                        object :FirstTimeAppOpenHelper.OnLoginSuccess{
                            // After tokens are created, the Qonversion user is identified by the
                            // app's subscription ID before navigating.
                            override fun onLoginSuccess() {
                                //Qonversion Login
                                val subscriptionID = FirstTimeAppOpenHelper.subscriptionID(this@SubscriptionActivity)
                                Qonversion.sharedInstance.setCustomUserProperty("custom_user_id",subscriptionID)
                                Qonversion.sharedInstance.identify(subscriptionID)
                                CoroutineScope(Dispatchers.Main).launch {
                                    hideProgressIndicator()
                                    showSuccessToRestore()
                                }
                            }

                            // The reason string from FirstTimeAppOpenHelper is passed unchanged to
                            // the failure dialog.
                            override fun onLoginFailed(reason: String) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    hideProgressIndicator()
                                    showFailedToRestore(reason)
                                }
                            }
                        }
                    )
                }else{
                    CoroutineScope(Dispatchers.Main).launch {
                    hideProgressIndicator()
                    // Reached only when isSuccess is false, so the message shown is the
                    // nothing-to-restore text.
                    DialogUtil.showErrorAlert(this@SubscriptionActivity,if(isSuccess) "Restored " else "There is nothing to restore.")
                    }
                }
            }

    }
    private fun showProgressIndicator() {
        // A new fragment is created on every call, replacing the previous reference.
        progressDialogFragment = CustomProgressDialogFragment()
        progressDialogFragment?.show(supportFragmentManager, "custom_progress_dialog")
    }
    /**
     * Safe to call when nothing is shown. Clearing the field makes a second call a no-op.
     */
    internal fun hideProgressIndicator() {
        if (progressDialogFragment != null) {
            progressDialogFragment?.dismiss()
        }
        progressDialogFragment = null
    }
    fun openVideoUrl() {
        DialogUtil.showTutorialVideo(this)
    }

    /**
     * Rewrites the subscribe label from AppSharedData.price when a price arrives after the screen
     * was built.
     */
    override fun onPriceFetched(price: String) {
        requireViewById<TextView>(R.id.subscribeFor).text = getString(R.string.subscribe_for)+" "+AppSharedData.price
    }
}
