// Stand-in for the support library's Fragment: built on android.app.Fragment, whose callbacks and
// members it keeps; getSupportChildFragmentManager() is its getChildFragmentManager (the framework's
// holds that name for its own type).
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    // getChildFragmentManager, as the support FragmentManager: the framework's final
    // getChildFragmentManager() returns its own type under that name.
    public FragmentManager getSupportChildFragmentManager() {
        // A new wrapper is made on every call, whereas the support class returns the same child
        // manager each time.
        return new FragmentManager(getChildFragmentManager());
    }

    // The support library's setCustomAnimations takes view-animation (anim) resources; the
    // framework only knows animators, so those are played on the view here.
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || getView() == null || !"anim".equals(getResources().getResourceTypeName(nextAnim)))
            return super.onCreateAnimator(transit, enter, nextAnim);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        getView().startAnimation(animation);
        return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.computeDurationHint());
    }
}
