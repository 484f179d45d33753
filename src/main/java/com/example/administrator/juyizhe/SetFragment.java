/*
 * Settings fragment that greets by time of day and opens the change-password screen or a sign-out
 * dialog. A result code of 1 from that dialog opens the login screen and finishes the host
 * activity.
 */
package com.example.administrator.juyizhe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

public class SetFragment extends Fragment {
  private View view;
  private LayoutInflater inflater;
  @Bind(R.id.tv_username)
  TextView tv_username;
  @Bind(R.id.tv_set_changepsw)
  TextView tv_changepsw;
  @Bind(R.id.tv_set_logout)
  TextView tv_logout;


  @Override
  public void onStart() {
    super.onStart();
    showHello();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated and bound only once; later calls return the cached view, so the bound
    // fields stay valid.
    if (view == null) {
      this.inflater = inflater;
      view = inflater.inflate(R.layout.fragment_set, container, false);
      ButterKnife.bind(this, view);
    }
    return view;
  }

  /**
   * Called from onStart, so the greeting is refreshed each time the fragment starts.
   */
  private void showHello() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Hours 0–4 and 23 get the late-night text, 5–10 morning, 11–13 noon, 14–17 afternoon, and
    // 18–22 evening; for example, hour 13 gives the noon greeting.
    if (hour < 5 | hour == 23) {
      tv_username.setText("夜深了,注意身体哦!");
    } else if (hour < 11) {
      tv_username.setText("上午好");
    } else if (hour < 14) {
      tv_username.setText("中午好");
    } else if (hour < 18) {
      tv_username.setText("下午好");
    } else if (hour < 23) {
      tv_username.setText("晚上好");
    }
  }

  @OnClick({R.id.tv_set_changepsw, R.id.tv_set_logout})
  public void ChooseInterface(View v) {
    switch (v.getId()) {
      case R.id.tv_set_changepsw:

        Intent intent = new Intent(getActivity(), UpdateUserPwd.class);
        startActivity(intent);
        break;
      case R.id.tv_set_logout:
        Intent signout = new Intent(getActivity(), SignOutDialog.class);
        // Request code 1111 is passed, but onActivityResult checks only the result code.
        startActivityForResult(signout, 1111);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result code of 1 from any request leads to the login screen and closes the host activity,
    // so Back does not return here.
    if (resultCode == 1) {
      Intent intent = new Intent(getActivity(), LoginToPartnerActivity.class);
      startActivity(intent);
      getActivity().finish();
    }
  }
}
