/*
 * Binds SetupItem rows into the setup_item layout for a list, reusing rows handed back as
 * convertView. The title, value and checkbox are set on every bind, and the checkbox is shown only
 * when showChecks is set.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltabex.R;

import java.util.List;

/**
 * Shows SetupItem rows. With showChecks (the per-game options list) each row also shows its
 * checked state.
 */
public class SetupAdapter extends ArrayAdapter<SetupItem> {

    private final boolean showChecks;

    public SetupAdapter(Context context, List<SetupItem> items, boolean showChecks) {
        super(context, R.layout.setup_item, items);
        this.showChecks = showChecks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps the previous item's text, visibility and check state, so every
        // field below is reset on each call.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.setup_item, parent, false);
        }
        SetupItem item = getItem(position);
        ((TextView) row.findViewById(R.id.setup_item_title)).setText(item.getTitle());
        TextView value = (TextView) row.findViewById(R.id.setup_item_value);
        value.setText(item.getValue());
        // A null value hides its text view, so the title has the row to itself.
        value.setVisibility(item.getValue() == null ? View.GONE : View.VISIBLE);
        CheckBox check = (CheckBox) row.findViewById(R.id.setup_item_check);
        check.setChecked(item.isChecked());
        check.setVisibility(showChecks ? View.VISIBLE : View.GONE);
        return row;
    }
}
