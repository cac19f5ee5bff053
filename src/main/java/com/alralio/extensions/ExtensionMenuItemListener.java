/*
 * Handles clicks in an extension row's overflow popup. "Remove" deletes the entry at the position
 * captured when the menu was built, and "settings" opens the extension's own settings activity.
 */
package com.alralio.extensions;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.bradero.main.ViewIds;

class ExtensionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ExtensionListAdapter adapter;
    private int position;

    public ExtensionMenuItemListener(ExtensionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = false;
        // The list may have shrunk since the menu opened; a stale position returns false and
        // leaves the click unhandled.
        if (position >= adapter.fragment.extensions.size()) {
            return false;
        }

        final int itemId = item.getItemId();
        if (itemId == ViewIds.action_remove) {
            adapter.fragment.extensionStore.remove(position);
            isHandled = true;
        }
        else if (itemId == ViewIds.action_settings) {
            final ComponentName componentName = (ComponentName) adapter.getItem(position);
            final ExtensionInfo info = adapter.fragment.extensionInfos.get(componentName);
            if (info == null)
                return false;
            try {
                // Launch failures are swallowed, yet the click still counts as handled; the
                // boolean extra tells the settings activity it was opened from here.
                adapter.fragment.startActivity(new Intent()
                        .setComponent(info.settingsComponent)
                        .putExtra("com.alralio.extensions.extra.FROM_MINDME_SETTINGS", true));
            } catch (ActivityNotFoundException ignored) {
            } catch (SecurityException ignored) {
            }
            isHandled = true;
        }
        return isHandled;
    }
}
