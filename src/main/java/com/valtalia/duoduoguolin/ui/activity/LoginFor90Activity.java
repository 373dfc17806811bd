/*
 * Login screen with two ways in, both gated on the agreement checkbox: a visitor login sent
 * straight to the presenter, and a WeChat authorization request whose result comes back as a
 * TaggedValue EventBus event and is then forwarded to the presenter. The presenter reports back
 * through the three LoginRequestCallback methods, and their effects on views go through the
 * Handler. On a successful login the token and open ID are written to preferences, the main screen
 * opens and this activity finishes. A switch configuration requested in initEvent is stored on the
 * application and can reveal the code field. The field's text, possibly empty, goes with both
 * kinds of login.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.LoginBean;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks;
import com.valtalia.duoduoguolin.presenter.LoginPresenter;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFor90Activity extends BaseActivity implements LoginCallbacks.LoginRequestCallback {

    /**
     * Read only when a login is sent; it becomes visible only through showCodeInput.
     */
    private EditText codeInput;
    private CheckBox agreementCheck;

    /**
     * Null until onSwitchConfigResult gets a code "1" response; showCodeInput checks for null
     * before using it.
     */
    private SwitchBean switchConfig;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_login;
    }

    @Override
    public Presenter createPresenter() {
        // Builds a LoginPresenter with this activity as its callback; every later getPresenter()
        // call is cast to LoginCallbacks.LoginView.
        return newPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Registration lets onBaseEvent receive TaggedValue events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        RelativeLayout loginByWechat = findViewById(R.id.rl_login_weixin);
        RelativeLayout loginByCode = findViewById(R.id.rl_login_visitor);
        codeInput = findViewById(R.id.edt_login_code);
        agreementCheck = findViewById(R.id.cb_login_agreement);
        TextView agreement = findViewById(R.id.tv_login_agreement);
        loginByWechat.setOnClickListener(this);
        loginByCode.setOnClickListener(this);
        agreement.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        ((LoginCallbacks.LoginView) getPresenter()).loadSwitchConfig();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login_visitor:
                if (checkAgreement()) {
                    // Both branches send the field's text; an empty field simply sends an empty
                    // string.
                    if (TextUtils.isEmpty(codeInput.getText().toString())) {
                        ((LoginCallbacks.LoginView) getPresenter()).loginAsVisitor("");
                    } else {
                        ((LoginCallbacks.LoginView) getPresenter()).loginAsVisitor(codeInput.getText().toString());
                    }
                }
                break;
            case R.id.rl_login_weixin:
                if (checkAgreement()) {
                    // The loading dialog shown here is closed by a missing WeChat app, by Handler
                    // message 0 on a failed WeChat login, or by event 10002.
                    showLoadingDialog();
                    loginByWechat();
                }
                break;
            case R.id.tv_login_agreement:
                // Opens the agreement page in the app's web page screen, titled with the given
                // text.
                ActionUtil.openWebPage(getActivity(), "协议", "http://www.privacy.example/appPrivacy.html");
                break;
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event. Event
     * 10001's tag must be a String, or the cast fails; it goes to loginWithWechatCode along with
     * the code field's text.
     */
    @Subscribe
    public void onBaseEvent(TaggedValue event) {
        switch (event.index) {
            case 10001:
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ((LoginCallbacks.LoginView) getPresenter()).loginWithWechatCode((String) event.tag, "");
                } else {
                    ((LoginCallbacks.LoginView) getPresenter()).loginWithWechatCode((String) event.tag, codeInput.getText().toString());
                }
                break;
            case 10002:
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * Only switch_money equal to 1 shows the field. Any other value, or no config yet, leaves its
     * visibility as the layout set it.
     */
    private void showCodeInput() {
        if (switchConfig != null) {
            if (switchConfig.switch_money == 1) {
                codeInput.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loginByWechat() {
        // Without the WeChat app no request is sent, so the dialog opened in onClick is closed
        // here.
        if (ShareUtil.getWxApi(getActivity()).isWXAppInstalled()) {
            sendWechatAuth();
        } else {
            Toast.makeText(getActivity(), "未安装微信", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }
    }

    /**
     * 跳转授权微信
     */
    private void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info authorization; the state string is sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        ShareUtil.getWxApi(getActivity()).sendReq(req);
    }

    private boolean checkAgreement() {
        // Returns false after the toast, and the click handler then does nothing more.
        if (!agreementCheck.isChecked()) {
            Toast.makeText(getActivity(), "未阅读协议", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Made with the no-argument constructor, so messages run on the looper of the thread that
     * builds the activity. Message 0 closes the dialog and shows a network error toast, and
     * message 110 calls showCodeInput.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoadingDialog();
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    break;
                case 110:
                    showCodeInput();
                    break;
            }
        }
    };

    public LoginCallbacks.LoginView newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onSwitchConfigResult(Call call, Response response, String result) {
        // Only code "1" is acted on: the first element of data becomes the SwitchBean. Other codes
        // leave switchConfig null.
        JsonObjectBean bean = JsonObjectBean.getBean(result);
        if (bean.code.equals("1")) {
            switchConfig = SwitchBean.getBean(bean.data.get(0));
            ((BaseApplication) getApplication()).setSwitchBean(switchConfig);
            Message message = new Message();
            message.what = 110;
            // The view change is handed to the Handler as message 110 instead of being made in
            // this callback.
            handler.sendMessage(message);
        }
    }

    @Override
    public void onWechatLoginResult(Call call, Response response, String result) {
        // The raw JSON is first read through Gson only to check "code" as a string. Only on "1" is
        // it parsed again as a JsonObjectBean. Any other code posts message 0, which shows the
        // network error.
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        String code = jsonObject.get("code").getAsString();
        if (code.equals("1")) {
            JsonObjectBean bean = JsonObjectBean.getBean(result);
            if (bean.code.equals("1")) {
                LoginBean loginBean = LoginBean.getBean(bean.data.get(0));
                PrefUtils.putString(getActivity(), PrefUtils.KEY_TOKEN, loginBean.token);
                PrefUtils.putString(getActivity(), PrefUtils.KEY_OPEN_ID, loginBean.openId);
                // Only this WeChat path sets the logged-in flag; the visitor path stores just the
                // token and open ID.
                PrefUtils.putBoolean(getActivity(), PrefUtils.KEY_LOGGED_IN, true);
                ActionUtil.openMain(getActivity());
                // Finishing removes the login screen, so back from the main screen does not return
                // here.
                finish();
            }
        } else {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onVisitorLoginResult(Call call, Response response, String result) {
        JsonObjectBean bean = JsonObjectBean.getBean(result);
        // A code other than "1" leaves the screen unchanged, and nothing is posted to the Handler.
        if (bean.code.equals("1")) {
            LoginBean loginBean = LoginBean.getBean(bean.data.get(0));
            PrefUtils.putString(getActivity(), PrefUtils.KEY_TOKEN, loginBean.token);
            PrefUtils.putString(getActivity(), PrefUtils.KEY_OPEN_ID, loginBean.openId);
            ActionUtil.openMain(getActivity());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent session tracking needs onResume and onPause paired in the same activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
