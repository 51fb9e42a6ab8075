/*
 * Restores a subscription when the screen opens, using the ID held in
 * AppSharedData.subscriptionIdToLogin. The ID is saved to DataShared preferences, then
 * FirstTimeAppOpenHelper.createTokensOnLogin runs on the IO dispatcher and reports back through an
 * OnLoginSuccess callback. Success shows the success container and, after a short pause, opens
 * MainActivity and clears the task. Failure removes the saved ID, shows a fail dialog and swaps to
 * the fail container.
 */
package com.zalbefen.phone.protect

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalbefen.phone.protect.dialog.DialogUtil
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper
import com.zalbefen.phone.protect.shared.AppSharedData
import com.zalbefen.phone.protect.shared.DataShared
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RestorePurchaseActivity : AppCompatActivity() {
    /**
     * Set when the user taps start, so the delayed jump in showSuccessToRestore does not launch
     * MainActivity a second time.
     */
    var isAlreadyMoved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_purchase)
        // Cancel passes an empty reason, so the fail dialog is shown without one.
        requireViewById<TextView>(R.id.tvCancel).setOnClickListener { showFailedToRestore("") }
        requireViewById<TextView>(R.id.startNow).setOnClickListener {
            isAlreadyMoved = true
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
            finishAffinity()
        }

        requireViewById<TextView>(R.id.tryAgain).setOnClickListener {
            finish()
        }

        requireViewById<LinearLayout>(R.id.llContactUs).setOnClickListener {
            startActivity(Intent( Intent.ACTION_VIEW, Uri.parse("https://support.example/contact-us")))
        }

        // Uses the default argument, so the restore starts as soon as the screen opens.
        onLoginUsingIdClicked()
    }


    public fun showFailedToRestore(reason: String?){
        // commit writes at once, dropping the ID that onLoginUsingIdClicked stored.
        DataShared(this).shared.edit().remove(DataShared.SUBSCRIPTION_ID).commit()
        // The view work runs on the UI thread, so this may be called from any thread.
        runOnUiThread {
            if(!reason.isNullOrEmpty())
            DialogUtil.showSubscriptionFailDialog(this@RestorePurchaseActivity, reason)
            else
                DialogUtil.showSubscriptionFailDialog(this@RestorePurchaseActivity)

            requireViewById<LinearLayout>(R.id.contRestoring).visibility = View.GONE
            requireViewById<LinearLayout>(R.id.contFail).visibility = View.VISIBLE
        }

    }

    public fun showSuccessToRestore(){
        requireViewById<LinearLayout>(R.id.contRestoring).visibility = View.GONE
        requireViewById<LinearLayout>(R.id.contSuccess).visibility = View.VISIBLE
        requireViewById<LinearLayout>(R.id.contFail).visibility = View.GONE

        CoroutineScope(Dispatchers.IO).launch {
            // Keeps the success container on screen for 2900 ms before leaving; the flag is
            // checked only after this wait.
            delay(2900)
            CoroutineScope(Dispatchers.Main).launch {
                if(isAlreadyMoved.not()) {
                    startActivity(
                        Intent(
                            this@RestorePurchaseActivity,
                            MainActivity::class.java
                        )
                    )
                    finishAffinity()
                }
            }
        }
    }


     fun onLoginUsingIdClicked(inputSubscription: String = AppSharedData.subscriptionIdToLogin) {
        // With an empty ID nothing is saved or requested, and neither the success nor the fail
        // container is shown.
        if (inputSubscription.isNotEmpty()) {
            val share = DataShared(this)
            val editor = share.shared.edit()
            // The ID is stored before the token call; only the failure path removes it.
            editor.putString(DataShared.SUBSCRIPTION_ID, inputSubscription)
            editor.apply()
            CoroutineScope(Dispatchers.IO).launch {
                FirstTimeAppOpenHelper.createTokensOnLogin(
                    this@RestorePurchaseActivity,
                    object : FirstTimeAppOpenHelper.OnLoginSuccess {
                        override fun onLoginSuccess() {
                           // Each callback switches to Main because the handlers change views.
                           CoroutineScope(Dispatchers.Main).launch {
                               showSuccessToRestore()

                           }
                        }

                        override fun onLoginFailed(reason: String) {
                            CoroutineScope(Dispatchers.Main).launch {
                                showFailedToRestore(reason)
                            }
                        }

                    }
                )
            }


        }

    }





}
