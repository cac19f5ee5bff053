// Stand-in for the support library's FragmentTransaction (shrunk names kept as called): wraps an
// android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // add
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    // remove
    public FragmentTransaction a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    // hide
    public FragmentTransaction b(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    // show
    public FragmentTransaction c(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    // setCustomAnimations with anim resources (played by Fragment.onCreateAnimator)
    public FragmentTransaction a(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    // commit
    public int a() {
        return transaction.commit();
    }
}
