// Stand-in for the support library's FragmentManager type `h` (shrunk names kept as called):
// wraps an android.app.FragmentManager. c() getFragments, a() beginTransaction.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class h {

    final android.app.FragmentManager manager;

    h(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public List<Fragment> c() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment f : manager.getFragments()) {
            if (f instanceof Fragment) result.add((Fragment) f);
        }
        return result;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
