/*
 * Shows the onboarding and sign-in screen, or opens MainActivity at once when DataShared already
 * holds a subscription ID. Otherwise it sets up an intro pager with dots, a panel for typing a
 * subscription ID (handed to RestorePurchaseActivity through AppSharedData), a restore button and
 * a subscribe button. Restoring goes through Qonversion: each active entitlement with an expiry
 * date is formatted and passed to onPurchaseRestored, which creates login tokens and, on success,
 * clears the task and opens MainActivity. The restore path and its callbacks share one
 * progress-dialog field, so each show should be followed by a matching hide. Product prices
 * fetched at startup relabel the subscribe button.
 */
package com.zalbefen.phone.protect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback
import com.zalbefen.phone.protect.adapter.CustomPagerAdapter
import com.zalbefen.phone.protect.dialog.CustomProgressDialogFragment
import com.zalbefen.phone.protect.dialog.DialogUtil
import com.zalbefen.phone.protect.helpers.BillingManager
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper
import com.zalbefen.phone.protect.helpers.PermissionHelper
import com.zalbefen.phone.protect.services.StellarOSService
import com.zalbefen.phone.protect.shared.AppSharedData
import com.zalbefen.phone.protect.shared.DataShared
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements BillingManager.PurchaseEvents; its callbacks onPurchaseRestored and onPriceFetched
 * are also called directly from the Qonversion callbacks in this class.
 */
class LoginIntroActivity : AppCompatActivity() , BillingManager.PurchaseEvents{

