/*
 * Builds each row by inflating type_item, whose root is used directly as the TextView, and shows
 * the map's "name" value. The mark is the single int biaoshi, which getView compares with the
 * position only while building a row; after setbiaoshi the caller must have the rows rebuilt to
 * see the new mark.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

/**
 * Rows of category names. Type 1 is the left list of the category screen, whose picked row
 * (setbiaoshi, the first one at start) is marked; type 2 rows are plain.
 */
public class TypeAdapter extends BaseAdapter {
    private final ArrayList<LinkedHashTreeMap<String, Object>> list;
    private final int type;
    /**
     * setbiaoshi checks no range, so a negative position or one past the end leaves every row
     * unmarked.
     */
    private int biaoshi;

    public TypeAdapter(ArrayList<LinkedHashTreeMap<String, Object>> list, int type) {
        this.list = list;
        this.type = type;
    }

    public void setbiaoshi(int position) {
        biaoshi = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old colours, which is why both the background and the text
        // colour are set on every call below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(com.mx.store4247.R.layout.type_item, parent, false);
        }
        // A type_item layout whose root is not a TextView would throw ClassCastException here.
        TextView name = (TextView) convertView;
        // String.valueOf turns a missing "name" into the text "null" rather than throwing.
        name.setText(String.valueOf(list.get(position).get("name")));
        // The picked left row is white on the grey list; a marked row's text is orange.
        boolean picked = type == 1 && position == biaoshi;
        name.setBackgroundColor(picked ? Color.WHITE : Color.TRANSPARENT);
        name.setTextColor(picked ? 0xFFE65100 : 0xFF333333);
        return convertView;
    }
}
