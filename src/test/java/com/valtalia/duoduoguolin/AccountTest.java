/*
 * Robolectric tests of the account flows against the test server from TestApp. Each test logs in
 * as a visitor, drives views by id, and checks shown texts, popups, started intents and the
 * clipboard. Popup and view texts are compared as " | "-joined strings. Tests that need a failing
 * network stop the server partway through, and a stale token stored through PrefUtils makes the
 * server refuse the request.
 */
package com.valtalia.duoduoguolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valtalia.duoduoguolin.ui.activity.AdviceSubmitFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.WithdrawFor90Activity;
import com.valtalia.duoduoguolin.util.PrefUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The account: mine tab, exchange, withdrawal, friends by invite code, feedback. */
public class AccountTest extends TestApp {

    /**
     * Builds up fruit before exchanging. Cash starts at 0.3, and 10g of water claimed and poured
     * grows a 10.0g apple. Collecting it gives 0.02斤, and exchange moves that into cash: 0.3 +
     * 0.02 = 0.32元.
     */
    @Test
    public void fruitExchangesForMoneyOnTheMineTab() {
        Activity main = loginAsVisitor("");
        assertTrue(shows(main, R.id.tv_home_cash_amount, "0.3"));
        click(main, R.id.ll_home_achieve_water);
        assertTrue(shows(main, R.id.tv_home_water_amount, "10g"));
        click(main, R.id.rl_home_watering);
        // Lets the watering finish before the apple size is read.
        settle(2500);
        assertTrue(shows(main, R.id.tv_home_apple_size, "10.0g"));
        click(main, R.id.iv_home_apple);
        assertTrue(shows(main, R.id.tv_home_apple_amount, "x0.02斤"));

        click(main, R.id.ll_home_exchange);
        // The exchange button on the home tab switches to the mine tab, where the same 0.02斤 must
        // appear.
        assertTrue("exchange leads to the mine tab", shows(main, R.id.tv_mine_apple_amount, "0.02斤"));
        assertTrue(shows(main, R.id.tv_mine_id, "id: 100001"));
        click(main, R.id.tv_mine_exchange);
        assertTrue(shows(main, R.id.tv_mine_apple_amount, "0.0斤"));
        assertTrue(shows(main, R.id.tv_mine_cash_amount, "0.32元"));

        click(main, R.id.tv_mine_copy);
        assertEquals("100001", copied());
        click(main, R.id.tv_mine_withdraw);
        assertEquals(WithdrawFor90Activity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.ll_mine_advice);
        assertEquals(AdviceSubmitFor90Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Reads the first clip item. With nothing copied, getPrimaryClip is null and this throws,
     * which is why the empty case below checks the clip directly.
     */
    private String copied() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The balance is 0.3 while the chosen amount is ￥ 50, so submitting is refused.
     */
    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() {
        Activity main = loginAsVisitor("");
        assertTrue(shows(main, R.id.tv_home_cash_amount, "0.3"));
        click(main, R.id.tv_home_withdraw);
        Intent intent = nextStarted();
        assertEquals(WithdrawFor90Activity.class.getName(), intent.getComponent().getClassName());
        WithdrawFor90Activity withdraw = launch(intent);
        assertTrue(shows(withdraw, R.id.tv_withdraw_cash, "0.3"));
        assertTrue(shows(withdraw, R.id.tv_withdraw_id, "100001"));
        click(withdraw, R.id.tv_withdraw_copy);
        assertEquals("100001", copied());

        click(withdraw, R.id.rl_withdraw_pop);
        assertTrue(popupSays("确定"));
        clickInPopup(R.id.tv_pop_withdraw_choose_confirm);
        assertTrue(shows(withdraw, R.id.tv_withdraw_amount, "￥ 50"));
        click(withdraw, R.id.rl_withdraw_submit);
        assertTrue(popupSays("系统通知 | 余额不足"));

        // Feeds an accepted result straight into the screen's callback, not through the server, to
        // check that success offers a copy button.
        withdraw.onWithdrawResult(null, null, "{\"code\":\"1\",\"msg\":\"提现申请已提交\",\"data\":[{\"identity\":\"202612120001\"}]}");
        assertTrue("an accepted request can be copied", popupSays("提现申请已提交 | 复制"));
        click(withdraw, R.id.rl_withdraw_submit);
        assertTrue(popupSays("余额不足"));
        // Comparing the whole text shows that the copy button from the accepted popup is not
        // carried over.
        assertEquals("nothing to copy from a refusal", "系统通知 | 余额不足", popupText());

        // With the server down, the same submit reports a network error instead of a refusal.
        server.stop();
        click(withdraw, R.id.rl_withdraw_submit);
        assertTrue(popupSays("系统通知 | 网络错误"));
    }

    @Test
    public void copyingTheIdBeforeItArrivesDoesNothing() {
        Activity main = loginAsVisitor("");
        // Stopping the server before opening the mine tab means the id never loads.
        server.stop();
        click(main, R.id.ll_main_tag_4);
        click(main, R.id.tv_mine_copy);
        assertNull(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }

    @Test
    public void friendsWhoJoinWithTheInviteCodeAreListed() {
        // Distinct ANDROID_ID values make the two logins separate visitors: phone-a becomes
        // 100001, and phone-b joins with that code as 100002.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-a");
        Activity inviter = loginAsVisitor("");
        click(inviter, R.id.ll_main_tag_2);
        assertTrue("no friends yet", waitFor(() -> text(inviter).contains("还没有好友")));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-b");
        loginAsVisitor("100001");

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-a");
        // Logging in again as phone-a reloads the inviter, so the new friend appears.
        Activity again = loginAsVisitor("");
        click(again, R.id.ll_main_tag_2);
        assertTrue(shows(again, R.id.tv_friends_level_1, "10.0g"));
        assertTrue(shows(again, R.id.tv_item_friends_name, "100002"));

        // With WeChat present, the invite button sends a web page whose link ends with the
        // inviter's code.
        installWeChat();
        click(again, R.id.ll_friends_invite);
        SendMessageToWX.Req invite = new SendMessageToWX.Req(sentToWeChat());
        assertTrue(((WXWebpageObject) invite.message.mediaObject).webpageUrl.endsWith("/share?code=100001"));
    }

    @Test
    public void feedbackUploadsThePickedPhotosAndIsThanked() throws Exception {
        AdviceSubmitFor90Activity advice = feedbackWithAPhoto();
        assertTrue(shows(advice, R.id.tv_advice_submit_photo_count, "1"));
        // There are two image views, one for the add row and one for the picked photo. Only the
        // add row keeps its label visible, so the list's text is that label alone.
        assertEquals(2, all(advice.findViewById(R.id.rv_advice_submit), R.id.iv_item_photo_list_image).size());
        assertEquals("only the add button says so", "添加图片", text(advice.findViewById(R.id.rv_advice_submit)));

        ((EditText) advice.findViewById(R.id.edt_advice_submit_content)).setText("浇水后果子不见了");
        click(advice, R.id.tv_advice_submit_submit);
        assertTrue(popupSays("提交成功，感谢您的反馈"));

        // A stale token makes the server refuse the submission, which is shown as a notice.
        PrefUtils.putString(app, PrefUtils.KEY_TOKEN, "stale");
        click(advice, R.id.tv_advice_submit_submit);
        assertTrue("a refused submission is told", popupSays("系统通知 | 请先登录"));
        // Picking a path that does not exist makes the next submit fail, which shows that the new
        // pick is what gets sent.
        pick(advice, new File(app.getCacheDir(), "gone.jpg").getPath());
        click(advice, R.id.tv_advice_submit_submit);
        assertTrue("a new pick is sent, not the photo sent before", popupSays("系统通知 | 网络错误"));
    }

    @Test
    public void aRefusedOrFailedPhotoUploadIsTold() throws Exception {
        AdviceSubmitFor90Activity advice = feedbackWithAPhoto();
        PrefUtils.putString(app, PrefUtils.KEY_TOKEN, "stale");
        click(advice, R.id.tv_advice_submit_submit);
        assertTrue(popupSays("系统通知 | 请先登录"));
        server.stop();
        click(advice, R.id.tv_advice_submit_submit);
        assertTrue(popupSays("系统通知 | 网络错误"));
    }

    /** Opens feedback from the home tab and picks one photo in the picker. */
    private static AdviceSubmitFor90Activity feedbackWithAPhoto() throws Exception {
        Activity main = loginAsVisitor("");
        click(main, R.id.ll_home_advice);
        AdviceSubmitFor90Activity advice = launch(nextStarted());
        // A three-byte temporary file is enough for the upload; its content is not inspected here.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(advice, photo.getPath());
        return advice;
    }

    /** Picks the photo at the path in the picker that the add button opens. */
    private static void pick(AdviceSubmitFor90Activity advice, String path) {
        // Row 0 is the add row, so tapping its image starts the picker for a result.
        tapItem(advice.findViewById(R.id.rv_advice_submit), R.id.iv_item_photo_list_image, 0);
        Intent pick = shadowOf(advice).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        // The chosen path goes back as an OK result under the "selectItems" extra.
        shadowOf(advice).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
    }
}
