/*
 * Lets the user choose, order and remove the enabled extensions. onCreate splits the registry's
 * installed extensions into the enabled ones, in saved order, and the rest. The view binds both to
 * a drag-sort list, and its drops, add-menu picks and removals all go through ExtensionStore,
 * which writes the enabled order back to the registry and refreshes the adapter. A removal can be
 * undone from the undo bar, which puts the extension back near its old place.
 */
package com.alralio.extensions;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.actionbarsherlock.app.SherlockFragment;
import com.bradero.main.LayoutIds;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.ui.UndoActionListener;
import com.bradero.ui.UndoBar;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigureExtensionsFragment extends SherlockFragment implements UndoActionListener {
    DragSortListView listView;
    ExtensionListAdapter adapter;
    /**
     * The enabled extensions, in their order; the list shows them above the add row.
     */
    final List<ComponentName> extensions = new ArrayList<ComponentName>();
    /**
     * The installed extensions that are not enabled, offered by the add row.
     */
    final List<ComponentName> availableExtensions = new ArrayList<ComponentName>();
    /**
     * Installed extensions by component, in the order the registry returned them, which also sets
     * the order of the add menu.
     */
    final Map<ComponentName, ExtensionInfo> extensionInfos = new LinkedHashMap<ComponentName, ExtensionInfo>();
    final ExtensionStore extensionStore = new ExtensionStore();
    UndoBar undoBar;
    private ExtensionRegistry registry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registry = ExtensionRegistry.getInstance(getActivity());
        for (ExtensionInfo info : registry.getExtensions()) {
            extensionInfos.put(info.componentName, info);
        }
        // An enabled name whose extension is no longer installed is dropped here, and so also from
        // the saved setting at the next save.
        for (ComponentName extension : registry.getEnabledComponents()) {
            if (extensionInfos.containsKey(extension)) {
                extensions.add(extension);
            }
        }
        // Whatever is installed but not enabled is offered by the add row.
        for (ComponentName extension : extensionInfos.keySet()) {
            if (!extensions.contains(extension)) {
                availableExtensions.add(extension);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_configure_extensions, container, false);
        undoBar = new UndoBar(rootView.findViewById(ViewIds.undobar), this);

        listView = (DragSortListView) rootView.findViewById(android.R.id.list);
        adapter = new ExtensionListAdapter(this);
        listView.setAdapter(adapter);
        listView.setFloatViewManager(new ExtensionDragController(this));
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // The positions index into extensions, and the drop is saved at once.
                extensionStore.move(from, to);
            }
        });
        // Only the add row is enabled, so only it is clicked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAddMenu(view);
            }
        });
        // With no extension enabled the list has no rows at all; the empty view is the add row.
        View emptyView = rootView.findViewById(android.R.id.empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu(v);
            }
        });
        listView.setEmptyView(emptyView);
        return rootView;
    }

    private void showAddMenu(View anchor) {
        // An undo after the removed extension was re-added from this menu would put it in the list
        // twice, so the bar goes away first.
        undoBar.hide(false, false);
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
        // Each item id is the extension's index in availableExtensions, read back on the click;
        // with nothing available the menu is empty.
        for (int i = 0; i < availableExtensions.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, extensionInfos.get(availableExtensions.get(i)).title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                extensionStore.add(availableExtensions.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onUndo(Bundle token) {
        // The token holds what remove stored; the old position is clamped to the current size, so
        // a position of 3 in a list now two long gives index 2, the end.
        ComponentName extension = token.getParcelable("extension");
        availableExtensions.remove(extension);
        extensions.add(Math.min(token.getInt("position"), extensions.size()), extension);
        extensionStore.save();
    }

    @Override
    public void onUndoDismissed(Bundle token) {
        // The removal was saved when it was made.
    }

    /**
     * Changes the enabled extensions; each change is saved to the registry and shown.
     */
    class ExtensionStore {
        /**
         * Appends the extension at the end of the enabled order, then asks MindMeExtensionService
         * to update just this one with reason 1, which ExtensionUpdater.reasonMap names initial.
         */
        void add(ComponentName extension) {
            availableExtensions.remove(extension);
            extensions.add(extension);
            save();
            // The new extension gets its first update.
            getActivity().startService(new Intent(getActivity(), MindMeExtensionService.class)
                    .setAction("com.alralio.action.UPDATE_EXTENSIONS")
                    .putExtra("com.alralio.extra.COMPONENT_NAME", extension.flattenToString())
                    .putExtra("com.alralio.extra.UPDATE_REASON", 1));
        }

        /**
         * The target index applies after the removal: in [A, B, C], move(0, 2) removes A to give
         * [B, C] and adds it at min(2, 2), giving [B, C, A].
         */
        void move(int from, int to) {
            ComponentName extension = extensions.remove(from);
            extensions.add(Math.min(to, extensions.size()), extension);
            save();
        }

        /**
         * The removed extension goes to the end of the add menu; its component and position ride
         * in the undo token for onUndo.
         */
        void remove(int position) {
            ComponentName extension = extensions.remove(position);
            availableExtensions.add(extension);
            save();
            Bundle token = new Bundle();
            token.putParcelable("extension", extension);
            token.putInt("position", position);
            undoBar.show(false, getString(StringIds.extension_removed,
                    extensionInfos.get(extension).title), token);
        }

        /**
         * Every change ends here: the registry stores the whole list and tells its listeners, then
         * the list redraws.
         */
        void save() {
            registry.setEnabledComponents(extensions);
            adapter.notifyDataSetChanged();
        }
    }
}
