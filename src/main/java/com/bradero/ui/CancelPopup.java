/*
 * Both entry points share show, which turns the tap's screen point into a list position, builds a
 * white, padded text popup and places it at that point. The position is taken when the popup opens
 * and used when it is tapped; the swipe is handed to SwipeTouchListener.dismiss, which asks
 * canDismiss again. The caller gets the PopupWindow back and can dismiss it itself.
 */
package com.bradero.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradero.main.StringIds;
import com.bradero.utils.DisplayUtils;

/**
 * The popup that the cancel button of an expanded row opens at its own spot: "cancel this rule" on
 * the active list, "enable this rule" on the inactive one. Choosing it swipes the row to the other
 * list, as a swipe would.
 */
public class CancelPopup {

    public static PopupWindow showCancelPopup(int x, int y, ListView listView, SwipeTouchListener swipeListener) {
        return show(StringIds.rule_cancel_popup, x, y, listView, swipeListener);
    }

    public static PopupWindow showEnablePopup(int x, int y, ListView listView, SwipeTouchListener swipeListener) {
        return show(StringIds.rule_enable_popup, x, y, listView, swipeListener);
    }

    private static PopupWindow show(int textId, int x, int y, ListView listView, final SwipeTouchListener swipeListener) {
        // The row under the tapped button.
        int[] listCoords = new int[2];
        listView.getLocationOnScreen(listCoords);
        // x and y are screen coordinates, while pointToPosition wants list coordinates, so the
        // list's screen offset is taken off. E.g. a tap at (300, 500) on a list placed at (0, 200)
        // looks up (300, 300).
        final int position = listView.pointToPosition(x - listCoords[0], y - listCoords[1]);

        TextView item = new TextView(listView.getContext());
        item.setText(textId);
        item.setTextColor(Color.BLACK);
        int padding = (int) DisplayUtils.dpToPx(16, listView.getContext());
        item.setPadding(padding, padding, padding, padding);

        // The popup is focusable, and with the background drawable and outside touches allowed, a
        // tap outside it closes it.
        final PopupWindow popup = new PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                // A tap that landed on no row gives INVALID_POSITION, and then only the popup
                // closes.
                if (position != ListView.INVALID_POSITION) swipeListener.dismiss(position);
            }
        });
        // With NO_GRAVITY, x and y place the popup's top-left corner at the tapped screen point.
        popup.showAtLocation(listView, Gravity.NO_GRAVITY, x, y);
        return popup;
    }
}
