// Stand-in for the support library's ViewPager.OnPageChangeListener (shrunk names kept as called).
package android.support.v4.view;

public interface be {

    // onPageScrolled
    void a(int position, float positionOffset, int positionOffsetPixels);

    // onPageSelected
    void c_(int position);

    // onPageScrollStateChanged
    void d_(int state);
}
