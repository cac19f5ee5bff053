/*
 * Each factory is bound to one rule and one HelperType. createView builds a row for the two rule
 * types and a helper card for the rest, while createActiveView always builds a row. setHost and
 * setEnabled must be called before a view is built, since createRow reads host and enabled only at
 * that moment. A card's visibility starts from the saved dismissal map, and some types replace it
 * with a live check.
 */
package com.bradero.ui.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.RuleListFragmentActivity;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.model.Rule;

import org.joda.time.DateTime;

import java.text.DateFormat;

/**
 * Builds the views of the rule lists: a rule's row (QUICK_RULE, QUICK_RULE_ALARM) and the helper
 * cards above the active list. A card hides itself when it has nothing to say, or once the user
 * dismissed it (AppSettings.getRuleStates, kept in the TALKER_PREFERENCES as "helper_" + type).
 */
public class HelperViewFactory {

    private final Context context;
    private final Rule rule;
    private final HelperType type;
    private RuleListFragmentActivity host;
    /**
     * Starts false, so rows show the play icon.
     */
    private boolean enabled;

    private HelperViewFactory(Context context, Rule rule, HelperType type) {
        this.context = context;
        this.rule = rule;
        this.type = type;
    }

    public static HelperViewFactory create(Context context, Rule rule, HelperType type) {
        return new HelperViewFactory(context, rule, type);
    }

    /**
     * The rule list screen that a row's icon opens the rule editor on.
     */
    public void setHost(RuleListFragmentActivity host) {
        this.host = host;
    }

    /**
     * Enabled while a rule plays: the rows' play buttons then stop it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A helper card, or an inactive rule's row.
     */
    public View createView(LayoutInflater inflater, View convertView) {
        if (type == HelperType.QUICK_RULE || type == HelperType.QUICK_RULE_ALARM) {
            // Rows reuse convertView; cards never do.
            return createRow(inflater, convertView, false);
        }
        // A fresh card is inflated on every call, with no parent.
        View card = inflater.inflate(LayoutIds.helper_card, null);
        TextView text = (TextView) card.findViewById(ViewIds.helper_text);
        View dismiss = card.findViewById(ViewIds.helper_dismiss);
        // Dismissed types are keys of the rule-state map, so a dismissed card starts hidden.
        boolean visible = !App.getSettings().getRuleStates().containsKey(type);
        switch (type) {
            case ADD_BUTTON:
                text.setText(StringIds.helper_add_button);
                break;
            case EMPTY:
                text.setText(StringIds.helper_empty);
                // EMPTY ignores the dismissal state: it is shown exactly when the context, which
                // must be a RuleListFragmentActivity, reports no active rules.
                visible = ((RuleListFragmentActivity) context).getActiveRuleCount() == 0;
                break;
            case IMPROVE_LOCATION:
                text.setText(StringIds.helper_improve_location);
                break;
            case NO_INTERNET:
                text.setText(StringIds.helper_no_internet);
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // Shown when there is no active network or it is not connected; this also replaces
                // the dismissal state.
                visible = network == null || !network.isConnected();
                break;
            case SETUP_LANGUAGE:
                text.setText(StringIds.helper_setup_language);
                break;
        }
        // Only these two cards can be dismissed; the other cards lose their dismiss button.
        if (type == HelperType.IMPROVE_LOCATION || type == HelperType.SETUP_LANGUAGE) {
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismissal goes into the in-memory map, for cards built later in this
                    // process, and into the preferences under "helper_" plus the enum name, e.g.
                    // "helper_SETUP_LANGUAGE". The button's direct parent view is then hidden at
                    // once.
                    App.getSettings().getRuleStates().put(type, true);
                    App.getContext().getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE).edit()
                            .putBoolean("helper_" + type.name(), true).apply();
                    ((View) view.getParent()).setVisibility(View.GONE);
                }
            });
        } else {
            dismiss.setVisibility(View.GONE);
        }
        card.setVisibility(visible ? View.VISIBLE : View.GONE);
        return card;
    }

    /**
     * An active rule's row, which shows the next time the rule runs.
     */
    public View createActiveView(LayoutInflater inflater, View convertView) {
        return createRow(inflater, convertView, true);
    }

    private View createRow(LayoutInflater inflater, View convertView, boolean active) {
        // Reuses convertView when one is given; otherwise inflates item_rule with no parent.
        View row = convertView != null ? convertView : inflater.inflate(LayoutIds.item_rule, null);
        ImageView icon = (ImageView) row.findViewById(ViewIds.rule_icon);
        if (type == HelperType.QUICK_RULE_ALARM) {
            icon.setImageResource(android.R.drawable.ic_lock_idle_alarm);
        } else {
            icon.setImageDrawable(App.getSettings().getIcon());
        }
        if (host != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the editor on this rule's id; the other arguments are fixed.
                    host.openRuleEditor(rule.getId(), true, null, null, false);
                }
            });
        }
        ((TextView) row.findViewById(ViewIds.rule_name)).setText(rule.getName());
        TextView next = (TextView) row.findViewById(ViewIds.rule_description);
        // Computed once, for an active row only: a calendar rule's next time reads the calendar.
        DateTime nextTime = active ? rule.getSchedule().getNextTime() : null;
        // The next run is shown only if it lies in the future, as a medium date and a short time
        // in the default locale; otherwise the line is blank. Inactive rows never ask the
        // schedule.
        next.setText(active && nextTime.isAfterNow() ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(nextTime.toDate()) : "");
        next.setVisibility(active ? View.VISIBLE : View.GONE);
        TextView details = (TextView) row.findViewById(ViewIds.add_subitems);
        details.setText(rule.getDescription());
        // Hidden for a null or empty description.
        details.setVisibility(TextUtils.isEmpty(rule.getDescription()) ? View.GONE : View.VISIBLE);

        ((TextView) row.findViewById(ViewIds.text_cancel)).setText(active ? StringIds.rule_cancel : StringIds.rule_enable);
        // The skip view appears only on active rows; the line above labels the button cancel on
        // active rows and enable on inactive ones.
        row.findViewById(ViewIds.text_skip).setVisibility(active ? View.VISIBLE : View.GONE);
        ((ImageButton) row.findViewById(ViewIds.text_play)).setImageResource(enabled
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        row.findViewById(ViewIds.divider).setVisibility(App.isDividerHidden() ? View.GONE : View.VISIBLE);
        return row;
    }
}
