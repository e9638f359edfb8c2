/*
 * Routes the start button: on first run it offers color calibration in a dialog instead of
 * navigating, and otherwise it opens game selection and finishes the main screen.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltabex.util.AppUtils;

class MainActivityStartClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityStartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The positive button goes to ResetColorClickListener and the negative to
        // GameSelectRedirectListener, so both first-run outcomes are decided there;
        // LinkMovementMethod on the message view makes links in the message text clickable.
        if (AppUtils.settings.isFirstRun()) {
            AlertDialog dlg = new AlertDialog.Builder(this.activity).setTitle(AppUtils.getString(R.string.msg_calib_color_title)).setMessage(R.string.msg_calib_color_content).setPositiveButton(R.string.msg_btn_calib, new ResetColorClickListener(this)).setNegativeButton(R.string.msg_btn_later, new GameSelectRedirectListener(this)).show();
            ((TextView) dlg.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            // Buttons are fetched after show(), since they do not exist before; the positive text
            // color is copied from the negative so both match at 16 dip.
            Button btnLeft = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnLeft.setTextColor(this.activity.getResources().getColor(R.color.dlg_button));
            btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            Button btnRight = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
            btnRight.setTextColor(btnLeft.getCurrentTextColor());
            btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            // Returning here keeps the first-run path from also opening game selection.
            return;
        }
        Intent intent = new Intent(this.activity, GameSelectActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
