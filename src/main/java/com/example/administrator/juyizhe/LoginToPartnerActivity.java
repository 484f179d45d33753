/*
 * Login screen for two account kinds. Tab selection sets accounttype, and the remember-password
 * and auto-login images store their flags through SystemParams. The login button checks the input
 * and then posts the credentials. onCreate builds the views and the progress dialog, then onStart
 * tries auto-login from the stored User. A nonzero login value in the reply opens
 * ShareholderActivity, stores the account type and saves the User that a later onStart reads back.
 * A rejected or failed reply closes the dialog and shows a message instead.
 */
package com.example.administrator.juyizhe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.util.MD5Utils;
import com.example.administrator.juyizhe.util.MyConstant;
import com.example.administrator.juyizhe.util.MyToast;
import com.example.administrator.juyizhe.util.OkHttpUtil;
import com.example.administrator.juyizhe.util.Utils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginToPartnerActivity extends AutoLayoutActivity implements
    View.OnClickListener {
  private TextView tv_shareholder;        //股东登录
  private TextView tv_partner;        //普通用户登录
  private SystemParams sharedPreferences;
  private User user;
  private EditText userNameEdit;
  private EditText userPwdEdit;
  private ImageView img_remember_psw;
  private ImageView img_auto_login;
  private ImageView img_agreement;
  private TextView tv_agreement;
  private boolean isRemember;
  private boolean isAutoLogin;
  private boolean isAgreement;
  private Dialog mLoginingDlg;
  /**
   * Holds data.login from the last reply that parsed; loginResult treats any nonzero value as
   * success and zero as wrong credentials.
   */
  private int isLogin = 0;
  private Runnable loginResult;   //收到登录应答后检查登录结果

  //用户名输入框中显示的字符串
  private String mIdString;
  //密码框中显示的字符串
  private String mPwdString;
  /**
   * A value of 1 selects the second tab and any other value selects the first. It is read in
   * initView, set to 0 or 1 by the tab clicks, sent with the request, and written back to
   * SystemParams only after a successful login.
   */
  private int accounttype;

  @Override
  // 自动登录
  protected void onStart() {
    super.onStart();
    // onStart runs after onCreate, so initView has already read isRemember and isAutoLogin, which
    // autoLogin depends on.
    autoLogin();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logintopartner);
    SystemBar.initSystemBar(this);
    sharedPreferences = SystemParams.getInstance();
    initView();
    initLoginingDlg();
  }

  /**
   * Fills the account field from the saved User, whether or not either flag is set. With
   * auto-login on and a non-empty saved name, it opens ShareholderActivity without contacting the
   * server.
   */
  private void autoLogin() {
    User user = Utils.getUser(LoginToPartnerActivity.this);
    if (user != null) {
      mIdString = user.getUserName();
      userNameEdit.setText(mIdString);

      mPwdString = user.getUserPwd();
      // The saved password appears in the field only when remember-password is on; otherwise the
      // field is cleared.
      if (isRemember) {
        userPwdEdit.setText(MD5Utils.secret(mPwdString));
      } else {
        userPwdEdit.setText("");
      }

      if (!"".equals(user.getUserName()) && isAutoLogin) {
        Intent i = new Intent(LoginToPartnerActivity.this,
            ShareholderActivity.class);
        startActivity(i);
        LoginToPartnerActivity.this.finish();
      }
    }
  }

  private void initView() {
    // The account type from the last successful login decides which tab starts selected.
    accounttype = sharedPreferences.getInt("accounttype");
    tv_shareholder = (TextView) findViewById(R.id.tv_login_shareholder);
    tv_partner = (TextView) findViewById(R.id.tv_login_partner);
    if (accounttype == 1) {
      tv_partner.setSelected(true);
    } else {
      tv_shareholder.setSelected(true);
    }

    findViewById(R.id.login_goback).setOnClickListener(this);
    findViewById(R.id.login_btn).setOnClickListener(this);
    findViewById(R.id.tv_forget_psw).setOnClickListener(this);
    tv_shareholder.setOnClickListener(this);
    tv_partner.setOnClickListener(this);

    userNameEdit = (EditText) findViewById(R.id.username_et);
    userPwdEdit = (EditText) findViewById(R.id.userpwd_et);
    img_remember_psw = (ImageView) findViewById(R.id.iv_remember_psw);
    isRemember = sharedPreferences.getBoolean("isRemember");
    img_remember_psw.setSelected(isRemember);
    img_remember_psw.setOnClickListener(this);

    img_auto_login = (ImageView) findViewById(R.id.iv_auto_login);
    isAutoLogin = sharedPreferences.getBoolean("isAutoLogin");
    img_auto_login.setSelected(isAutoLogin);
    img_auto_login.setOnClickListener(this);

    img_agreement = (ImageView) findViewById(R.id.iv_remember_agreement);
    img_agreement.setOnClickListener(this);
    tv_agreement = (TextView) findViewById(R.id.tv_remember_agreement);

    // Colours the third- and second-to-last characters, leaving the last one plain: for a
    // 10-character text the span covers indexes 7 and 8.
    int length = tv_agreement.getText().toString().length();
    SpannableStringBuilder builder = new SpannableStringBuilder(tv_agreement
        .getText().toString());
    ForegroundColorSpan blueSpan = new ForegroundColorSpan(
        Color.parseColor("#64ADE1"));
    builder.setSpan(blueSpan, length - 3, length - 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_agreement.setText(builder);
    tv_agreement.setOnClickListener(this);

  }

  /**
   * 上传登陆信息
   */
  private void login() {
    showLoginingDlg();
    Map<String, Object> map = new HashMap<>();
    map.put("username", mIdString);
    // The password is sent as its MD5 string, and ismd5pwd = 1 marks it as already hashed.
    map.put("password", MD5Utils.getMD5Str(mPwdString));
    map.put("tags", "login");
    map.put("ismd5pwd", 1);
    map.put("accounttype", accounttype);
    String url = "https://api.partner-login.example/?tags=login";
    Log.e("股东登录：", "username=" + mIdString + ", accounttype=" + accounttype);
    new OkHttpUtil().post(url, map, new OkHttpUtil.HttpCallback() {

      @Override
      public void onSuccess(String data) {
        try {
          Log.e("股东登录：", data);
          // Expects a data object holding an integer login. A missing key or bad JSON is routed to
          // onError, so loginResult does not run and only the dialog closes.
          JSONObject dataJson = new JSONObject(data).getJSONObject("data");
          isLogin = dataJson.getInt("login");
        } catch (Exception e) {
          e.printStackTrace();
          onError(e.toString());
          return;
        }
        loginResult.run();
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);
        closeLoginingDlg();
        Toast.makeText(LoginToPartnerActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
      }
    });
    // 回调在主线程执行，本方法返回之后才会收到应答
    loginResult = new Runnable() {

      @Override
      public void run() {
        //如果用户名和密码正确，保存用户名和密码保存登陆信息，
        closeLoginingDlg();
//              用户名密码错误，弹出提示。
        if (isLogin != 0) {
          //登录成功并跳转主界面
          Intent intent = new Intent(LoginToPartnerActivity.this,
              ShareholderActivity.class);
          //保存登陆的用户名和密码
          user = new User();
          // The User keeps the entered plain password, not the hash that was sent.
          user.setUserName(mIdString);
          user.setUserPwd(mPwdString);
          startActivity(intent);
          // The account type is persisted only here, after the server accepted the login.
          sharedPreferences.setInt("accounttype", accounttype);
          LoginToPartnerActivity.this.finish();
          try {
            // Saving happens after finish(); an exception is only printed and does not undo the
            // switch to ShareholderActivity.
            Utils.saveUser(LoginToPartnerActivity.this, user);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // Zero from the server means the credentials were rejected; the dialog is already closed
          // and the user stays on this screen.
          MyToast myToast = MyToast.makeText(LoginToPartnerActivity.this,
              "用户名或密码错误", Toast.LENGTH_LONG);
          myToast.setGravity(Gravity.CENTER, 0, 0);
          myToast.show();
        }
      }
    };
  }

  /**
   * The height and top margin come from dimension resources, and the width is the full screen
   * width.
   */
  private void initLoginingDlg() {
    mLoginingDlg = new Dialog(this, R.style.loginingDlg);
    mLoginingDlg.setContentView(R.layout.logining_dlg);
    Window window = mLoginingDlg.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int cxScreen = dm.widthPixels;
    int cyScreen = dm.heightPixels;
    int height = (int) getResources().getDimension(R.dimen.loginingdlg_height);
    int lrMargin = (int) getResources().getDimension(
        R.dimen.loginingdlg_lr_margin);
    int topMargin = (int) getResources().getDimension(
        R.dimen.loginingdlg_top_margin);
    // For a 1920-pixel screen, height 200 and top margin 100: y = -(1720)/2 + 100 = -760.
    params.y = -(cyScreen - height) / 2 + topMargin;

    params.width = cxScreen;
    params.height = height;

    // Touching outside does not close the dialog; it closes only through closeLoginingDlg.
    mLoginingDlg.setCanceledOnTouchOutside(false);
  }
  private void showLoginingDlg() {
    if (mLoginingDlg != null) {
      mLoginingDlg.show();
    }
  }
  private void closeLoginingDlg() {
    // The isShowing check lets onError and loginResult both call this without tracking whether the
    // dialog is open.
    if (mLoginingDlg != null && mLoginingDlg.isShowing()) {
      mLoginingDlg.dismiss();
    }
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_goback:
        Intent intent = new Intent(LoginToPartnerActivity.this,
            HomeActivity.class);
        // Returns result code 1 and turns auto-login off, so the next onStart on this screen does
        // not jump straight to ShareholderActivity.
        setResult(1, intent);
        sharedPreferences.setBoolean("isAutoLogin", false);
        finish();
        break;
      case R.id.tv_login_shareholder:
        tv_shareholder.setSelected(true);
        tv_partner.setSelected(false);
        accounttype = 0;
        break;
      case R.id.tv_login_partner:
        tv_partner.setSelected(true);
        tv_shareholder.setSelected(false);
        accounttype = 1;
        break;
      case R.id.tv_forget_psw:
        Intent intentForgetPwd = new Intent(LoginToPartnerActivity.this,
            ForgetPwdActivity.class);
        startActivityForResult(intentForgetPwd, 0);
        break;
      case R.id.iv_remember_psw:
        // Toggles the image from the current flag and then reads the flag back from the image, so
        // the view and the stored value stay equal.
        img_remember_psw.setSelected(!isRemember);
        isRemember = img_remember_psw.isSelected();
        sharedPreferences.setBoolean("isRemember", isRemember);
        break;
      case R.id.iv_auto_login:
        img_auto_login.setSelected(!isAutoLogin);
        isAutoLogin = img_auto_login.isSelected();
        sharedPreferences.setBoolean("isAutoLogin", isAutoLogin);
        // Turning auto-login on also forces remember-password on; turning auto-login off leaves
        // remember-password as it is.
        if (isAutoLogin && !isRemember) {
          img_remember_psw.setSelected(!isRemember);
          isRemember = img_remember_psw.isSelected();
          sharedPreferences.setBoolean("isRemember", isRemember);
        }
        break;
      case R.id.iv_remember_agreement:
        img_agreement.setSelected(!img_agreement.isSelected());
        break;
      case R.id.tv_remember_agreement:
        Intent intentAgreement  = new Intent(LoginToPartnerActivity.this,AgreementActivity.class);
        // The agreement screen receives the selected account type.
        intentAgreement.putExtra(MyConstant.Key_AGREEMENT,accounttype);
        startActivity(intentAgreement);
        break;
      case R.id.login_btn:
        // 点击登陆
        mIdString = userNameEdit.getText().toString();
        mPwdString = userPwdEdit.getText().toString();
        // 如果输入为空，提示用户名输入框不能为空
        if (mIdString == null || mIdString.equals("")) {
          Toast.makeText(LoginToPartnerActivity.this,
              "请输入账号", Toast.LENGTH_SHORT)
              .show();
          return;
        }
        // 如果输入为空，提示密码输入框不能为空
        if (mPwdString == null || mPwdString.equals("")) {
          Toast.makeText(LoginToPartnerActivity.this,
              "请输入密码", Toast.LENGTH_SHORT)
              .show();
          return;
        }
        // 如果未勾选同意协议
        if(!img_agreement.isSelected()){
          Toast.makeText(LoginToPartnerActivity.this,
              "请先同意协议", Toast.LENGTH_SHORT)
              .show();
          return;
        }

        login();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a forget-password result with code 1 shows a message.
    if (requestCode == 0 && resultCode == 1) {
      String resultString = data.getStringExtra(MyConstant.Key_FORGET);
      // A result such as "a-b" is shown as "a", a blank line, then "b"; pieces after the second
      // dash are dropped.
      if (resultString.indexOf('-') != -1) {
        String[] temp = resultString.split("-");
        MyToast myToast = MyToast.makeText(LoginToPartnerActivity.this,
            temp[0] + "\n\n" + temp[1], Toast.LENGTH_LONG);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
      } else {
        MyToast myToast = MyToast.makeText(LoginToPartnerActivity.this,
            resultString, Toast.LENGTH_SHORT);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
      }
    }
  }

}
