/*
 * Owners go straight to openAdvancedStats; others see the upgrade dialog with
 * UsagePurchaseConfirmListener as confirm handler and null for the other two handlers.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

import com.beltabex.util.AppUtils;

class UsagePurchaseClickListener implements View.OnClickListener {
    final UsageActivity activity;

    UsagePurchaseClickListener(UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.settings.isPurchased()) {
            this.activity.openAdvancedStats();
            return;
        }
        DialogInterface.OnClickListener confirmListener = new UsagePurchaseConfirmListener(this);
        AppUtils.showUpgradeDialog(this.activity, confirmListener, null, null);
    }
}