    /**
     * Kept as a field because gotoRestoreFlow reads it from both the submit button and the
     * keyboard Done action.
     */
    private var etLoginId: EditText? = null
    /**
     * Holds the dialog currently shown. showProgressIndicator replaces it, and
     * hideProgressIndicator dismisses it and sets it back to null, so a second hide does nothing.
     */
    private var progressDialogFragment: CustomProgressDialogFragment? = null
    /**
     * Chooses whether the subscribe button opens SubscriptionActivity or is hidden.
     */
    private val showDisplaySubScription = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_intro)
        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars; returning the insets passes them on to children.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        // A non-empty stored ID means the user is already signed in, so the activity finishes and
        // none of the intro setup runs; null and empty both fall through. The product price query
        // after this block runs in both cases.
        if (!DataShared(this).shared.getString(DataShared.SUBSCRIPTION_ID, null).isNullOrEmpty()){
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
        }else{

        val viewPager = requireViewById<ViewPager>(R.id.viewPager)
        val dotsLayout = requireViewById<SpringDotsIndicator>(R.id.dotsLayout)
        etLoginId = requireViewById<EditText>(R.id.etLoginId)
        val pagerAdapter = CustomPagerAdapter(this, CustomPagerAdapter.defaultItems)
        viewPager.adapter = pagerAdapter
        dotsLayout.attachTo(viewPager)
        // Exactly one of contIntro and contEnterId is visible at a time; this button and the back
        // arrow below swap them.
        requireViewById<TextView>(R.id.enterUsingId).setOnClickListener {
            requireViewById<LinearLayout>(R.id.contIntro).visibility = View.GONE
            requireViewById<ConstraintLayout>(R.id.contEnterId).visibility = View.VISIBLE
        }
        requireViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireViewById<LinearLayout>(R.id.contIntro).visibility = View.VISIBLE
            requireViewById<ConstraintLayout>(R.id.contEnterId).visibility = View.GONE
        }
        requireViewById<LinearLayout>(R.id.llRestoreSubscription).setOnClickListener {
            restorePurchase()
        }

        requireViewById<TextView>(R.id.submit).setOnClickListener {
            gotoRestoreFlow()
        }

        // Returning false leaves the event unconsumed, so the keyboard still does its default Done
        // handling after gotoRestoreFlow.
        etLoginId?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                gotoRestoreFlow()
            }
            false
        }

        if (showDisplaySubScription){

            requireViewById<TextView>(R.id.subscribeFor).setOnClickListener {
                startActivity(Intent(this, SubscriptionActivity::class.java))
            }

            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
            }
        }else{
            requireViewById<TextView>(R.id.subscribeFor).visibility = View.GONE
        }

        requireViewById<TextView>(R.id.subscribeFor).setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }


            // Tokens are created at startup only when the REBOOT permission is held and
            // StellarOSService.allowRegistration also returns true.
            if (PermissionHelper.hasPermission(this,  android.Manifest.permission.REBOOT) && StellarOSService.allowRegistration(this))
                FirstTimeAppOpenHelper.createTokens(this, true)

        }
        // Each product's price overwrites the button label, so with several products the last one
        // iterated wins. On error the label keeps its previous text.
        Qonversion.sharedInstance.products(object : QonversionProductsCallback{
            override fun onError(error: QonversionError) {

            }

            override fun onSuccess(products: Map<String, QProduct>) {
                products.values.forEach { product ->
                    onPriceFetched(product.prettyPrice)
                }
            }

        })

    }


    /**
     * Shows the progress dialog, then asks Qonversion to restore purchases. The alerts in the
     * callbacks are posted to the main dispatcher before touching the UI.
     */
    private fun restorePurchase() {
        showProgressIndicator()
        CoroutineScope(Dispatchers.IO).launch {
            Qonversion.sharedInstance.restore(object : QonversionEntitlementsCallback {

                override fun onError(error: QonversionError) {
                    hideProgressIndicator()
                    CoroutineScope(Dispatchers.Main).launch {
                        DialogUtil.showErrorAlert(this@LoginIntroActivity, error.description)
                    }

                }

                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    hideProgressIndicator()
                    // onPurchaseRestored runs once per entitlement. An inactive
                    // entitlement, or one with no expiry date, shows the "Nothing to restore"
                    // alert.
                    entitlements.values.forEach { entitlement ->
                        if (entitlement.expirationDate != null && entitlement.isActive) {
                            // The expiry date is formatted as yyyy-MM-dd HH:mm:ss in the English
                            // locale and passed as the purchase-token argument.
                            val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            val purchaseDate = dateFormat.format(entitlement.expirationDate!!)
                            onPurchaseRestored(true, purchaseDate)

                            // After each successful entitlement the screen switches to the
                            // enter-ID panel.
                            requireViewById<LinearLayout>(R.id.contIntro).visibility = View.GONE
                            requireViewById<ConstraintLayout>(R.id.contEnterId).visibility =
                                View.VISIBLE
                        } else {
                            onPurchaseRestored(false, "")
                        }

                    }


                    // An empty map never enters the loop above, so this alert is the only feedback
                    // in that case.
                    if (entitlements.isEmpty())
                        CoroutineScope(Dispatchers.Main).launch {
                            DialogUtil.showErrorAlert(this@LoginIntroActivity,
                                getString(R.string.no_active_subscription_found))
                        }

                }

            })
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so Back cannot return to
     * the sign-in screen.
     */
    internal fun showSuccessToRestore () {
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineScope(Dispatchers.Main).launch {
                startActivity(Intent(this@LoginIntroActivity, MainActivity::class.java))
                finishAffinity()
            }
        }
    }

    /**
     * Stores the typed ID in AppSharedData before checking it, so RestorePurchaseActivity reads it
     * from there rather than from an intent extra. An empty field gets an inline required error
     * and nothing starts.
     */
    private fun gotoRestoreFlow() {
        AppSharedData.subscriptionIdToLogin = etLoginId?.text.toString()
        if (AppSharedData.subscriptionIdToLogin.isEmpty()) {
            etLoginId?.error = getString(R.string.required)
            return
        }

        startActivity(Intent(this, RestorePurchaseActivity::class.java))
    }

    /**
     * On success, creates login tokens through FirstTimeAppOpenHelper using the given token
     * string. The listener always hides the dialog and opens MainActivity only on success; a
     * failed login shows no message.
     */
    override fun onPurchaseRestored(
        isSuccess: Boolean, purchaseToken : String?
    ) {
        showProgressIndicator()
        CoroutineScope(Dispatchers.IO).launch {
            if (isSuccess) {
                FirstTimeAppOpenHelper.createTokensOnLoginUsingQonversion(true,
                    this@LoginIntroActivity, purchaseToken,
                    object : FirstTimeAppOpenHelper.OnLoginSuccess {
                        override fun onLoginSuccess() {
                            CoroutineScope(Dispatchers.Main).launch {
                                hideProgressIndicator()
                                showSuccessToRestore()
                            }
                        }

                        override fun onLoginFailed(reason: String?) {
                            CoroutineScope(Dispatchers.Main).launch {
                                hideProgressIndicator()
                            }
                        }

                    })
            }else{
                // This branch runs only when isSuccess is false, so the alert reads "Nothing to
                // restore".
                CoroutineScope(Dispatchers.Main).launch {
                    hideProgressIndicator()
                    DialogUtil.showErrorAlert(this@LoginIntroActivity,
                        if (isSuccess) "Restored " else "Nothing to restore")
                }
            }
        }
    }

    /**
     * Saves the price in AppSharedData and builds the label from the subscribe_for string, the
     * price and the monthly string, separated by spaces; a price of 4.99 gives "<subscribe_for>
     * 4.99 <monthly>".
     */
    override fun onPriceFetched(price: String) {
        AppSharedData.price = price
        requireViewById<TextView>(R.id.subscribeFor).text =
            getString(R.string.subscribe_for) + " "+ price + " " +getString(R.string.monthly)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Creates a fresh dialog on each call. Any exception from show is swallowed, so the flow
     * continues without a dialog.
     */
    private fun showProgressIndicator() {
        try {
        progressDialogFragment = CustomProgressDialogFragment()
        progressDialogFragment?.show(supportFragmentManager, "custom_progress_dialog")
        }catch (e : Exception){

        }
    }

    /**
     * Dismisses and clears the current dialog, and does nothing if none is shown. Exceptions are
     * printed and not rethrown.
     */
    internal fun hideProgressIndicator() {
        try {
            progressDialogFragment?.let {
                it.dismiss()
            }
            progressDialogFragment = null
        }catch (e : Exception ){
            e.printStackTrace()
        }
    }


}
