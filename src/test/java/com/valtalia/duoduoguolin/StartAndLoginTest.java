/*
 * Tests the start and login flow under Robolectric against the stub server that TestApp starts
 * before each test. The flows covered are splash routing by saved token, visitor login, the
 * agreement gate, WeChat authorisation and its refusal through WXEntryActivity, and API calls that
 * carry the token. The tests drive screens with TestApp's launch, click and settle helpers, then
 * read the started intents, toasts, popups and PrefUtils values the app leaves behind.
 */
package com.valtalia.duoduoguolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.ui.activity.LoginFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.MainFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.SplashFor90Activity;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class StartAndLoginTest extends TestApp {

    /**
     * settle(3500) advances the main looper's clock in 70 steps of 50 ms, sleeping 5 ms before
     * each one. nextStarted() then polls for about 10 s until the splash asks for its next
     * activity.
     */
    private String startedAfterSplash() {
        launch(SplashFor90Activity.class);
        settle(3500);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWhenNoTokenIsSaved() {
        // Preferences start empty, so no token is found and the splash must route to login.
        assertEquals(LoginFor90Activity.class.getName(), startedAfterSplash());
    }

    @Test
    public void splashOpensMainWhenATokenIsSaved() {
        // Storing any non-empty token before launch is what sends the splash to the main screen.
        PrefUtils.putString(app, PrefUtils.KEY_TOKEN, "saved");
        assertEquals(MainFor90Activity.class.getName(), startedAfterSplash());
    }

    @Test
    public void visitorLoginSavesTheTokenAndOpensMain() {
        Activity login = launch(LoginFor90Activity.class);
        View codeInput = login.findViewById(R.id.edt_login_code);
        // The code field appears only after the login screen has finished its own asynchronous
        // work, so the test polls. waitFor gives false after 400 rounds of roughly 35 ms each.
        assertTrue("invite code shown once money is on", waitFor(() -> codeInput.getVisibility() == View.VISIBLE));

        // loginAsVisitor ticks the agreement, types this empty invite code, taps the visitor
        // button and launches the intent the login started.
        Activity main = loginAsVisitor("");
        assertTrue(main instanceof MainFor90Activity);
        assertFalse(PrefUtils.getString(app, PrefUtils.KEY_TOKEN).isEmpty());
        assertFalse(PrefUtils.getString(app, PrefUtils.KEY_OPEN_ID).isEmpty());
    }

    @Test
    public void loginWaitsForTheAgreement() {
        Activity login = launch(LoginFor90Activity.class);
        // The agreement box is left unticked here, unlike in loginAsVisitor.
        click(login, R.id.rl_login_visitor);
        assertEquals("未阅读协议", ShadowToast.getTextOfLatestToast());
        // A null means the click asked for no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatAuthorisationLogsIn() {
        Activity login = launch(LoginFor90Activity.class);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        // The first tap comes before installWeChat, so the SDK finds no WeChat. The second tap's
        // intent to com.tencent.mm carries SendAuth.Req extras, which are rebuilt here to read the
        // scope.
        click(login, R.id.rl_login_weixin);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(login, R.id.rl_login_weixin);
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWeChat()).scope);

        // WeChat's reply is simulated by launching the entry activity directly and handing it a
        // successful response with a code.
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals(MainFor90Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PrefUtils.getBoolean(app, PrefUtils.KEY_LOGGED_IN));
    }

    @Test
    public void apiCallsCarryTheSavedTokenToTheSetServer() throws Exception {
        // The visitor login saves a token the server accepts, which gives code "1". Overwriting it
        // with a value the login never produced must then bring the not-logged-in message.
        loginAsVisitor("");
        assertEquals("1", accountAnswer().code);
        PrefUtils.putString(app, PrefUtils.KEY_TOKEN, "stale");
        assertEquals("请先登录", accountAnswer().msg);
    }

    /**
     * Collects the callback's body, or the exception text on failure, through a blocking queue,
     * because the callback may run off the test thread. After 10 s with nothing queued, poll gives
     * null to getBean.
     */
    private static JsonObjectBean accountAnswer() throws InterruptedException {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        new ApiClient().postWithToken("https://api.example/app/api/user/account", RequestCode.REQUEST_CODE_ACCOUNT_ASSETS,
                new JSONObject(), new ResponseCallback() {
                    @Override
                    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String body) {
                        answers.add(body);
                    }

                    @Override
                    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {
                        answers.add(e.toString());
                    }
                });
        return JsonObjectBean.getBean(answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void refusedWeChatAuthorisationEndsTheWaiting() {
        LoginFor90Activity login = launch(LoginFor90Activity.class);
        // The loading popup opened here is the one later read through getLatestPopupWindow.
        login.showLoadingDialog();
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // The refusal must close that popup, start nothing and leave the token empty.
        settle(300);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PrefUtils.getString(app, PrefUtils.KEY_TOKEN).isEmpty());
    }
}
