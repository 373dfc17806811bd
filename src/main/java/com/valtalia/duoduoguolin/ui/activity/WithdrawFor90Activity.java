/*
 * Runs the withdrawal screen. It shows the balance from the launching intent and the user's id
 * from stored user info, lets the user pick an amount from a popup, and sends it through the
 * presenter. The presenter answers through onWithdrawResult, which stores any returned withdrawal
 * record and then posts the server message to the handler. showSystemDialog shows that message and
 * offers the record's identity as copyable text. Other controls copy the user's id to the
 * clipboard or share an invite page to a WeChat chat.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.bean.WithdrawBean;
import com.valtalia.duoduoguolin.mvp.WithdrawCallbacks;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.popup.WithdrawChoosePopup;
import com.valtalia.duoduoguolin.presenter.WithdrawPresenter;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawFor90Activity extends BaseActivity implements WithdrawCallbacks.WithdrawRequestCallback {

    private TextView cashView;
    private TextView idView;
    private TextView amountView;

    private UserInfoBean userInfo;

    /**
     * Written by onWithdrawResult before it posts its message and read by showSystemDialog. It is
     * null after a failed or unparsable response.
     */
    private WithdrawBean withdrawBean;

    // what: 0 = notice text, 1 = id text
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the thread that builds the activity, so dialogs and text
            // updates run there, whatever thread the withdrawal callback arrives on.
            switch (msg.what) {
                case 0:
                    showSystemDialog((String) msg.obj);
                    break;
                case 1:
                    idView.setText((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * This is the amount sent on submit. It stays 50 until the popup picks another option.
     */
    private int selectedAmount = 50;
    /**
     * The raw balance from the intent's "cash" extra, kept unscaled.
     */
    private int cashAmount;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_withdraw;
    }

    @Override
    public Presenter newPresenter() {
        return createPresenter();
    }

    public WithdrawCallbacks.WithdrawView createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        RelativeLayout popLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_pop);
        cashView = (TextView) findViewById(R.id.tv_withdraw_cash);
        idView = (TextView) findViewById(R.id.tv_withdraw_id);
        amountView = (TextView) findViewById(R.id.tv_withdraw_amount);
        TextView copyView = (TextView) findViewById(R.id.tv_withdraw_copy);
        RelativeLayout inviteLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_invite);
        RelativeLayout submitLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_submit);

        backLayout.setOnClickListener(this);
        popLayout.setOnClickListener(this);
        copyView.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        userInfo = UserInfoBean.getBean(PrefUtils.getString(getActivity(), PrefUtils.KEY_USER_INFO));
        // The user's customKey is the id shown on screen and the one copied to the clipboard.
        idView.setText(userInfo.customKey);
    }

    @Override
    protected void handleIntent(Intent intent) {
        cashAmount = intent.getIntExtra("cash", 0);
        // A missing extra defaults to 0. The value is divided by 10000 as a float for display, so
        // 50000 shows as "5.0".
        cashView.setText("" + ((float) cashAmount) / 10000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_withdraw_copy:
                copyIdToClipboard();
                break;
            case R.id.rl_withdraw_pop:
                WithdrawChoosePopup popup = new WithdrawChoosePopup(getActivity());
                popup.setListener(new WithdrawChoosePopup.WithdrawChooseListener() {
                    @Override
                    public void onOptionSelected(String option) {
                        // The option text must parse as an integer, e.g. "100" sets selectedAmount
                        // to 100. The label shows the same text after a currency sign.
                        selectedAmount = Integer.parseInt(option);
                        amountView.setText("￥ " + option);
                    }
                });
                break;
            case R.id.rl_withdraw_invite:
                shareInvite();
                break;
            // Sends whatever selectedAmount holds now, 50 if the popup was never used.
            case R.id.rl_withdraw_submit:
                ((WithdrawCallbacks.WithdrawView) getPresenter()).withdraw(selectedAmount);
                break;
        }
    }

    private void shareInvite() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ((BaseApplication) BaseApplication.getContext()).getWebShareInfo().url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "多多果林";
        msg.description = "拜托帮我点一下，点一下就能赚钱了哦~感谢感谢!";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData = ShareUtil.bitmapToBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = userInfo.wxOpenId;
        ShareUtil.getWxApi(getActivity()).sendReq(req);
    }

    private void copyIdToClipboard() {
        // A null or empty id returns without copying anything or showing a toast.
        if (TextUtils.isEmpty(userInfo.customKey)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", userInfo.customKey));
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWithdrawResult(Call call, Response response, String body) {
        // The message is always what 0, so every result, success or failure, ends in the notice
        // dialog.
        JsonObjectBean jsonBean = JsonObjectBean.getBean(body);
        Message msg = new Message();
        msg.what = 0;
        // If the body cannot be parsed into a bean, the fallback network-error text is shown
        // instead of a server message.
        msg.obj = jsonBean != null ? jsonBean.msg : "网络错误";
        // Resetting first means an identity from an earlier success is not offered alongside a
        // later failure's message.
        withdrawBean = null;
        if (jsonBean != null && jsonBean.code.equals("1")) {
            // A record is stored only when the code is "1"; it comes from the first element of
            // data. This assignment happens before sendMessage, so the dialog sees it.
            withdrawBean = WithdrawBean.getBean(jsonBean.data.get(0));
        }
        handler.sendMessage(msg);
    }

    private void showSystemDialog(String msg) {
        TipsPopup popup = new TipsPopup(getActivity());
        popup.setTitle("系统通知");
        popup.setContent(msg);
        // The copy text is added only when the stored record has a non-empty identity.
        if (withdrawBean != null && !TextUtils.isEmpty(withdrawBean.identity)) {
            popup.setCopyText(withdrawBean.identity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Umeng page statistics need onResume and onPause to be called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }
}
