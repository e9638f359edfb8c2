/*
 * Gates startSnake behind the purchase flag: owners start it at once, others see the upgrade
 * dialog with GameSelectPurchaseConfirmListener as confirm handler and null for the other two
 * handlers.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

import com.beltabex.util.AppUtils;

class GameSelectPurchaseCheckClickListener implements View.OnClickListener {
    final GameSelectActivity activity;

    GameSelectPurchaseCheckClickListener(GameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.settings.isPurchased()) {
            DialogInterface.OnClickListener confirmListener = new GameSelectPurchaseConfirmListener(this);
            AppUtils.showUpgradeDialog(this.activity, confirmListener, null, null);
            return;
        }
        this.activity.startSnake();
    }
}
