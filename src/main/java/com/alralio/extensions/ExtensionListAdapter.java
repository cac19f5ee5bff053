/*
 * Supplies the extensions configuration list with one row per entry in the fragment's extensions
 * list, then one trailing "add extension" row, or with no rows at all when that list is empty.
 * Extension rows show the icon, title and subtitle from the fragment's extensionInfos map, plus an
 * overflow button whose popup is handled by ExtensionMenuItemListener. The fragment owns all the
 * data and the adapter reads it on every call, so changes appear once the list redraws. Only the
 * add row accepts clicks, and only while availableExtensions is non-empty.
 */
package com.alralio.extensions;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.MenuIds;
import com.bradero.main.ViewIds;

@SuppressLint("NewApi")
public class ExtensionListAdapter extends BaseAdapter {

    /**
     * Also read by the drag controller and the menu listener to reach the fragment's list, stores
     * and undo bar.
     */
    final ConfigureExtensionsFragment fragment;

    public ExtensionListAdapter(ConfigureExtensionsFragment configureExtensionsFragment) {
        super();
        this.fragment = configureExtensionsFragment;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is an extension row and type 1 is the add row; keeping them apart means a
        // recycled view only comes back to a row of its own layout.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from the component's hashCode, so an extension keeps its id when rows are
        // reordered.
        return true;
    }

    @Override
    public int getCount() {
        // Example: 3 extensions give 4 rows, with the add row at index 3; 0 extensions give 0
        // rows, so the add row is hidden too.
        return fragment.extensions.size() == 0 ? 0 : fragment.extensions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1, so every other index maps straight into the extensions
        // list.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == 1 ? null : fragment.extensions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The add row gets -1, which keeps it apart from extension ids.
        return getItemViewType(position) == 1 ? -1 : fragment.extensions.get(position).hashCode();
    }

    @Override
    public boolean isEnabled(int position) {
        // Extension rows are not clickable; their only controls are the drag handle and the
        // overflow button.
        return getItemViewType(position) == 1 && fragment.availableExtensions.size() > 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Must be false because isEnabled differs per row.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {

            case 0:

                final ComponentName componentName = (ComponentName) getItem(position);

                if (convertView == null) {
                    convertView = fragment.getActivity().getLayoutInflater().
                            inflate(LayoutIds.list_item_extension, parent, false);
                }

                TextView title = (TextView) convertView.findViewById(android.R.id.text1);
                TextView summary = (TextView) convertView.findViewById(android.R.id.text2);
                ImageView icon = (ImageView) convertView.findViewById(android.R.id.icon1);
                final ImageButton menu = (ImageButton) convertView.findViewById(ViewIds.overflow_button);
                // The tint goes on the button's drawable, which recycled rows keep, so it is
                // applied again on each bind while the dark theme is on.
                if (App.isDarkTheme())
                    menu.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

                final ExtensionInfo info = fragment.extensionInfos.get(componentName);
                // Fallback when no info is loaded or the title is empty: the short flattened
                // component name is shown and the summary and menu are hidden.
                if (info == null || TextUtils.isEmpty(info.title)) {
                    icon.setImageBitmap(null);
                    title.setText(componentName.flattenToShortString());
                    summary.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                } else {
                    icon.setImageDrawable(info.icon);
                    title.setText(info.title);
                    summary.setVisibility(TextUtils.isEmpty(info.subtitle) ? View.GONE : View.VISIBLE);
                    summary.setText(info.subtitle);
                    menu.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, so a recycled row captures its current
                    // position and info.
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.undoBar.hide(false, false);
                            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                            popupMenu.inflate(MenuIds.configure_item_overflow);
                            // The settings entry appears only for extensions that declare a
                            // settings component.
                            if (info.settingsComponent == null)
                                popupMenu.getMenu().findItem(ViewIds.action_settings).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new ExtensionMenuItemListener(
                                    ExtensionListAdapter.this, position));
                            popupMenu.show();
                        }
                    });
                }

                break;

            case 1:
                if (convertView == null) {
                    convertView = fragment.getActivity().getLayoutInflater()
                            .inflate(LayoutIds.list_item_add_extension, parent, false);
                }

                if (App.isDarkTheme()) {
                    TextView add_extension_label = (TextView) convertView.findViewById(ViewIds.add_extension_label);
                    add_extension_label.setTextColor(Color.WHITE);
                    // Index 0 of getCompoundDrawables is the left drawable, the add icon tinted
                    // here.
                    Drawable imageAdd = add_extension_label.getCompoundDrawables()[0];
                    imageAdd.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }

                // Greys out the add row when there is nothing left to add.
                convertView.setEnabled(isEnabled(position));
                break;

            default:
                convertView = null;
                break;
        }
        return convertView;
    }
}
