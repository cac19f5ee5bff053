/*
 * Feeds a list view with one row per Rule. The row view for each rule comes from a
 * HelperViewFactory chosen by the rule's type. Whether a row is enabled, and whether it uses the
 * active or the normal layout, is read from the owning RuleListFragment on every getView call, so
 * a change to those flags shows on the next redraw. The row id is the rule's own id, so ids follow
 * the rules and not their positions.
 */
package com.bradero.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradero.model.Rule;
import com.bradero.model.RuleType;
import com.bradero.ui.helpers.HelperType;
import com.bradero.ui.helpers.HelperViewFactory;

import java.util.List;

class RuleListAdapter extends BaseAdapter {

    // *******************************************************************************
    // *** Members
    // *******************************************************************************/
    private List<Rule> rules;
    private Context context;
    /**
     * Supplies the layout inflater, activity, host, active flag and playPending flag that getView
     * reads each time it builds a row.
     */
    final RuleListFragment fragment;

    @Override
    public Object getItem(int position) {
        // Returns the Rule itself, the same object getRule gives.
        return getRule(position);
    }

    // *******************************************************************************
    // *** Init
    // *******************************************************************************/
    public RuleListAdapter(RuleListFragment fragment, Context context, List rules) {
        this.fragment = fragment;
        // The list is held by reference, not copied, so removeRule also removes the rule from the
        // caller's list.
        this.rules = rules;
        this.context = context;
    }

    // *******************************************************************************
    // *** Public Methods
    // *******************************************************************************/
    public void removeRule(int position) {
        // Does not call notifyDataSetChanged. The caller must do that, or the list view keeps
        // showing the removed row.
        this.rules.remove(position);
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
        // Unlike removeRule, replacing the whole list notifies at once, so the view redraws from
        // the new list.
        this.notifyDataSetChanged();
    }

    // *******************************************************************************
    // *** Helper Methods
    // *******************************************************************************/
    @Override
    public int getCount() {
        return rules.size();
    }

    public Rule getRule(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For example, a rule at position 2 with id 15 gives 15 here, not 2.
        return rules.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        HelperType helperType = null;
        if (rules.size() == 0) {
            helperType = HelperType.ADD_BUTTON;
        } else {
            // QUICK_ALARM rules get the alarm helper. Every other rule type gets the plain
            // QUICK_RULE helper.
            helperType = rules.get(position).getType() == RuleType.QUICK_ALARM ? HelperType.QUICK_RULE_ALARM : HelperType.QUICK_RULE;
        }
        // A new helper is built for every call, while convertView is handed on so the helper can
        // reuse a recycled row view.
        HelperViewFactory helper = HelperViewFactory.create(fragment.activity, rules.get(position), helperType);
        helper.setHost(fragment.activity.getHost());
        // Rows are disabled while the fragment has a play pending.
        helper.setEnabled(!fragment.playPending);
        View v = null;
        // The fragment's active flag picks which view the helper builds; both branches receive the
        // same recycled convertView.
        if (fragment.active) {
            v = helper.createActiveView(inflater, convertView);
        } else {
            v = helper.createView(inflater, convertView);
        }
        // Each returned view carries its position as its tag, which code holding only the view can
        // pass to getRule.
        v.setTag(position);
        return v;
    }

}
