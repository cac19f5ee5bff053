// Stand-in for the support library's SimpleCursorAdapter (shrunk names kept as called): the
// framework's android.widget.SimpleCursorAdapter, whose CursorToStringConverter it inherits.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.FilterQueryProvider;

public class SimpleCursorAdapter extends android.widget.SimpleCursorAdapter {

    @SuppressWarnings("deprecation")
    public SimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
    }

    public SimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    // setCursorToStringConverter
    public void a(CursorToStringConverter converter) {
        setCursorToStringConverter(converter);
    }

    // setFilterQueryProvider
    public void a(FilterQueryProvider provider) {
        setFilterQueryProvider(provider);
    }

    // setDropDownViewResource
    public void a(int resource) {
        setDropDownViewResource(resource);
    }

    // changeCursor
    public void b(Cursor cursor) {
        changeCursor(cursor);
    }
}
