/*
 * Supplies the installed version and the latest version published by a server, for update checks.
 * getMyversionName reads versionName from the package manager before returning. getNewversion
 * starts an HTTP GET through OkHttpUtil and returns a Version at once, which the success callback
 * fills after parsing the reply. On a network error or a malformed reply that object simply stays
 * empty, so callers need some way to know when, or whether, it was filled.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.administrator.juyizhe.HomeView;
import com.example.administrator.juyizhe.bean.Version;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新操作类
 */
public class HomePresenter {
    private HomeView homeView;
    private OkHttpUtil okHttpUtil;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
        this.okHttpUtil = new OkHttpUtil();
    }

    /**
     * 获取当前本地安装的版本号
     *
     */
    public Version getMyversionName(Context context) {
        Version myVersion = new Version();
        try {
            // The package name is fixed, so this reads that package's version; if it is not
            // installed, the exception is printed and a Version with no version set is returned.
            myVersion.setVersion(context.getPackageManager().getPackageInfo("com.example.administrator.juyizhe", 0).versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return myVersion;

    }

    /**
     * 获取服务器最新版本号：返回的版本对象在服务器应答到达后才填入
     */
    public Version getNewversion(Context context) {
        final Version version = new Version();
        String url = "http://vendor.example/downfiles/api.php?type=android";
        // The callback writes into the final local version, the same object the caller receives.
        okHttpUtil.get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("csm", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Expects {"data":{"version","url","size"}}; all three are read before any
                    // setter, so a missing key throws and leaves the object wholly unfilled.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String newVerName = jsonData.getString("version");
                    String downurl = jsonData.getString("url");
                    String size = jsonData.getString("size");

                    version.setVersion(newVerName);
                    version.setUrl(downurl);
                    version.setSize(size);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are only logged; the returned Version keeps its defaults.
                Log.e("csm", msg);
            }
        });
        return version;
    }
}
