// Stand-in for the support library's ListFragment: a support Fragment around the ListView with id
// android.R.id.list.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

    private ListAdapter adapter;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare ListView, without the library's progress and empty views.
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView();
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    public ListView getListView() {
        // Returns null with no view or no list, where the library throws IllegalStateException.
        View root = getView();
        if (list == null && root != null) {
            list = root instanceof ListView ? (ListView) root : (ListView) root.findViewById(android.R.id.list);
            if (list != null) {
                list.setOnItemClickListener((parent, v, position, id) -> onListItemClick(list, v, position, id));
                if (adapter != null) list.setAdapter(adapter);
            }
        }
        return list;
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        ListView listView = getListView();
        if (listView != null) listView.setAdapter(adapter);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
