/*
 * Stateless view builders: each inflates or creates a view, fills it from the arguments and
 * returns it unattached, leaving placement to the calling fragment.
 */
package com.bradero.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.ui.widgets.RangeSeekBar;

/**
 * Builds the views that the wizard's item fragments share.
 */
public final class UiUtils {

    /**
     * The item frame: its title with the icon, and the ViewIds.custom_fragment group below it.
     * A layoutId of 0 takes the default frame, fragment_wizard_template_item.
     */
    public static View createWizardItemView(Context context, LayoutInflater inflater, ViewGroup container,
                                            int layoutId, String title, int iconResId) {
        // attachToRoot is false: container only supplies layout parameters, so the caller adds the
        // view.
        View rootView = inflater.inflate(layoutId == 0 ? LayoutIds.fragment_wizard_template_item : layoutId,
                container, false);
        TextView titleView = (TextView) rootView.findViewById(ViewIds.title);
        titleView.setText(title);
        // Icon on the start side, the left in left-to-right layouts; 0 means no icon.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
        return rootView;
    }

    /**
     * A row holding a spinner, with the icon in front of it when showIcon is true. The row is not
     * added to root.
     */
    public static Pair<View, Spinner> createSpinnerRow(Context context, LayoutInflater inflater, ViewGroup root,
                                                       boolean showIcon, int iconResId) {
        View row = inflater.inflate(LayoutIds.custom_item_spinner_row, root, false);
        ImageView icon = (ImageView) row.findViewById(ViewIds.icon);
        // GONE rather than INVISIBLE, so the missing icon takes no space in the row.
        if (showIcon) icon.setImageResource(iconResId);
        else icon.setVisibility(View.GONE);
        // first is the row to add, second the spinner inside it for adapters and listeners.
        return new Pair<View, Spinner>(row, (Spinner) row.findViewById(ViewIds.spinner));
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Resolves theme attributes in the drawable against the context's theme.
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    /**
     * A full-width seek bar over the values 0 to max, set to progress.
     */
    public static RangeSeekBar createSeekBar(Context context, int progress, int max) {
        RangeSeekBar seekBar = new RangeSeekBar(context);
        // LinearLayout parameters, so the bar is meant for a LinearLayout parent.
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The minimum is always 0; for example max 10 and progress 4 give a bar from 0 to 10 set
        // at 4.
        seekBar.setRange(0, max);
        seekBar.setProgress(progress);
        return seekBar;
    }
}
