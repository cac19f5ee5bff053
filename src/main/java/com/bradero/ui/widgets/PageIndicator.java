/*
 * Draws page dots as text. Each setter stores its value and rebuilds the whole string, so the two
 * can be called in either order.
 */
package com.bradero.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of dots, one a page, the current one filled.
 */
public class PageIndicator extends TextView {

    private int pageCount;
    private int currentPage;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        pageCount = count;
        showDots();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        showDots();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            // A filled circle marks currentPage and hollow circles the rest, e.g. 4 pages with
            // page 1 give ○●○○; a page outside 0 to count-1 leaves every dot hollow.
            dots.append(i == currentPage ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}
