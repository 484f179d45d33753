/*
 * Hosts a fragment pager behind three tabs. Two tabs switch the pager between page 0 and page 1
 * and change the title, and the third returns a result to the caller and closes. Every tab change
 * calls selected() first, which clears all tabs so only the chosen one is highlighted. An intent
 * extra "set" equal to 1 opens the screen on page 1.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.juyizhe.util.MyFragmentPagerAdapter;
import com.example.administrator.juyizhe.util.MyViewPager;
import com.zhy.autolayout.AutoLayoutActivity;

public class ShareholderActivity extends AutoLayoutActivity {
    @Bind(R.id.vp_shareholder)
    MyViewPager vp_shareholder;
    @Bind(R.id.linear_store)
    LinearLayout linear_store;
    @Bind(R.id.linear_shareholder)
    LinearLayout linear_shareholder;
    @Bind(R.id.linear_set)
    LinearLayout linear_set;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private MyFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareholder);
        // initView binds the views, so it must run before the extra is checked, since that check
        // touches linear_set, vp_shareholder and tv_title.
        initView();
        //传入 set=1 时直接显示设置页
        int set = getIntent().getIntExtra("set", 0);
        if (set == 1) {
            selected();
            linear_set.setSelected(true);
            vp_shareholder.setCurrentItem(1);
            tv_title.setText("设置");
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        SystemBar.initSystemBar(this);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        linear_shareholder.setSelected(true);
        tv_title.setText("股东中心");
        //初始化ViewPager
        vp_shareholder.setOffscreenPageLimit(2);
        vp_shareholder.setAdapter(mAdapter);
        vp_shareholder.setNoScroll(true);
        vp_shareholder.setCurrentItem(0);

    }

    @OnClick({R.id.linear_store, R.id.linear_shareholder, R.id.linear_set})
    public void ChooseInterface(View view) {
        switch (view.getId()) {
            case R.id.linear_store:
                selected();
                linear_store.setSelected(true);
                Intent intent = new Intent(ShareholderActivity.this, HomeActivity.class);
                // Result code 0 equals Activity.RESULT_CANCELED. The intent naming HomeActivity
                // goes back to the caller as result data, and the activity then finishes.
                setResult(0, intent);
                finish();
                break;
            case R.id.linear_shareholder:
                selected();
                linear_shareholder.setSelected(true);
                vp_shareholder.setCurrentItem(0);
                tv_title.setText("股东中心");
                break;
            case R.id.linear_set:
                selected();
                linear_set.setSelected(true);
                vp_shareholder.setCurrentItem(1);
                tv_title.setText("设置");
                break;
        }
    }

    //全部设置成未被选中
    public void selected() {
        // Clears all three tabs. Each caller then selects exactly one, which keeps a single tab
        // highlighted.
        linear_store.setSelected(false);
        linear_shareholder.setSelected(false);
        linear_set.setSelected(false);
    }
}
