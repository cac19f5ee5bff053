/*
 * Displays a list of MessageToTalk items as rows. Each row shows the formatted message time with
 * the message's icon and a shortened copy of its text. getView tags each row with its position,
 * and when it draws the row at activePosition it passes that view to the listener. The listener is
 * called without a null check, so setListener must come before any row at the active position is
 * drawn.
 */
package com.bradero.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradero.alarm.TimeFormatter;
import com.bradero.model.MessageToTalk;
import com.bradero.utils.StringUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    /**
     * -1 matches no row, because positions start at 0.
     */
    private int activePosition = -1;
    /**
     * The caller's list is held by reference, so changes to it appear the next time the list view
     * asks for counts or views.
     */
    private List<MessageToTalk> messages;
    private Context context;
    private ActiveViewListener listener;

    public MessageListAdapter(Context context, List<MessageToTalk> values) {
        super();
        this.context = context;
        this.messages = values;
    }

    public void setListener(ActiveViewListener l) {
        listener = l;
    }

    public void setActivePosition(int position) {
        activePosition = position;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageToTalk getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    /**
     * Because the list is typed MessageToTalk, instanceof is true for every non-null item and
     * gives type 0. Only a null item gives type 1, and isEnabled treats it as disabled.
     */
    @Override
    public int getItemViewType(int position) {
        return (getMessage(position) instanceof MessageToTalk ? 0 : 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return getMessage(position) instanceof MessageToTalk;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageToTalk message = getMessage(position);

        // A recycled row is reused. Otherwise a new row is inflated with the parent's layout
        // params and is not attached yet.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.menu_row_item, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(ViewIds.title);
        title.setText(TimeFormatter.formatTime(App.getContext(), message.getDate().getMillis()));
        title.setTextColor(App.getContext().getResources().getColor(ColorResources.white));
        // From API 17 the relative variant places the icon at the start edge, which is the right
        // side in right-to-left layouts. Older versions always place it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(message.getIconResId(), 0, 0, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(message.getIconResId(), 0, 0, 0);
        }
        TextView text = (TextView) convertView.findViewById(ViewIds.text);
        text.setTextColor(App.getContext().getResources().getColor(ColorResources.whitish));
        text.setText(StringUtils.truncate(12, message.getText(), "..."));
        // The keyed tag lets the listener, and any code holding the view, read back which position
        // the row shows.
        convertView.setTag(ViewIds.mdActiveViewPosition, position);
        if (position == activePosition) {
            listener.onActiveViewChanged(convertView);
        }
        return convertView;
    }
}
