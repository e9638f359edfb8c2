/*
 * Confirming the upgrade stores the category in pendingPosition before starting the purchase of
 * the productID resource, so the chosen category is held while billing runs.
 */
package com.beltabex;

import android.content.DialogInterface;

class StatPurchaseConfirmListener implements DialogInterface.OnClickListener {
    final int category;
    final AdvancedStatActivity activity;

    StatPurchaseConfirmListener(AdvancedStatActivity activity, int category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.pendingPosition = this.category;
        this.activity.billing.purchase(this.activity, this.activity.getResources().getString(R.string.productID));
    }
}
