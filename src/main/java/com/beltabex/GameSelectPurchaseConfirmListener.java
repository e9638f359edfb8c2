/*
 * Handles confirm in the upgrade dialog shown for the Snake option. If billingInitialized is true,
 * startSnake runs directly. Otherwise snakeUnlockPending is set to true and a purchase of the
 * productID string resource starts, the opposite flag value from the Pong path, which sets it
 * false.
 */
package com.beltabex;

import android.content.DialogInterface;

class GameSelectPurchaseConfirmListener implements DialogInterface.OnClickListener {
    final GameSelectPurchaseCheckClickListener parentListener;

    GameSelectPurchaseConfirmListener(GameSelectPurchaseCheckClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.parentListener.activity.billingInitialized) {
            this.parentListener.activity.startSnake();
            return;
        }
        this.parentListener.activity.snakeUnlockPending = true;
        GameSelectActivity gameSelectActivity = this.parentListener.activity;
        gameSelectActivity.billing.purchase(gameSelectActivity, gameSelectActivity.getResources().getString(R.string.productID));
    }
}
