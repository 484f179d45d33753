/*
 * Collects an account name and queries the contact API with it. The result string from the reply
 * goes back to the caller under MyConstant.Key_FORGET with result code 1, and the screen closes.
 * Empty input shows a prompt toast and sends no request. A touch that no view consumes closes the
 * screen without a result.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.juyizhe.util.MyConstant;
import com.example.administrator.juyizhe.util.OkHttpUtil;

import org.json.JSONObject;

public class ForgetPwdActivity  extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        SystemBar.initSystemBar(this);
        initView();
    }
    private void initView() {
        final EditText et_input = (EditText) findViewById(R.id.et_forgetpwd);
        findViewById(R.id.tv_forgetpwd_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mIdString = et_input.getText().toString();
                // toString on the input text gives a string, so the empty check decides: "" shows
                // the prompt, while "abc" sends a request.
                if (mIdString!=null&&!mIdString.equals("")){
                    // Uri.encode escapes the name so characters such as & or spaces cannot split
                    // the query string.
                    String url = "http://api.mall.example/?tags=contact&username=" +Uri.encode(mIdString);
                    new OkHttpUtil().get(url, new OkHttpUtil.HttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                Log.e("查询",data +"");
                                if (dataJson!=null){
                                    String resultString = dataJson.getString("result");
                                    // The intent only carries the result. setResult delivers it to
                                    // the activity that started this one for a result, and finish
                                    // returns there.
                                    Intent intent = new Intent(ForgetPwdActivity.this, LoginToPartnerActivity.class);
                                    intent.putExtra(MyConstant.Key_FORGET, resultString);
                                    setResult(1, intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ForgetPwdActivity.this,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else {
                    Toast.makeText(ForgetPwdActivity.this,"请输入验证账号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Receives touches that no child view consumed, so tapping outside the input and button
     * dismisses the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
