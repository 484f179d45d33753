/*
 * Shows the logo layout and closes itself after 3000 milliseconds.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class LogoActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logo1);
    SystemBar.initSystemBar(this);
    // The delayed finish is posted to a Handler on the main thread, so the layout stays visible
    // until it fires.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, 3000L);
  }
}
