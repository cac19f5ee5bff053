// Stand-in for the support library's FragmentManager: wraps an android.app.FragmentManager; what
// getSupportFragmentManager() and Fragment.getSupportChildFragmentManager() return, and what
// DialogFragment.show takes.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment f : manager.getFragments()) {
            if (f instanceof Fragment) result.add((Fragment) f);
        }
        return result;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
