// Stand-in for the support library's FragmentActivity: an android.app.Activity whose
// getSupportFragmentManager() wraps getFragmentManager(); menu items reach
// onOptionsItemSelected(com.actionbarsherlock.view.MenuItem).
package android.support.v4.app;

import android.app.Activity;
import android.view.MenuItem;

public class FragmentActivity extends Activity {

    private FragmentManager supportManager;

    public FragmentManager getSupportFragmentManager() {
        // Wraps the framework's fragment manager, unlike the support library, which keeps its own.
        if (supportManager == null) supportManager = new FragmentManager(getFragmentManager());
        return supportManager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemSelected((com.actionbarsherlock.view.MenuItem) item::getItemId) || super.onOptionsItemSelected(item);
    }

    // onOptionsItemSelected with ActionBarSherlock's MenuItem
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        return false;
    }
}
