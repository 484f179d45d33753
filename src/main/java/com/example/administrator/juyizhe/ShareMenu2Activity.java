/*
 * Shows member registration counts and growth ratios for today, yesterday and a seven-day period.
 * Unlike the screens that use annotated fields, it looks its views up with findViewById in
 * initView. initView therefore has to run after setContentView and before initData, because
 * initData's three callbacks write to those fields. A delayed runnable swaps rela_menu2 for
 * linear_menu2 after one second, and the back image finishes the activity.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONObject;

/**
 * 分享 - 用户界面
 */
public class ShareMenu2Activity extends AutoLayoutActivity {

    /**
     * Each tv1/tv2 pair holds one period's member count and its growth ratio with a percent sign;
     * only the matching callback in initData writes to a pair.
     */
    private TextView yesterday_tv1;
    private TextView yesterday_tv2;
    private TextView today_tv1;
    private TextView today_tv2;
    private TextView week_tv1;
    private TextView week_tv2;
    private ImageView mback;
    /**
     * Statistics container that the delayed runnable reveals at the moment it hides rela_menu2.
     */
    private LinearLayout linear_menu2;
    private RelativeLayout rela_menu2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_menu2);
        SystemBar.initSystemBar(this);
        initView();
        initData();
    }

    private void initView() {
        // Each cast throws ClassCastException if the layout uses a different view type for the id.
        // A missing id returns null, which for mback makes the setOnClickListener call below
        // throw.
        linear_menu2 = (LinearLayout) findViewById(R.id.linear_menu2);
        rela_menu2 = (RelativeLayout) findViewById(R.id.rela_menu2);
        mback = (ImageView) findViewById(R.id.img_sharemenu2_back);
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回功能
                ShareMenu2Activity.this.finish();
            }
        });
        // These lookups must finish before initData starts its requests, because the callbacks use
        // the fields without checking them.
        today_tv1 = (TextView) this.findViewById(R.id.member_t_tv1);
        today_tv2 = (TextView) this.findViewById(R.id.member_t_tv2);
        yesterday_tv1 = (TextView) this.findViewById(R.id.member_y_tv1);
        yesterday_tv2 = (TextView) this.findViewById(R.id.member_y_tv2);
        week_tv1 = (TextView) this.findViewById(R.id.member_w_tv1);
        week_tv2 = (TextView) this.findViewById(R.id.member_w_tv2);

        //延迟1s执行
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rela_menu2.setVisibility(View.GONE);
                linear_menu2.setVisibility(View.VISIBLE);
            }
        };
        // The swap is timed on its own, separately from the requests, so the container can become
        // visible before any number has arrived.
        handler.postDelayed(runnable, 1000);
    }

    private void initData() {
        /*
        *用户注册数据请求
        */
        //今天
        String url = "http://api.statsdesk.example/?tags=member&date=today";
        // Three requests start one after another without waiting; each callback touches only its
        // own pair of views, so the order in which they finish does not matter.
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The raw response is logged before parsing, so a malformed payload can still be
                // seen when the parse below throws.
                Log.i("csm_today", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        // If "tmember" is absent, getString throws and neither view of the pair
                        // changes. If only "tgrowthratio" is absent, the count is updated but the
                        // ratio is not.
                        today_tv1.setText(dataJson.getString("tmember"));
                        // The ratio is shown as received with a percent sign appended, with no
                        // rounding or scaling; for example, "tgrowthratio":"12.5" displays as
                        // "12.5%".
                        today_tv2.setText(dataJson.getString("tgrowthratio") + "%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //昨天
        String url2 = "http://api.statsdesk.example/?tags=member&date=yesterday";
        new OkHttpUtil().get(url2, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("csm_yesterday", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        yesterday_tv1.setText(dataJson.getString("tmember"));
                        yesterday_tv2.setText(dataJson.getString("tgrowthratio")+"%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //七天
        String url3 = "http://api.statsdesk.example/?tags=member&date=week";
        new OkHttpUtil().get(url3, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("csm_week", data);
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        // The date=week response fills the week pair, the same way the other two
                        // periods fill theirs.
                        week_tv1.setText(dataJson.getString("tmember"));
                        week_tv2.setText(dataJson.getString("tgrowthratio")+"%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
