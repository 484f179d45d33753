/*
 * Shows transaction revenue statistics for today, yesterday, a seven-day period and the current
 * month. onCreate inflates the layout and binds fourteen annotated fields. initView then schedules
 * a one-second swap from rela_menu3 to linear_menu3, and initData fires four GET requests. Each
 * request's callback parses the JSON "data" object and writes one period's amount, volume and
 * average into that period's three text views, putting a yuan sign before the two money values.
 * ChooseInterface finishes the activity when the back image is tapped.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONObject;

/**
 * 分享 - 营收界面
 */
public class ShareMenu3Activity extends AutoLayoutActivity {

    @Bind(R.id.tv_today_money)       //今日交易金额
            TextView tv_today_money;
    @Bind(R.id.tv_today_volume)     //今日交易量
            TextView tv_today_volume;
    @Bind(R.id.tv_today_average)    //今日交易均价
            TextView tv_today_average;

    @Bind(R.id.tv_yesterday_money)       //昨日交易金额
            TextView tv_yesterday_money;
    @Bind(R.id.tv_yesterday_volume)     //昨日交易量
            TextView tv_yesterday_volume;
    @Bind(R.id.tv_yesterday_average)    //昨日交易均价
            TextView tv_yesterday_average;

    /**
     * The seven fields are filled by the request whose date parameter is week, not by one with a
     * separate seven-day value.
     */
    @Bind(R.id.tv_seven_money)       //七日交易金额
            TextView tv_seven_money;
    @Bind(R.id.tv_seven_volume)     //七日交易量
            TextView tv_seven_volume;
    @Bind(R.id.tv_seven_average)    //七日交易均价
            TextView tv_seven_average;

    @Bind(R.id.tv_month_money)       //本月交易金额
            TextView tv_month_money;
    @Bind(R.id.tv_month_volume)     //本月交易量
            TextView tv_month_volume;
    @Bind(R.id.tv_month_average)    //本月交易均价
            TextView tv_month_average;
    /**
     * Statistics container that the delayed runnable in initView makes visible.
     */
    @Bind(R.id.linear_menu3)
    LinearLayout linear_menu3;
    /**
     * Layout that the delayed runnable hides at the moment it shows linear_menu3.
     */
    @Bind(R.id.rela_menu3)
    RelativeLayout rela_menu3;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which throws on any id it cannot
        // find in this content.
        setContentView(R.layout.activity_share_menu3);
        ButterKnife.bind(this);
        SystemBar.initSystemBar(this);
        // Both init methods read the bound fields, so they must follow ButterKnife.bind.
        initView();
        initData();
    }

    private void initView() {
        //延迟1s执行
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rela_menu3.setVisibility(View.GONE);
                linear_menu3.setVisibility(View.VISIBLE);
            }
        };
        // The swap is timed independently of the four requests, so the container can appear before
        // any value has been written.
        handler.postDelayed(runnable, 1000);
    }

    private void initData() {
        //今日交易额
        String url = "http://api.statsdesk.example/?tags=gettrandate&date=today";
        // The four requests start one after another without waiting; each callback writes only its
        // own three views, so they may finish in any order.
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Logs the raw response before parsing, so the payload can still be inspected when
                // parsing throws.
                Log.i("csm_today", data);
                try {
                    JSONObject json = new JSONObject(data);
                    // getJSONObject throws if "data" is absent or is not an object, and the catch
                    // then leaves all three views of this period unchanged.
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        // Only the two money values get the yuan sign; for example,
                        // "tamount":"1280.50" shows as "¥1280.50", while "ttrading" is displayed
                        // exactly as received.
                        tv_today_money.setText("¥"+dataJson.getString("tamount"));
                        // The setText calls run in order, so a response missing "ttrading" updates
                        // the amount but leaves the volume and average unchanged.
                        tv_today_volume.setText(dataJson.getString("ttrading"));
                        tv_today_average.setText("¥"+dataJson.getString("tpercapita"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //昨日交易额
        String url2 = "http://api.statsdesk.example/?tags=gettrandate&date=yesterday";
        new OkHttpUtil().get(url2, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("csm_yesterday", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        tv_yesterday_money.setText("¥"+dataJson.getString("tamount"));
                        tv_yesterday_volume.setText(dataJson.getString("ttrading"));
                        tv_yesterday_average.setText("¥"+dataJson.getString("tpercapita"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //七天
        String url3 = "http://api.statsdesk.example/?tags=gettrandate&date=week";
        // The date=week response feeds the tv_seven views, in the same three-field format as the
        // other periods.
        new OkHttpUtil().get(url3, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("csm_week", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        tv_seven_money.setText("¥"+dataJson.getString("tamount"));
                        tv_seven_volume.setText(dataJson.getString("ttrading"));
                        tv_seven_average.setText("¥"+dataJson.getString("tpercapita"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //本月交易额
        String url4 = "http://api.statsdesk.example/?tags=gettrandate&date=month";
        // The date=month response feeds the tv_month views; a parse failure affects only these
        // three views.
        new OkHttpUtil().get(url4, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("csm_month", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        tv_month_money.setText("¥"+dataJson.getString("tamount"));
                        tv_month_volume.setText(dataJson.getString("ttrading"));
                        tv_month_average.setText("¥"+dataJson.getString("tpercapita"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //关闭本界面
    @OnClick(R.id.img_sharemenu3_back)
    public void ChooseInterface(View view) {
        // Reached through the debounced listener that the view binder attaches to
        // img_sharemenu3_back.
        this.finish();
    }
}
