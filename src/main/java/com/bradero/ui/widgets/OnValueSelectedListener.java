package com.bradero.ui.widgets;

public interface OnValueSelectedListener {

    /**
     * Called with a single selected integer value.
     */
    void onValueSelected(int value);
}
