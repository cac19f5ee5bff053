// Stand-in for the support library's Fragment (shrunk names kept as called): built on android.app.Fragment.
// Each framework callback calls its short-named hook, so a subclass may override either name.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    public void a(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    public void e(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    public void t() {
    }

    @Override
    public void onPause() {
        super.onPause();
        u();
    }

    public void u() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }

    public void v() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        h_();
    }

    public void h_() {
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle i() {
        return getArguments();
    }

    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }

    public FragmentManager n() {
        return new FragmentManager(getChildFragmentManager());
    }

    public void c(boolean retain) {
        setRetainInstance(retain);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public String a(int resId) {
        return getString(resId);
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
