/*
 * Shows today's and yesterday's follower statistics. onCreate inflates the layout and binds the
 * annotated fields. initView then schedules a swap from a placeholder layout to the statistics
 * layout after one second. initData issues two GET requests, and each one fills four text views
 * from the JSON "data" object it receives. Tapping the back image ends the activity through
 * ChooseInterface.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.os.Handler;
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
 * 分享菜单1--关注人页面
 */
public class ShareMenu1Activity extends AutoLayoutActivity {

    @Bind(R.id.tv_today_attention)    //今日关注
            TextView tv_today_attention;
    @Bind(R.id.tv_today_cancel)       //今日取消
            TextView tv_today_cancel;
    @Bind(R.id.tv_today_add)          //今日新增
            TextView tv_today_add;
    @Bind(R.id.tv_today_total)        //今日累计
            TextView tv_today_total;
    @Bind(R.id.tv_yesterday_attention)  //昨日关注
            TextView tv_yesterday_attention;
    @Bind(R.id.tv_yesterday_cancel)    //昨日取消
            TextView tv_yesterday_cancel;
    @Bind(R.id.tv_yesterday_add)       //昨日新增
            TextView tv_yesterday_add;
    @Bind(R.id.tv_yesterday_total)     //昨日累计
            TextView tv_yesterday_total;
    /**
     * Holds the eight statistics views; the delayed runnable in initView makes it visible.
     */
    @Bind(R.id.linear_menu1)
    LinearLayout linear_menu1;
    /**
     * Layout that the delayed runnable in initView hides at the moment it reveals linear_menu1.
     */
    @Bind(R.id.rela_menu1)
    RelativeLayout rela_menu1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks each id up in
        // this content and throws on any id it cannot find.
        setContentView(R.layout.activity_share_menu1);
        ButterKnife.bind(this);
        SystemBar.initSystemBar(this);
        // initView and initData both use the bound fields, so they must come after
        // ButterKnife.bind.
        initView();
        initData();
    }

    private void initView() {
        //延迟1s执行
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rela_menu1.setVisibility(View.GONE);
                linear_menu1.setVisibility(View.VISIBLE);
            }
        };
        // The swap fires 1000 ms after creation whether or not either request has returned, so the
        // statistics layout can appear before its numbers arrive.
        handler.postDelayed(runnable, 1000);
    }

    private void initData() {
        //请求今日关注人数据
        String url = "http://api.statsdesk.example/?tags=follow&date=today";
        // The two requests start one after another without waiting; each callback writes only its
        // own four views, so they may finish in either order.
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    // getJSONObject and getString throw JSONException for an absent key, and the
                    // catch then skips the remaining setText calls. For example, a response
                    // without "growth_num" updates the attention and cancel views but leaves add
                    // and total unchanged.
                    if (dataJson != null) {
                        // getString returns non-string JSON values as text, so {"add_num":5} is
                        // displayed as "5".
                        tv_today_attention.setText(dataJson.getString("add_num"));
                        tv_today_cancel.setText(dataJson.getString("cancel_num"));
                        tv_today_add.setText(dataJson.getString("growth_num"));
                        tv_today_total.setText(dataJson.getString("cumulate_num"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //请求 昨天关注人数据
        String url2 = "http://api.statsdesk.example/?tags=follow&date=yesterday";
        new OkHttpUtil().get(url2, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        tv_yesterday_attention.setText(dataJson.getString("add_num"));
                        tv_yesterday_cancel.setText(dataJson.getString("cancel_num"));
                        tv_yesterday_add.setText(dataJson.getString("growth_num"));
                        tv_yesterday_total.setText(dataJson.getString("cumulate_num"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //关闭本界面
    @OnClick(R.id.img_sharemenu1_back)
    public void ChooseInterface(View view) {
        // Reached through the debounced listener that the view binder attaches to
        // img_sharemenu1_back.
        this.finish();
    }
}
