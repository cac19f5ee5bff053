// Stand-in for ActionBarSherlock's MenuItem `j` (shrunk names kept as called): c() is getItemId.
// FragmentActivity.a(j) receives it.
package com.actionbarsherlock.a;

public interface j {

    int c();
}
