// Stand-in for the support library's PagerAdapter (shrunk names kept as called): what ViewPager pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    ViewPager pager;

    // getCount
    public abstract int b();

    // instantiateItem
    public abstract Object a(ViewGroup container, int position);

    // destroyItem
    public abstract void a(ViewGroup container, int position, Object object);

    // setPrimaryItem
    public void b(ViewGroup container, int position, Object object) {
    }

    // getItemPosition
    public int a(Object object) {
        return POSITION_UNCHANGED;
    }

    // notifyDataSetChanged
    public void c() {
        if (pager != null) pager.dataSetChanged();
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }
}
