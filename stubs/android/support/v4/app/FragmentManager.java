// Stand-in for the support library's FragmentManager: the `h` that getSupportFragmentManager()
// and Fragment.n() return, and that DialogFragment.show takes.
package android.support.v4.app;

public class FragmentManager extends h {

    FragmentManager(android.app.FragmentManager manager) {
        super(manager);
    }
}
