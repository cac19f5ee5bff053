// Stand-in for WizardPager's Page (shrunk name kept as called): a wizard page with a data Bundle,
// its callbacks and, when it acts as a model, child pages by key.
package co.juliansuarez.libwizardpager.wizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class j implements h {

    /** The child pages by key, in the order they were added. */
    protected final Map<String, j> n = new LinkedHashMap<String, j>();

    private final h callbacks;
    private final f changeListener;
    private final String title;
    /** The key; the title unless a subclass sets another one. */
    protected String key;
    private final Bundle data = new Bundle();

    public j(h callbacks, String title) {
        this(callbacks, null, title);
    }

    public j(h callbacks, f notifyChanges, String title) {
        this.callbacks = callbacks;
        this.changeListener = notifyChanges;
        this.title = title;
        this.key = title;
    }

    /** Creates the fragment that shows this page. */
    public abstract Fragment a();

    /** Adds this page's review items to the list; the app's pages add none. */
    public void b(ArrayList<m> reviewItems) {
    }

    /** The page's data. */
    public Bundle e() {
        return data;
    }

    /** Tells the callbacks that this page's data changed. */
    public void d() {
        if (callbacks != null) {
            callbacks.a(this);
        }
        if (changeListener != null) {
            changeListener.a(this);
        }
    }

    /** A child page reported a change: this page's data changed too. */
    @Override
    public void a(j page) {
        d();
    }

    /** The title. */
    public String f() {
        return title;
    }

    /** The key. */
    public String l() {
        return key;
    }

    /** The child pages by key. */
    public Map<String, j> j() {
        return n;
    }

    /** The child page with the given key, or null. */
    public j c(String key) {
        return n.get(key);
    }

    /** Complete when every child page is complete. */
    public boolean c() {
        for (j child : n.values()) {
            if (!child.c()) {
                return false;
            }
        }
        return true;
    }

    /** Applies a text to the page; nothing by default. */
    public void f(String text) {
    }

    /** Title flag: when true and n() is false, the title is hidden without its text being set. */
    public boolean o() {
        return false;
    }

    /** True when the title view is hidden. */
    public boolean n() {
        return false;
    }

    /** A page flag, false unless a subclass says otherwise. */
    public Boolean a_() {
        return false;
    }
}
