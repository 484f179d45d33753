/*
 * Shows a monthly report list. onCreate wires the views, starts a one-second timer that swaps the
 * loading layout for the content layout, and requests the report rows. The HTTP callback parses
 * each JSON row and keeps the rows that pass the year/month check. It appends them to the shared
 * list and refreshes the adapter. The inner adapter reads that same list to draw one row per
 * entry, so the list is the only state shared between the network code and the view.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.juyizhe.bean.MonRep;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//普通数据月报界面
public class ShareMenu4Activity extends AutoLayoutActivity {
    private ListView lv;
    private ImageView mon_goback;
    private MyListAdapter adapter;
    /**
     * The HTTP callback appends to this list and the adapter reads from it. It is created at
     * declaration, so it is never null here.
     */
    private List<MonRep> list = new ArrayList<>();
    private LinearLayout linear_menu4;
    private RelativeLayout rela_menu4;
    private TextView tv_nothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_menu4);
        SystemBar.initSystemBar(this);
        initView();
        initData();

    }

    private void initView() {
        linear_menu4 = (LinearLayout) findViewById(R.id.linear_menu4);
        rela_menu4 = (RelativeLayout) findViewById(R.id.rela_menu4);
        tv_nothing = (TextView) findViewById(R.id.tv_nothing);

        lv = (ListView) findViewById(R.id.monrep_lv);
        adapter = new MyListAdapter();
        lv.setAdapter(adapter);

        mon_goback = (ImageView) findViewById(R.id.img_sharemenu4_back);
        mon_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A Handler built here is bound to the main thread's looper. After 1000 ms it hides the
        // loading layout and shows the content, whether or not the request has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rela_menu4.setVisibility(View.GONE);
                linear_menu4.setVisibility(View.VISIBLE);
            }
        }, 1000);
        // With the list created at declaration the else branch runs, so the empty-state text
        // starts visible and is hidden in onSuccess once a row is kept.
        if (list == null) {
            tv_nothing.setVisibility(View.GONE);
        } else {
            tv_nothing.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        String url = "http://api.app.example/?tags=getmreportdate";
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("csm_数据月报", data);
                try {
                    JSONObject json = new JSONObject(data);
                    //得到data
                    JSONArray jsonArray = json.getJSONArray("data");
                    if (jsonArray != null) {
                        // Each element must have string fields ttrading, tamount and date. A
                        // missing field or a bad date throws, ends the loop and is only printed,
                        // while rows already added stay in place.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp_json = jsonArray.getJSONObject(i);
                            String ttrading = temp_json.getString("ttrading");
                            String tamount = temp_json.getString("tamount");
                            String date = temp_json.getString("date");
                            //根据月份进行判断不合格月份日期，不存入集合
                            String[] temp = date.split("-");
                            // date is expected as year-month. For example, "2017-03" gives year
                            // 2017 and month 3 and is kept, while "2016-12" fails the year test
                            // and is dropped. A date without '-' throws on temp[1].
                            int year = Integer.parseInt(temp[0]);//年份
                            int month = Integer.parseInt(temp[1]);//月份

                            if (year >= 2017 && month >= 1) {
                                tv_nothing.setVisibility(View.GONE);
                                list.add(new MonRep(year, month, date, ttrading, tamount));
                            }
                            // This runs once per element, whether it was kept or not, so the list
                            // view is redrawn as rows arrive.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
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
            // Inflates a new row for each position and fills it from list. A row for year 2017 and
            // month 3 shows "2017年3月" with its trading volume and turnover texts.
            View view = View.inflate(ShareMenu4Activity.this, R.layout.monrep_item, null);
            TextView date = (TextView) view.findViewById(R.id.monrep_time);
            TextView tv1 = (TextView) view.findViewById(R.id.monrep_tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.monrep_tv2);
            MonRep monRep = list.get(position);
            date.setText(monRep.getYear() + "年" + monRep.getMonth() + "月");
            tv1.setText(monRep.getTradingvolume());
            tv2.setText(monRep.getTurnover());
            return view;
        }
    }

}
