/*
 * Lets the signed-in user change their password. The form checks the new password's length when
 * that field loses focus. On submit it requires 6 to 20 characters and a matching confirmation,
 * then posts the MD5 hashes of the old and new passwords with the stored username. The server's
 * isupdate value goes to UpdataPwdResult, which is started for a result; when that screen returns
 * result code 1, this activity finishes as well.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.util.MD5Utils;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.example.administrator.juyizhe.util.Utils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateUserPwd extends AutoLayoutActivity {

    private EditText oldpwd,newpwd,newcomm;
    private Button uppwd_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppwd);
        // Binds the back button's click to goback; the form fields are looked up by hand below.
        ButterKnife.bind(this);
        SystemBar.initSystemBar(this);
        //绑定
       oldpwd= (EditText) findViewById(R.id.uppwd_oldpwd);
        newpwd= (EditText) findViewById(R.id.uppwe_newpwd);
        newcomm= (EditText) findViewById(R.id.uppwd_newcomm);
        uppwd_btn= (Button) findViewById(R.id.uppwd_do);
        /*判断所有字段是否合格*/
        newpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Validates only when focus leaves the field; the length rule, 6 to 20 characters
                // inclusive, is the one that warns, so a 5-character entry shows the toast.
                if (!hasFocus){
                    boolean res1,res2,res3;
                    String npwd = newpwd.getText().toString();
                    res1 = npwd.matches(".*\\d+.*");
                    if (res1){

                    }
                    res2 = npwd.matches(".*[a-zA-Z]+.*");
                    if (res2){

                    }
                     res3 = npwd.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
                    if (res3){

                    }
                    int l = npwd.length();
                    if (l>20||l<6){
                        Toast.makeText(UpdateUserPwd.this, "长度必须为6~20位", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /*两次密码相同，则修改*/
        uppwd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both passwords are hashed with MD5Utils before sending, and the request sets
                // ismd5pwd to 1 alongside them.
                String opwd = oldpwd.getText().toString();// 老密码
                String opwdMD5 = MD5Utils.getMD5Str(opwd);//加密老密码
                final String npwd =newpwd.getText().toString();//新密码
                String npwdMD5 = MD5Utils.getMD5Str(npwd);//加密新密码
                String ncomm = newcomm.getText().toString();//确认新密码
                // Length is checked before the match, so a 5-character entry such as abc12 fails
                // here even when the confirmation is identical.
                if (npwd.length()>20||npwd.length()<6){
                    Toast.makeText(UpdateUserPwd.this, "长度必须为6~20位", Toast.LENGTH_SHORT).show();
                } else if (!npwd.equals(ncomm)){
                    Toast.makeText(UpdateUserPwd.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    final User user = Utils.getUser(UpdateUserPwd.this);
                    // With no stored user, nothing is sent and no message appears.
                    if (user!=null){
                        String username = user.getUserName();
                        String url = "https://api.shareholder.example/?tags=updatepwd";
                        Map<String, Object> map = new HashMap<>();
                        map.put("username",username);
                        map.put("oldpwd",opwdMD5);
                        map.put("newpwd",npwdMD5);
                        map.put("tags","updatepwd");
                        map.put("ismd5pwd",1);
                        // Only onSuccess is handled; the response's data.isupdate decides which
                        // state the result screen shows.
                        new OkHttpUtil().post(url, map, new OkHttpUtil.HttpCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Log.e("csm",data);
                                try {
                                    Log.e("csm",data);
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    int isupdate = dataJson.getInt("isupdate");
                                    User user = new User();
                                    user.setUserPwd(npwd);
                                    //修改完成启动结果界面
                                    Intent intent = new Intent(UpdateUserPwd.this, UpdataPwdResult.class);
                                    intent.putExtra("isupdata",isupdate);
                                    // Request code 2222 is not checked in onActivityResult; only
                                    // the result code matters.
                                    startActivityForResult(intent,2222);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    // Any parse failure, such as a missing data object, shows a
                                    // retry toast instead of opening the result screen.
                                    Toast.makeText(UpdateUserPwd.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                }
            }
        });

    }

    private void update() {
    }

    @OnClick(R.id.uppwd_goback)
    public void goback(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes from UpdataPwdResult's success button, so a completed change closes
        // this form too. Its failure button or a back press returns a cancelled result and leaves
        // the form open.
        if (resultCode==1){
            finish();
        }
    }
}
