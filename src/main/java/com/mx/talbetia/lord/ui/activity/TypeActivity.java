/*
 * Shows a two-level category browser for one top-level entry of Database.TYPE_LIST, chosen by the
 * "position" intent extra that onCreate reads before calling initview. The left list shows that
 * entry's "children". The right list shows the children of the selected left row, copied into the
 * shared list three that adapter2 wraps. Tapping a left row that has no children, or any right
 * row, opens CommonGoodsListActivity with the row's name and id as cid and "from" set to 0.
 * initview needs setContentView and postion set first, because it finds views and indexes
 * TYPE_LIST.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout left_return_btn;

    private TextView the_title;
    private View top;
    private ListView left_listView;
    private ListView right_listView;
    private TextView title_name;
    /**
     * Index into Database.TYPE_LIST taken from the "position" extra, defaulting to 0 when the
     * extra is absent.
     */
    private int postion;
    /**
     * Backing list of the right-hand adapter; it is refilled in place so adapter2 keeps seeing the
     * same instance and notifyDataSetChanged shows the new rows.
     */
    private ArrayList<LinkedHashTreeMap<String,Object>> three;
    private TypeAdapter adapter2;
    /**
     * Children of the chosen top-level entry, shown on the left and indexed by the left row
     * position in both click handlers.
     */
    private ArrayList<LinkedHashTreeMap<String,Object>> two;
    private TypeAdapter adapter1;

    private void initview() {
        top  = findViewById(R.string.website);
        top.setBackgroundColor(HomeActivity.TITLE_COLOR);
        left_return_btn = findViewById(R.string.yixin_client_inavailable);
        left_return_btn.setVisibility(View.VISIBLE);

        the_title = findViewById(com.mx.store46184.R.id.the_title);
        the_title.setVisibility(View.GONE);
        title_name = findViewById(com.mx.store46184.R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getResources().getString(com.mx.store4247.R.id.todays_recommendation_gallery));
        left_return_btn.setOnClickListener(this);

        left_listView = findViewById(com.mx.store46184.R.id.left_listview);
        right_listView = findViewById(com.mx.store46184.R.id.right_listview);
        three = new ArrayList<>();
        // Reading postion here is why onCreate stores the extra before calling initview; the
        // entry's "children" value becomes the left list.
        two = Database.TYPE_LIST.get(postion).get("children");
        adapter1 = new TypeAdapter(two,1);
        left_listView.setAdapter(adapter1);
        // The right list is pre-filled only when two is non-null and non-empty and its first row
        // has non-empty children; otherwise adapter2 stays null until a left row is tapped.
        if(two!=null&&two.size()!=0&&two.get(0).get("children") != null && ((ArrayList)two.get(0).get("children")).size() != 0){
            // Copies each child of the first left row, so the right side starts by showing the
            // first category's sub-entries.
            for(int i=0;i<((ArrayList)two.get(0).get("children")).size();i++){
               ((ArrayList)three).add(i,((ArrayList)two.get(0).get("children")).get(i));
            }
            if(adapter2==null){
                adapter2 = new TypeAdapter(three,2);
                right_listView.setAdapter(adapter2);
            }else{
                adapter2.notifyDataSetChanged();
            }
        }

        left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Passes the tapped position to adapter1 and redraws the left list.
                adapter1.setbiaoshi(position);
                adapter1.notifyDataSetChanged();
                    ArrayList<LinkedHashTreeMap<String,Object>> list1 =(ArrayList<LinkedHashTreeMap<String,Object>>) two.get(position).get("children");
                    // Empties three without replacing it, so adapter2 and the loop below keep
                    // working on the same list object.
                    three.removeAll(three);
                    for(int i=0;i<list1.size();i++){
                        three.add(i,list1.get(i));
                    }
                // adapter2 is still null here only when initview skipped the pre-fill branch
                // above.
                if(adapter2 == null){
                    adapter2 = new TypeAdapter(three,2);
                    right_listView.setAdapter(adapter2);
                }else{
                    adapter2.notifyDataSetChanged();
                }
                // A left row whose children list is empty has no sub-entries to show, so after
                // clearing the right side it opens the goods list for that row directly, using its
                // own id as cid.
                if(list1.size() == 0){
                    Intent intent=new Intent(TypeActivity.this, CommonGoodsListActivity.class);
                    intent.putExtra("name", two.get(position).get("name").toString());
                    intent.putExtra("from", 0);
                    intent.putExtra("cid",two.get(position).get("id").toString());
                    startActivity(intent);
                }


            }
        });
        right_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each right row maps to the same position in three, so its name and id go to the
                // goods list screen.
                Intent intent=new Intent(TypeActivity.this, CommonGoodsListActivity.class);
                intent.putExtra("name", three.get(position).get("name").toString());
                intent.putExtra("from", 0);
                intent.putExtra("cid",three.get(position).get("id").toString());
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener; it plays the zoom
        // animation and closes the screen.
        switch(v.getId()){
            case R.string.yixin_client_inavailable:
                ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75F);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mx.store4247.R.layout.type_layout);
        postion = getIntent().getIntExtra("position",0);
        initview();
    }
}
