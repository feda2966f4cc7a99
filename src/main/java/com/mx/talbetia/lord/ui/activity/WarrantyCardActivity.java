/*
 * Shows the user's warranty cards. onCreate reads the "from" extra. Only when it equals
 * "myactivity" does initview take the token from Database.USER_MAP and call
 * getWarrantyCardDetails, which sends a JSON request through WarrantyCardDetailTask. The task
 * callback picks the empty-state button or the list from the result code, and MyAdapter binds each
 * card row. addRecords gives each row an expandable section listing that card's maintenance log.
 * Both the success and failure callbacks pass WARRANTY_CARD to UnNetWork.setNetWorkParameter for
 * the warranty_card view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 保修卡类
 */
@SuppressWarnings("deprecation")
public class WarrantyCardActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout left_return_btn;
    private TextView title_name;
    /**
     * Value of the "from" extra; "myactivity" triggers loading in initview and "qrcode" makes
     * MyAdapter report a single row.
     */
    private String FROM;
    private TextView the_title;
    private Button no_warranty_card;
    /**
     * Cards returned by the last task; null until a task callback copies detailTask.WARRANTY_CARD
     * into it.
     */
    private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD=null;
    private UnNetWork netWork;
    private ListView listView;
    private MyAdapter adapter;
    private View top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mx.store4247.R.layout.warranty_card);
        // The extra is cast to String, and both initview and MyAdapter call equals on it.
        FROM=(String) getIntent().getExtras().get("from");
        initview();
    }
    private void initview() {
        top  = findViewById(R.string.website);
        top.setBackgroundColor(HomeActivity.TITLE_COLOR);
        left_return_btn=findViewById(R.string.yixin_client_inavailable);
        left_return_btn.setVisibility(View.VISIBLE);

        the_title=findViewById(com.mx.store46184.R.id.the_title);
        the_title.setVisibility(View.VISIBLE);
        the_title.setText(getResources().getString(com.mx.store4247.R.id.free_shipping_line));
        title_name=findViewById(com.mx.store46184.R.id.title_name);
        title_name.setVisibility(View.GONE);

        listView=findViewById(com.mx.store46184.R.id.result_bxk_listview);
        no_warranty_card = findViewById(com.mx.store46184.R.id.no_warranty_card);
        // For any other value no request is sent, so the list gets no adapter and the views keep
        // their layout visibility.
        if(FROM.equals("myactivity")){
            // The token stays an empty string when USER_MAP is null or holds no non-empty "token"
            // entry.
            String token="";
            if(Database.USER_MAP!=null&&Database.USER_MAP.get("token")!=null&&Database.USER_MAP.get("token").length()!=0){
                token=Database.USER_MAP.get("token");
            }
            getWarrantyCardDetails("",Constant.UID,token,getResources().getString(com.mx.store4247.R.id.search_clean_word),null);
        }
        left_return_btn.setOnClickListener(this);
    }
    public void getWarrantyCardDetails(String num,String uid,String token,String answer_content,ViewGroup ll_error_retry){
        // The UnNetWork helper is created lazily on the first call and reused by later calls and
        // both callbacks.
        if(netWork==null){
            netWork = new UnNetWork();
        }
        // Builds the payload {"request":"UFIXS","param":{"uid":uid,"token":token}} and serializes
        // it with JsonHelper.
        Map<String ,Object> v =new HashMap<String, Object>();
        v.put("uid",uid);
        v.put("token", token);
        Map<String,Object> param = new HashMap<String,Object>();
        param.put("request", "UFIXS");
        param.put("param", v);
        String json= JsonHelper.toJson(param);
        // Held in a final local so the callback can read the task's WARRANTY_CARD and code after
        // it finishes.
        final WarrantyCardDetailTask detailTask=new WarrantyCardDetailTask("",this,this.findViewById(com.mx.store46184.R.id.warranty_card),json);
        detailTask.execute(new TaskCallback(){
            @Override
            public void onSucceed() {
                WARRANTY_CARD=detailTask.WARRANTY_CARD;
                // Code 1001 shows the no-card button and hides the list, and code 1000 shows the
                // list; any other code changes no visibility but still stores the cards and
                // updates netWork.
                if(detailTask.code==1001){
                    no_warranty_card.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else if(detailTask.code==1000){
                    no_warranty_card.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // The adapter is built once with the list present at that moment; on later
                    // calls it is only asked to redraw and keeps its first list reference.
                    if(adapter==null){
                        adapter=new MyAdapter(WarrantyCardActivity.this,WARRANTY_CARD,FROM);
                        listView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }
                netWork.setNetWorkParameter(null, com.mx.store46184.R.id.warranty_card, WARRANTY_CARD, 1);
            }

            @Override
            public void onFailed() {
                // Failure always switches to the empty state and shows a short toast before
                // updating netWork.
                no_warranty_card.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                Toast.makeText(WarrantyCardActivity.this, getResources().getString(com.mx.store4247.R.id.goods_add), Toast.LENGTH_SHORT).show();
                netWork.setNetWorkParameter(null, com.mx.store46184.R.id.warranty_card, WARRANTY_CARD, 1);
            }
        });

    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.string.yixin_client_inavailable:
            ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75F);
            finish();
            break;
    }
    }

    /**
     * Adapter that binds each card map to a warranty_card_children row; the from value decides the
     * row count.
     */
    class MyAdapter extends BaseAdapter{
        private ArrayList<LinkedHashTreeMap<String,Object>> list;
        private LayoutInflater mInflater = null;
        private String from;

        @SuppressWarnings({ "unchecked" })
        public MyAdapter(Context context,ArrayList<LinkedHashTreeMap<String,Object>> list,String from)
        {
            mInflater = LayoutInflater.from(context);
            this.list = list;
            this.from = from;
        }

        /**
         * Wires one row's record toggle. Tapping the text view layout marks it active, shows
         * layout2 and fills have_record. Tapping button restores the collapsed look and hides
         * layout2. For example, a record list of three entries inflates three warranty_card_record
         * rows showing each entry's addtime and info. A null record gives one row with its
         * no_record_warranty text visible.
         */
        public void addRecords(final ArrayList<LinkedHashTreeMap<String, Object>> record,final TextView layout,final LinearLayout layout2,final LinearLayout have_record,Button button) {

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setText(getResources().getString(com.mx.store4247.R.id.item_information_title));
                    layout.setBackgroundColor(Color.LTGRAY);
                    layout.setTextColor(Color.WHITE);
                    layout2.setVisibility(View.VISIBLE);
                    if (record!=null&&!record.equals("")) {
                        // Rows are inflated only into an empty container, so repeated taps do not
                        // add duplicates; getView clears the container on every bind.
                        if (have_record.getChildCount() <= 0) {
                            LayoutInflater ll = getLayoutInflater();
                            for (int i = 0;i<record.size();i++){
                                final View l1 = ll.inflate(com.mx.store4247.R.layout.warranty_card_record, null);
                                TextView time = l1.findViewById(com.mx.store46184.R.id.record_warranty_time);
                                TextView describe = l1.findViewById(com.mx.store46184.R.id.record_warranty_describe);
                                time.setText(String.valueOf(record.get(i).get("addtime")));
                                describe.setText(String.valueOf(record.get(i).get("info")));
                                have_record.addView(l1);

                            }

                        }
                    } else {
                        if (have_record.getChildCount() <= 0) {
                            LayoutInflater ll = getLayoutInflater();
                            final View l1 = ll.inflate(com.mx.store4247.R.layout.warranty_card_record, null);
                            TextView no_record = l1.findViewById(com.mx.store46184.R.id.no_record_warranty);
                            no_record.setVisibility(View.VISIBLE);
                            no_record.setText(getResources().getString(com.mx.store4247.R.id.order_detial_listview));
                            have_record.addView(l1);
                        }
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the same text, orange selector and text color that getView applies
                    // when binding a row.
                    layout.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
                    layout.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
                    layout.setTextColor(-8158591);
                    layout2.setVisibility(View.GONE);
                }
            });
        }
        @Override
        public int getCount() {
            // With from "qrcode" a non-null list yields 1 row whatever its size, otherwise
            // list.size(); a null list yields 0 in both cases.
            int count = 0 ;
            if (from.equals("qrcode")){
                if (list != null){
                    count= 1;
                }
            }else {
                if (list != null){
                    count = list.size();
                }
            }
            return count;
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Standard holder pattern: views are looked up once per inflated row and the holder is
            // stored in the row's tag for recycled views.
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder=new ViewHolder();
                convertView = mInflater.inflate(com.mx.store4247.R.layout.warranty_card_children, null);
                holder.image_view = convertView.findViewById(com.mx.store46184.R.id.image_view);
                holder.product_name = convertView.findViewById(com.mx.store46184.R.id.product_name);
                holder.product_labeling = convertView.findViewById(com.mx.store46184.R.id.product_labeling);
                holder.starting_time = convertView.findViewById(com.mx.store46184.R.id.starting_time);
                holder.warranty_time = convertView.findViewById(com.mx.store46184.R.id.warranty_time);
                holder.product_description = convertView.findViewById(com.mx.store46184.R.id.product_description);
                holder.warranty_record = convertView.findViewById(com.mx.store46184.R.id.warranty_record);
                holder.warranty_record_lay = convertView.findViewById(com.mx.store46184.R.id.warranty_record_lay);
                holder.have_record = convertView.findViewById(com.mx.store46184.R.id.have_record);
                holder.but_hidden=convertView.findViewById(com.mx.store46184.R.id.but_hidden);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            // Each bind resets the collapsed state, because a recycled row may still show another
            // card's expanded record section.
            holder.warranty_record.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
            holder.warranty_record.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
            holder.warranty_record.setTextColor(-8158591);
            holder.warranty_record_lay.setVisibility(View.GONE);
            // Each text field is set only when its key is present in the card map.
            if (list.get(position).get("goods_name")!=null)
                holder.product_name.setText(String.valueOf(list.get(position).get("goods_name")));
            if (list.get(position).get("good_unique")!=null)
                holder.product_labeling.setText(String.valueOf(list.get(position).get("good_unique")));
            if (list.get(position).get("addtime")!=null)
                holder.starting_time.setText(String.valueOf(list.get(position).get("addtime")));
            if (list.get(position).get("warrant")!=null)
                holder.warranty_time.setText(String.valueOf((int)Float.parseFloat(String.valueOf(list.get(position).get("warrant")))) + "\t"
                        + getResources().getString(com.mx.store4247.R.id.integral_price_2));
            if (list.get(position).get("description")!=null)
                holder.product_description.setText(String.valueOf(list.get(position).get("description")));
            // A card with gid present and equal to 0 gets the offline drawable; any other gid,
            // including a missing one, gets the online drawable.
            holder.image_view.setImageResource(0);
            if (list.get(position).get("gid") != null&&Integer.valueOf(String.valueOf(list.get(position).get("gid"))).intValue() == 0){
                holder.image_view.setImageResource(com.mx.store4247.R.drawable.offline);
            } else {
                holder.image_view.setImageResource(com.mx.store4247.R.drawable.online);
            }

            ArrayList<LinkedHashTreeMap<String,Object>> detail = null;
            LinkedHashTreeMap<String,Object> map;
            // detail stays null when m_log is missing, an empty string or an empty list; addRecords
            // then shows a single placeholder row.
            if (list.get(position).get("m_log")!=null&&!list.get(position).get("m_log").equals("")){
                map = list.get(position);
                if (map != null&&!map.equals("")){
                    detail = (ArrayList<LinkedHashTreeMap<String,Object>>) map.get("m_log");
                    if (detail.size()<=0){
                        detail = null;
                    }
                }
            }
            // Old record rows are removed here because addRecords only inflates when have_record has
            // no children; later taps on the same bind therefore add no duplicates.
            holder.have_record.removeAllViews();
            // Listeners are rebuilt for this bind, so they capture the current row's log and views
            // rather than those of a previously recycled card.
            addRecords(detail, holder.warranty_record, holder.warranty_record_lay,holder.have_record,holder.but_hidden);

            return convertView;
        }

        public final class ViewHolder
        {
            public Button but_hidden;
            public LinearLayout have_record;
            public ImageView image_view;
            public TextView product_name;
            public TextView product_labeling;
            public TextView starting_time;
            public TextView warranty_time;
            public TextView product_description;
            public TextView warranty_record;
            public LinearLayout warranty_record_lay;
        }
    }
}
