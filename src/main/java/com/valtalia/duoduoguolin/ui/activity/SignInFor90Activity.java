/*
 * Runs the daily sign-in screen. On setup it asks the presenter to sign in, and the presenter
 * answers through onSignInResult or onSignInInfoResult. Each callback parses the JSON body and
 * posts a message to the handler, which updates the streak count and day grid or shows a notice. A
 * failed sign-in falls back to loading the current sign-in info, so the grid still gets refreshed.
 * The invite row is made visible when the application's invite switch equals 1, and tapping it
 * shares a web page to a WeChat chat.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.SignInDayAdapter;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.SignInBean;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.mvp.SignInCallbacks;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.presenter.SignInPresenter;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SignInFor90Activity extends BaseActivity implements SignInCallbacks.SignInRequestCallback {

    private TextView dayText;
    private SignInDayAdapter dayAdapter;
    private LinearLayout inviteLayout;

    /**
     * Read from preferences in initEvent; shareInvite later takes the WeChat open id from it.
     */
    private UserInfoBean userInfo;
    private SwitchBean switchBean;

    // what: 0 = notice text, 1 = signed in just now (show reward), 2 = sign-in state only
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created in a field initializer, so it is bound to the thread that
            // builds the activity; posting to it runs the view updates there, whatever thread
            // delivers the network callback. Case 1 refreshes the grid before it shows the reward.
            switch (msg.what) {
                case 0:
                    showSystemDialog((String) msg.obj);
                    break;
                case 1:
                    refreshSignInDay((SignInBean) msg.obj);
                    showRewardDialog((SignInBean) msg.obj);
                    break;
                case 2:
                    refreshSignInDay((SignInBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * The same list object is handed to the adapter. initEvent fills it with seven empty
     * placeholders, which the four-column grid lays out as one row of four and one row of three.
     */
    private List<String> dayList = new ArrayList<>();

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_sign_in;
    }

    /**
     * BaseActivity gets its presenter here. The casts of getPresenter() to SignInView elsewhere
     * depend on this returning a SignInView.
     */
    @Override
    public Presenter newPresenter() {
        return createPresenter();
    }

    public SignInCallbacks.SignInView createPresenter() {
        return new SignInPresenter(this);
    }

    @Override
    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        dayText = (TextView) findViewById(R.id.tv_sign_in_day);
        RecyclerView dayRecyclerView = (RecyclerView) findViewById(R.id.rv_sign_in);
        dayRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        dayAdapter = new SignInDayAdapter(R.layout.item_for_90_list_sign_in, dayList);
        dayRecyclerView.setAdapter(dayAdapter);
        inviteLayout = (LinearLayout) findViewById(R.id.ll_sign_in_invite);

        backLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        userInfo = UserInfoBean.getBean(PrefUtils.getString(getActivity(), PrefUtils.KEY_USER_INFO));
        switchBean = ((BaseApplication) BaseApplication.getContext()).getSwitchBean();
        // The row is only made visible here, when the invite switch is 1; its hidden state
        // otherwise comes from the layout.
        if (switchBean.switch_invite == 1) {
            inviteLayout.setVisibility(View.VISIBLE);
        }

        ((SignInCallbacks.SignInView) getPresenter()).signIn();

        // The sign-in request is already sent before the placeholders are added. Its result
        // arrives later through the handler, which passes the bean to the adapter's updateSignIn.
        for (int i = 0; i < 7; i++) {
            dayList.add("");
        }
        dayAdapter.setNewData(dayList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_sign_in_invite:
                shareInvite();
                break;
        }
    }

    private void showSystemDialog(String msg) {
        TipsPopup popup = new TipsPopup(getActivity());
        popup.setTitle("系统通知");
        popup.setContent(msg);
    }

    private void refreshSignInDay(SignInBean bean) {
        // Concatenating with an empty string turns the numeric streak into text, e.g. 5 becomes
        // "5". It also avoids TextView.setText(int), which would treat the number as a resource
        // id.
        dayText.setText("" + bean.serialSignDay);
        dayAdapter.updateSignIn(bean);
    }

    private void showRewardDialog(SignInBean bean) {
        TipsPopup popup = new TipsPopup(getActivity());
        popup.setTitle("签到奖励");
        // The reward amount is divided by 1000 for display, so an amount of 5000 shows as 5.
        popup.setContent("签到成功，恭喜获得水滴x" + bean.amount / 1000);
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
        // WXSceneSession sends the page to a single chat, chosen by the user in WeChat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = userInfo.wxOpenId;
        ShareUtil.getWxApi(getActivity()).sendReq(req);
    }

    @Override
    public void onSignInResult(Call call, Response response, String body) {
        JsonObjectBean jsonBean = JsonObjectBean.getBean(body);
        // Code "1" means success, and the first element of data holds the sign-in record. What 1
        // both refreshes the grid and shows the reward dialog.
        if (jsonBean.code.equals("1")) {
            SignInBean signInBean = SignInBean.getBean(jsonBean.data.get(0));
            Message msg = new Message();
            msg.what = 1;
            msg.obj = signInBean;
            handler.sendMessage(msg);
        } else {
            ((SignInCallbacks.SignInView) getPresenter()).loadSignInInfo();
            Message msg = new Message();
            msg.what = 0;
            msg.obj = jsonBean.msg;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSignInInfoResult(Call call, Response response, String body) {
        JsonObjectBean jsonBean = JsonObjectBean.getBean(body);
        if (jsonBean.code.equals("1")) {
            SignInBean signInBean = SignInBean.getBean(jsonBean.data.get(0));
            Message msg = new Message();
            // What 2 refreshes the streak and grid without a reward dialog, since no new sign-in
            // happened here.
            msg.what = 2;
            msg.obj = signInBean;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = jsonBean.msg;
            handler.sendMessage(msg);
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
