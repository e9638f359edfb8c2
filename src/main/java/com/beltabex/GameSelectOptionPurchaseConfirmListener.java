/*
 * Handles confirm in the upgrade dialog shown for the Pong option. If billingInitialized is true,
 * startPong runs directly. Otherwise snakeUnlockPending is set to false and a purchase of the
 * productID string resource starts, the opposite flag value from the Snake path, which sets it
 * true.
 */
package com.beltabex;

import android.content.DialogInterface;

class GameSelectOptionPurchaseConfirmListener implements DialogInterface.OnClickListener {
    final GameSelectOptionClickListener parentListener;

    GameSelectOptionPurchaseConfirmListener(GameSelectOptionClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.parentListener.activity.billingInitialized) {
            this.parentListener.activity.startPong();
            return;
        }
        this.parentListener.activity.snakeUnlockPending = false;
        GameSelectActivity gameSelectActivity = this.parentListener.activity;
        gameSelectActivity.billing.purchase(gameSelectActivity, gameSelectActivity.getResources().getString(R.string.productID));
    }
}
