/*
 * Gates startPong behind the purchase flag: owners start it at once, others see the upgrade dialog
 * with GameSelectOptionPurchaseConfirmListener as confirm handler and null for the other two
 * handlers.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

import com.beltabex.util.AppUtils;

class GameSelectOptionClickListener implements View.OnClickListener {
    final GameSelectActivity activity;

    GameSelectOptionClickListener(GameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.settings.isPurchased()) {
            DialogInterface.OnClickListener confirmListener = new GameSelectOptionPurchaseConfirmListener(this);
            AppUtils.showUpgradeDialog(this.activity, confirmListener, null, null);
            return;
        }
        this.activity.startPong();
    }
}
