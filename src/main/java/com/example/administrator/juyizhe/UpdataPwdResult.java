/*
 * Shows the outcome of a password change, chosen by the isupdata intent extra. A value of 1 draws
 * the success icon and text along with the stored user's name; any other value, including 0 when
 * the extra is absent, draws the failure state. On success the button resets the auto-login and
 * remember settings, sets result code 1 and finishes, which lets the calling form close too. On
 * failure the button just finishes back to the form.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.util.Utils;
import com.zhy.autolayout.AutoLayoutActivity;

/*修改密码提交结果返回页*/
public class UpdataPwdResult extends AutoLayoutActivity {

    private ImageView result_iv;
    private TextView result_tv1,result_tv2;
    private Button result_btn;
    /**
     * Read from Utils.getUser at startup; only the success branch uses it, for the nickname line.
     */
    private  User user;

    //修改密码返回界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatapwdresult);
        SystemBar.initSystemBar(this);
        // Views are looked up before either branch sets their content.
        findView();
        user= Utils.getUser(this);
        int isupdate = getIntent().getIntExtra("isupdata",0);
        if (isupdate==1){//修改成功
            result_iv.setBackgroundResource(R.drawable.result_true);
            result_tv1.setText("修改成功");
            result_tv1.setTextColor(getResources().getColor(R.color.result_tvc1));
            result_tv2.setText("昵  称："+user.getUserName());
            result_btn.setText("确认完成");
            result_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UpdataPwdResult.this,ShareholderActivity.class);
                    // Both stored settings are reset to false before returning to the caller.
                    SystemParams.getInstance().setBoolean("isAutoLogin", false);
                    SystemParams.getInstance().setBoolean("isRemember", false);
                    intent.putExtra("set",1);
                    // Result code 1 is what UpdateUserPwd.onActivityResult checks to finish itself
                    // as well; the set extra rides along in the returned intent.
                    setResult(1,intent);
                    finish();
                }
            });
        }else {//修改失败
            result_iv.setBackgroundResource(R.drawable.result_false);
            result_tv1.setText("修改失败");
            result_tv1.setTextColor(getResources().getColor(R.color.result_tvc2));
            result_tv2.setText("密码错误");
            result_btn.setText("返回修改");
            result_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    private void findView() {
        result_iv = (ImageView) findViewById(R.id.result_iv);
        result_tv1 = (TextView) findViewById(R.id.result_tv1);
        result_tv2 = (TextView) findViewById(R.id.result_tv2);
        result_btn = (Button) findViewById(R.id.result_btn);
    }
}
