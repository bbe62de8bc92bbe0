/*
 * Shows a single-choice list of strings and returns the tapped row's position to the caller.
 * onCreate reads the header label and fills the shared data list from a string-array resource id
 * extra or, failing that, a string array extra. It then marks the incoming SELECTION_POSITION as
 * checked. The inner adapter draws each row from that same list and shows the check view only for
 * selected entries. A tap marks just that row, refreshes the adapter, returns the position under
 * SELECTION_POSITION with RESULT_OK and finishes.
 */
package com.soltador.dialset.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltador.dialset.global.R;

import java.util.ArrayList;
import java.util.List;

public class ListSelectorActivity extends BaseActivity {

    /**
     * Intent extra keys: a resource array id takes priority over an array passed in the intent,
     * and SELECTION_POSITION is both read as the initial check and written back as the result.
     */
    public static final String ARRAY_ID_FROM_RESOURCES = "ARRAY_ID_FROM_RESOURCES";
    public static final String ARRAY_FROM_INTENT = "ARRAY_FROM_INTENT";
    public static final String SELECTION_POSITION = "SELECTION_POSITION";
    public static final String HEADER_LABEL = "HEADER_LABEL";

    private String headerLabel;
    /**
     * Backing list for the adapter; list positions equal indexes into the supplied string array.
     */
    List<ListData> data = new ArrayList<ListData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_selector);

        Intent i = getIntent();

        TextView header = (TextView) findViewById(R.id.headerLabel);

        // Without this extra the header keeps whatever text the layout gives it.
        headerLabel = i.getStringExtra(HEADER_LABEL);
        if (headerLabel != null) {
            header.setText(headerLabel);
        }

        ListView list = (ListView) findViewById(R.id.list);
        final ListAdapter adapter = new ListAdapter();
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long rowid) {

                // Clears every other row so that only the tapped row has its check visible during
                // the brief moment before finish.
                for (int i = 0; i < listView.getCount(); i++) {
                    ListData item = (ListData) listView.getItemAtPosition(i);
                    if (i == position)
                        item.selected = true;
                    else
                        item.selected = false;
                }
                adapter.notifyDataSetChanged();

                Intent i = new Intent();
                // The result is the index into the supplied array; tapping the third row returns
                // 2.
                i.putExtra(SELECTION_POSITION, position);
                setResult(Activity.RESULT_OK, i);

                finish();
            }

        });

        //To get the list, first try the resources
        int resourceListId = i.getIntExtra(ARRAY_ID_FROM_RESOURCES, -1);
        String[] dataArray = null;
        // -1 means no resource id was supplied; when both extras are present the intent array is
        // ignored.
        if (resourceListId != -1) {
            dataArray = getResources().getStringArray(resourceListId);
        }
        //Then try the intent
        else {
            dataArray = i.getStringArrayExtra(ARRAY_FROM_INTENT);
        }
        // If neither extra yields an array, the list stays empty and no rows are shown.
        if (data != null
                && dataArray != null) {
            for (String label : dataArray) {
                data.add(new ListData(label, false));
            }
        }

        int selectionPosition = i.getIntExtra(SELECTION_POSITION, -1);
        // A missing extra (-1) or an out-of-range value, such as 5 with three entries, leaves
        // nothing checked.
        if (selectionPosition >= 0 && selectionPosition < data.size()) {
            ListData item = data.get(selectionPosition);
            item.selected = true;
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {

        // Passes the header label to the base class before super.onResume; it is null when no
        // header extra was given.
        setProperties("Header", headerLabel);

        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false here and in onCreateOptionsMenu means no options menu is shown.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    private class ListData {

        public String label;
        public boolean selected = false;

        public ListData(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so the rowid seen by the click listener is the same as
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListData dataItem = data.get(position);

            // Recycled rows are reused, and because one may still show an earlier row's check
            // state, both branches below set the check visibility every time.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(ListSelectorActivity.this);

                convertView = inflater.inflate(R.layout.list_selector_item, null);
            }

            TextView label = (TextView) convertView.findViewById(R.id.label);
            label.setText(dataItem.label);

            View check = convertView.findViewById(R.id.check);
            if (dataItem.selected) {
                check.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check view's layout space for unselected
                // rows.
                check.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

    }
}
