// Stand-in for the support library's FragmentActivity: an android.app.Activity whose
// getSupportFragmentManager() wraps getFragmentManager(); menu items reach a(j).
package android.support.v4.app;

import android.app.Activity;
import android.view.MenuItem;

import com.actionbarsherlock.a.j;

public class FragmentActivity extends Activity {

    private FragmentManager supportManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportManager == null) supportManager = new FragmentManager(getFragmentManager());
        return supportManager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item::getItemId) || super.onOptionsItemSelected(item);
    }

    // onOptionsItemSelected under the ActionBarSherlock name
    public boolean a(j item) {
        return false;
    }
}
