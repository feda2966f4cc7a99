/*
 * onCreate parses the raw type_list resource into Database.TYPE_LIST, where later screens find the
 * tree. It lists the top entries with a type 2 TypeAdapter, so no row is marked. A row tap starts
 * TypeActivity with the row index as extra "position", and the warranty-card button starts
 * WarrantyCardActivity with "from" set to "myactivity".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mx.store4247.R;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;

import java.util.ArrayList;

/**
 * The app's start: lists the top-level categories of the category tree that ships with the app,
 * and opens the user's warranty cards.
 */
public class HomeActivity extends BaseActivity {
    /** The colour of the screens' title bars. */
    public static final int TITLE_COLOR = 0xFFFF6F00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Parsed again on every onCreate, replacing the tree a previous instance stored. A
        // resource whose top level is an object would throw ClassCastException here.
        Database.TYPE_LIST = JsonHelper.fromJson(getResources().openRawResource(R.raw.type_list));
        ListView listView = findViewById(R.id.home_listview);
        // The raw cast lets the tree, typed by its children lists, pass as the adapter's list of
        // maps; the adapter reads only "name".
        listView.setAdapter(new TypeAdapter((ArrayList) Database.TYPE_LIST, 2));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row index travels; the category itself stays in Database.TYPE_LIST.
                startActivity(new Intent(HomeActivity.this, TypeActivity.class).putExtra("position", position));
            }
        });
        findViewById(R.id.home_warranty_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, WarrantyCardActivity.class).putExtra("from", "myactivity"));
            }
        });
    }
}
