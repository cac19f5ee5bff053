package com.bradero.ui.widgets;

public interface OnValueSelectedListener {

    /**
     * Called with a single selected integer value, named progress.
     */
    void onValueSelected(int progress);
}
