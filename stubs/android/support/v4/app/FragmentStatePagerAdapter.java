// Stand-in for the support library's FragmentStatePagerAdapter: as FragmentPagerAdapter, but pages
// that leave the ViewPager are removed and asked for again with getItem when they come back.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Saves no state, unlike the library, which restores a removed page's saved state.
        transaction().remove((android.app.Fragment) object);
    }
}
