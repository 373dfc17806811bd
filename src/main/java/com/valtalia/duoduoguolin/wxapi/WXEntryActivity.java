/*
 * The screen the WeChat SDK opens with its results. onCreate hands the intent to the cached
 * IWXAPI, which calls onReq or onResp, and the activity finishes in both cases. A successful auth
 * response posts TaggedValue 10001 carrying the auth code on EventBus; every other response posts
 * 10002.
 */
package com.valtalia.duoduoguolin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功发出 10001（带 code），否则 10002
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWxApi works from the application context, so this reuses the IWXAPI that was already
        // registered.
        ShareUtil.getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth.Resp with ERR_OK counts as success. A cancelled or denied login, and any
        // response that is not SendAuth.Resp, post 10002.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            TaggedValue value = new TaggedValue(10001);
            value.setTag(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(value);
        } else {
            EventBus.getDefault().post(new TaggedValue(10002));
        }
        finish();
    }
}
