package com.jalsavex.mykeeper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

/**
 * Counts active subscriptions, not slots: a phone with two slots and one active subscription
 * returns 1.
 */
public class SimUtil {
    /**
     * Returns the number of SIM cards available on the device
     * @param pContext Application context
     * @return the number of sim cards
     */
    public static int getSimCardCount(Context pContext) {
        // Without READ_PHONE_STATE the subscriptions are never queried and 0 is returned, so 0
        // means either no active SIM or no permission.
        if (hasReadPhoneStatePermission(pContext)) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) pContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null) {
                List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                // A null list is treated the same as an empty one and gives 0.
                return  subscriptionInfos != null ? subscriptionInfos.size() : 0;
            }
        }

        return 0;
    }

    /**
     * Check if the user has granted permission to read phone state
     * @param pContext Application context
     * @return true if the permission has been granted, false otherwise
     */
    private static boolean hasReadPhoneStatePermission(Context pContext) {
        return pContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)  == PackageManager.PERMISSION_GRANTED;
    }
}
