/*
 * Asks the user to confirm logging out. The confirm button switches "isAutoLogin" off in
 * SystemParams and sets result code 1. Cancel changes nothing. Either button closes the screen.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 退出登录确认框：确认后关闭自动登录并返回结果 1
 */
public class SignOutDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_out);
        findViewById(R.id.sign_out_sure).setOnClickListener(this);
        findViewById(R.id.sign_out_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_out_sure) {
            SystemParams.getInstance().setBoolean("isAutoLogin", false);
            // The caller checks for result code 1 to learn that the user confirmed.
            setResult(1);
        }
        finish();
    }
}
