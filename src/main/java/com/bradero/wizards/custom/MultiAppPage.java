/*
 * Lists the device's launchable apps for a multi-select page and hands them to its fragment. The
 * first setFragment call queries the package manager, sorts the results by display name and builds
 * a cursor whose row ids are positions in that sorted list, so row i describes getApps().get(i).
 * After that the fragment is told to fill its list, on a later turn of the handler's message loop.
 * Both getApps and getCursor answer null until setFragment has been called once.
 */
package com.bradero.wizards.custom;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.model.ModelCallbacks;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.ui.fragments.pages.SelectMultipleAppsFragment;

import java.util.Collections;
import java.util.List;

/**
 * A page listing the launchable apps to pick from; the picked package names are kept under "_".
 */
public class MultiAppPage extends Page {

    /**
     * Sorted by display name; its order is the cursor's row order.
     */
    private List<ResolveInfo> apps;
    /**
     * Rows of "_id" (the index in apps), "title" (the app label) and "package".
     */
    private MatrixCursor cursor;
    private SelectMultipleAppsFragment fragment;

    public MultiAppPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createPageFragment() {
        return SelectMultipleAppsFragment.newInstance(getKey());
    }

    /**
     * Lists the apps on first use; the fragment fills its list once its views exist.
     */
    public void setFragment(SelectMultipleAppsFragment fragment) {
        this.fragment = fragment;
        if (apps == null) loadApps();
        // Posting defers populateList until the current message has finished, when the fragment's
        // views exist; calling it straight away from here could reach views not yet made.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MultiAppPage.this.fragment.populateList();
            }
        });
    }

    /**
     * Sorting has to come before the rows are added, because each row's id is taken from its
     * position in the sorted list. For example, with three apps sorted as A, B, C, the rows are
     * (0, A), (1, B), (2, C).
     */
    private void loadApps() {
        PackageManager pm = App.getContext().getPackageManager();
        apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        cursor = new MatrixCursor(new String[]{"_id", "title", "package"});
        for (int i = 0; i < apps.size(); i++) {
            cursor.addRow(new Object[]{i, apps.get(i).loadLabel(pm), apps.get(i).activityInfo.packageName});
        }
    }

    public List<ResolveInfo> getApps() {
        return apps;
    }

    public Cursor getCursor() {
        return cursor;
    }
}
