package com.zalbefen.phone.protect.helpers;

public class BillingManager {

    /**
     * Callback for price lookup and restore results. isSuccess tells whether the restore succeeded.
     */
    public interface PurchaseEvents {
        void onPriceFetched(String price);

        void onPurchaseRestored(boolean isSuccess, String purchaseToken);
    }
}
