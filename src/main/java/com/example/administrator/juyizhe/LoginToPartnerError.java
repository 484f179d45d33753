/*
 * Shows the text from the intent's "msg" extra on the login_error layout and closes the screen
 * when it is touched anywhere.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

public class LoginToPartnerError extends Activity {

  private TextView msg_tv;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_error);
    SystemBar.initSystemBar(this);

    msg_tv = (TextView)findViewById(R.id.msg_tv);
    Intent intent = getIntent();
    msg_tv.setText(intent.getStringExtra("msg"));
  }

  /**
   * 任意点击退出当前界面
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Finishes on the first touch event of any kind, before passing the event on.
    finish();
    return super.onTouchEvent(event);
  }
}
