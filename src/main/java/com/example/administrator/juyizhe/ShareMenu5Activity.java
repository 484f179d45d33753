/*
 * Shows a performance summary of five lines with three figures each. onCreate sets the layout and
 * binds the views, then starts a one-second timer that swaps the loading layout for the content
 * and requests the summary. The HTTP callback reads one JSON object of totals and ratios and
 * writes them into the fifteen text views. A parsing failure prints the error and shows a retry
 * toast. The back image finishes the activity.
 */
package com.example.administrator.juyizhe;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONObject;

//业绩概览界面
public class ShareMenu5Activity extends AutoLayoutActivity {
    /**
     * Bound fields are package-visible so the view binder can assign them. They stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_line1_num1)
    TextView tv_line1_num1;
    @Bind(R.id.tv_line1_num2)
    TextView tv_line1_num2;
    @Bind(R.id.tv_line1_num3)
    TextView tv_line1_num3;
    @Bind(R.id.tv_line2_num1)
    TextView tv_line2_num1;
    @Bind(R.id.tv_line2_num2)
    TextView tv_line2_num2;
    @Bind(R.id.tv_line2_num3)
    TextView tv_line2_num3;
    @Bind(R.id.tv_line3_num1)
    TextView tv_line3_num1;
    @Bind(R.id.tv_line3_num2)
    TextView tv_line3_num2;
    @Bind(R.id.tv_line3_num3)
    TextView tv_line3_num3;
    @Bind(R.id.tv_line4_num1)
    TextView tv_line4_num1;
    @Bind(R.id.tv_line4_num2)
    TextView tv_line4_num2;
    @Bind(R.id.tv_line4_num3)
    TextView tv_line4_num3;
    @Bind(R.id.tv_line5_num1)
    TextView tv_line5_num1;
    @Bind(R.id.tv_line5_num2)
    TextView tv_line5_num2;
    @Bind(R.id.tv_line5_num3)
    TextView tv_line5_num3;
    @Bind(R.id.linear_menu5)
    LinearLayout linear_menu5;
    @Bind(R.id.rela_menu5)
    RelativeLayout rela_menu5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_menu5);
        // This must follow setContentView, because binding looks views up in the layout just set.
        ButterKnife.bind(this);
        SystemBar.initSystemBar(this);
        initView();
        initData();
    }

    private void initView() {
        // Runs after 1000 ms on the main looper and shows the content layout even if the request
        // has not finished, in which case the text views keep their layout defaults.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rela_menu5.setVisibility(View.GONE);
                linear_menu5.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    private void initData() {
        String url = "http://api.app.example/?tags=getreportdate";
        new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    //得到data
                    JSONObject jsonObject = json.getJSONObject("data");

                    if (jsonObject != null) {
                        // Every value is read before any text is set, so a missing key or a
                        // non-numeric count throws before the views change, and all fifteen keep
                        // their previous text.
                        String orderprice = jsonObject.getString("orderprice");   //总成交金额
                        int member_count = jsonObject.getInt("member_count");   //总会员数
                        String opm_ratio = jsonObject.getString("opm_ratio");   //会员转化率
                        int viewcount = jsonObject.getInt("viewcount");   //总访问量
                        String ov_ratio = jsonObject.getString("ov_ratio");    //访问转化率
                        int ordercount = jsonObject.getInt("ordercount");      //订单数量
                        String ocv_ratio = jsonObject.getString("ocv_ratio");   //订单转化率
                        int member_buycount = jsonObject.getInt("member_buycount");   //总消费会员数
                        String mbm_ratio = jsonObject.getString("mbm_ratio");      //消费会员占比
                        String ocm_ratio = jsonObject.getString("ocm_ratio");      //人均消费订单数
                        tv_line1_num1.setText(orderprice);
                        // Counts are turned into strings with + "" because TextView.setText(int)
                        // would treat the number as a string resource id.
                        tv_line1_num2.setText(member_count + "");
                        // Ratios arrive as strings and only get a percent sign appended, e.g.
                        // "12.5" becomes "12.5%"; no arithmetic is done here.
                        tv_line1_num3.setText(opm_ratio + "%");
                        tv_line2_num1.setText(orderprice);
                        tv_line2_num2.setText(viewcount + "");
                        tv_line2_num3.setText(ov_ratio + "%");
                        tv_line3_num1.setText(ordercount + "");
                        tv_line3_num2.setText(viewcount + "");
                        tv_line3_num3.setText(ocv_ratio + "%");
                        tv_line4_num1.setText(member_buycount + "");
                        tv_line4_num2.setText(member_count + "");
                        tv_line4_num3.setText(mbm_ratio + "%");
                        tv_line5_num1.setText(ordercount + "");
                        tv_line5_num2.setText(member_count + "");
                        tv_line5_num3.setText(ocm_ratio + "%");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareMenu5Activity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The view binder attaches this to the back image, and it closes this screen.
     */
    @OnClick(R.id.img_sharemenu5_back)
    public void ChooseInterface(View view) {
        finish();
    }
}
