/*
 * Entry screen in portrait mode that opens HomeActivity and finishes itself. It tells HomeActivity
 * through extras whether an update is offered.
 */
package com.example.administrator.juyizhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class MainActivity extends Activity {
  private String versionName = "";
  private String url;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    //强制竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // A delay of zero still runs detectionUpdate after onCreate returns, from the main thread's
    // message queue.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        detectionUpdate();
      }
    }, 0);

  }

  private void detectionUpdate() {
    String myerName = getMyversionName(MainActivity.this);      // 当前版本名
    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
    // The update extras are added only when versionName is non-empty and differs from the
    // installed version name; otherwise isUpdate is false.
    if (!"".equals(versionName) && !versionName.equals(myerName)) { // 读取到了版本名，且与当前版本名不同
      intent.putExtra("isUpdate", true);
      intent.putExtra("url", url);          //APP下载地址
      intent.putExtra("myerName", myerName);
      intent.putExtra("newVerName", versionName);
      intent.putExtra("size", "20M");
    } else {
      intent.putExtra("isUpdate", false);
    }
    startActivity(intent);
    finish();
  }

  // 得到当前版本的版本名
  private String getMyversionName(Context cx) {
    // Returns an empty string when the package is not found, after logging the error.
    String verName = "";
    try {
      PackageInfo packageInfo = cx.getPackageManager().getPackageInfo(
          "com.example.administrator.juyizhe", 0);
      verName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("msg", e.getMessage());
    }
    return verName;
  }

}
