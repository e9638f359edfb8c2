/*
 * Confirming the upgrade starts a purchase of the productID string resource through the usage
 * activity's billingClient, which is reached through the parent click listener. No pending state
 * is set before the purchase starts.
 */
package com.beltabex;

import android.content.DialogInterface;

class UsagePurchaseConfirmListener implements DialogInterface.OnClickListener {
    final UsagePurchaseClickListener parentListener;

    UsagePurchaseConfirmListener(UsagePurchaseClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UsagePurchaseClickListener usagePurchaseClickListener = this.parentListener;
        usagePurchaseClickListener.activity.billingClient.purchase(usagePurchaseClickListener.activity, usagePurchaseClickListener.activity.getResources().getString(R.string.productID));
    }
}
