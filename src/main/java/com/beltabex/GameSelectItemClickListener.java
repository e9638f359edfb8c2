/*
 * Any click on this item starts Tetris through the activity, with no purchase check, unlike the
 * other game options.
 */
package com.beltabex;

import android.view.View;

class GameSelectItemClickListener implements View.OnClickListener {
    final GameSelectActivity activity;

    GameSelectItemClickListener(GameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startTetris();
    }
}
