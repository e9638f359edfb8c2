/*
 * Holds the data for one setup row. The title is fixed, while value and checked can change, and
 * SetupAdapter reads all three each time it binds the row.
 */
package com.beltabex.concepts;

/**
 * One row of a settings list: a title, a value shown under it (null shows none) and a checked
 * state for the options rows.
 */
public class SetupItem {

    private final String title;
    /**
     * A change shows only when the adapter next binds the row.
     */
    private String value;
    private boolean checked;

    public SetupItem(int id, String title, String value, boolean checked) {
        this.title = title;
        this.value = value;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
