// Stand-in for the support library's FragmentStatePagerAdapter `l` (shrunk names kept as called):
// as `k`, but pages that leave the ViewPager are removed and asked for again with a(int) (getItem)
// when they come back.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class l extends k {

    public l(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = a(position);
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        transaction().remove((android.app.Fragment) object);
    }
}
