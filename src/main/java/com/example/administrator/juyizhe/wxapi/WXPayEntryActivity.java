/*
 * Receives WeChat payment results. WeChat starts this activity, and the SDK's handleIntent parses
 * the launch intent and calls onResp. onResp tells the static listener about a successful pay
 * response and then closes the screen in every case. onNewIntent repeats the parse when the
 * activity is reused.
 */
package com.example.administrator.juyizhe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付完成后由微信启动
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    // 微信启动的是另一个实例，监听需要在实例间共享
    private static WxPayListener wxPayListener;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXUtils.APP_ID);
        // handleIntent calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types and error codes, such as a cancelled payment, finish without
        // notifying. When no listener is set, a success is dropped as well.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK
                && wxPayListener != null) {
            wxPayListener.wxPaySuccess();
        }
        finish();
    }

    /**
     * Although this is an instance method, it writes the static field, so the listener serves
     * whichever instance WeChat starts next and stays until it is replaced.
     */
    public void setWxPayListener(WxPayListener listener) {
        wxPayListener = listener;
    }

    public interface WxPayListener {
        void wxPaySuccess();
    }
}
