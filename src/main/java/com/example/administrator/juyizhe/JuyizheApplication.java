/*
 * Runs once at process start: it initializes SystemParams with the application, sets AutoLayout to
 * use the device size, then registers the app id with a WeChat API instance.
 */
package com.example.administrator.juyizhe;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class JuyizheApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		SystemParams.init(this);
		AutoLayoutConifg.getInstance().useDeviceSize();
		IWXAPI	apiIWXAPI = WXAPIFactory.createWXAPI(this,null);
		apiIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
	}
}
