// Stand-in for WizardPager's Page: a wizard page with a data Bundle, its callbacks and, when it acts
// as a model, child pages by key. One shrunk name stays: a_(), a flag whose meaning no caller shows.
package co.juliansuarez.libwizardpager.wizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Page implements ModelCallbacks {

    /** The child pages by key, in the order they were added. */
    protected final Map<String, Page> childPages = new LinkedHashMap<String, Page>();

    private final ModelCallbacks callbacks;
    private final PageChangeListener changeListener;
    private final String title;
    /** The key; the title unless a subclass sets another one. */
    protected String key;
    private final Bundle data = new Bundle();

    public Page(ModelCallbacks callbacks, String title) {
        this(callbacks, null, title);
    }

    public Page(ModelCallbacks callbacks, PageChangeListener changeListener, String title) {
        this.callbacks = callbacks;
        this.changeListener = changeListener;
        this.title = title;
        this.key = title;
    }

    /** Creates the fragment that shows this page. */
    public abstract Fragment createPageFragment();

    /** Adds this page's review items to the list; the app's pages add none. */
    public void getReviewItems(ArrayList<ReviewItem> reviewItems) {
    }

    /** The page's data. */
    public Bundle getData() {
        return data;
    }

    /** Tells the callbacks that this page's data changed. */
    public void notifyDataChanged() {
        if (callbacks != null) {
            callbacks.onPageDataChanged(this);
        }
        if (changeListener != null) {
            changeListener.onPageDataChanged(this);
        }
    }

    /** A child page reported a change: this page's data changed too. */
    @Override
    public void onPageDataChanged(Page page) {
        notifyDataChanged();
    }

    /** The title. */
    public String getTitle() {
        return title;
    }

    /** The key. */
    public String getKey() {
        return key;
    }

    /** The child pages by key. */
    public Map<String, Page> getChildPages() {
        return childPages;
    }

    /** The child page with the given key, or null. */
    public Page findByKey(String key) {
        return childPages.get(key);
    }

    /** Complete when every child page is complete. */
    public boolean isCompleted() {
        for (Page child : childPages.values()) {
            if (!child.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    /** Applies a text to the page; nothing by default. */
    public void applyText(String text) {
    }

    /** Title flag: when true and isTitleHidden() is false, the title is hidden without its text being set. */
    public boolean isTitleSkipped() {
        return false;
    }

    /** True when the title view is hidden. */
    public boolean isTitleHidden() {
        return false;
    }

    /** A page flag, false unless a subclass says otherwise. */
    public Boolean a_() {
        return false;
    }
}
