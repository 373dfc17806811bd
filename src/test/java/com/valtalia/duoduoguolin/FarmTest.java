/*
 * Robolectric tests of the main screen and the farm tab. The @Before step logs in a fresh visitor,
 * expects the new-user reward popup and 0.3 cash, and keeps the main activity in a field for each
 * test. Timed rewards are checked by tapping twice: the first tap pays and starts a countdown, and
 * the second is refused. Extra activities built through Robolectric controllers are destroyed at
 * the end so their timers stop.
 */
package com.valtalia.duoduoguolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valtalia.duoduoguolin.ui.activity.MainFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.RuleFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.SignInFor90Activity;
import com.valtalia.duoduoguolin.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen's tabs and the farm (home tab): rewards, water drops, watering, the apple, sign-in and the rules. */
public class FarmTest extends TestApp {

    private Activity main;

    @Before
    public void enterTheFarm() {
        main = loginAsVisitor("");
        assertTrue("new user reward offered", popupSays("去领取"));
        assertTrue(shows(main, R.id.tv_home_cash_amount, "0.3"));
    }

    @Test
    public void theFourTabsSwitchByTap() {
        // Each pair is a tab button and a view that only that tab shows. The list ends on the home
        // tab, so every switch is checked, including the one back home.
        int[][] tabs = {{R.id.ll_main_tag_2, R.id.ll_friends_invite}, {R.id.ll_main_tag_3, R.id.rv_mall_container},
                {R.id.ll_main_tag_4, R.id.tv_mine_exchange}, {R.id.ll_main_tag_1, R.id.rl_home_watering}};
        View previous = main.findViewById(R.id.rl_home_watering);
        for (int[] tab : tabs) {
            click(main, tab[0]);
            View shown = main.findViewById(tab[1]);
            assertTrue(shown.isShown());
            assertFalse(previous.isShown());
            previous = shown;
        }

        // Recreating a separate main activity checks that the rebuilt screen holds exactly one
        // home tab, rather than a restored copy plus a new one.
        ActivityController<MainFor90Activity> controller = Robolectric.buildActivity(MainFor90Activity.class).setup();
        controller.recreate();
        settle(300);
        ViewGroup container = controller.get().findViewById(R.id.fl_main_container);
        assertEquals("one tab shown after the screen is rebuilt", 1, all(container, R.id.rl_home_watering).size());
        controller.pause().stop().destroy();
    }

    @Test
    public void newUserRewardComesOnce() {
        // Dismisses the first popup. A second login must then neither offer the reward again nor
        // add to the 0.3 cash.
        shadowOf(app).getLatestPopupWindow().dismiss();
        Activity again = loginAsVisitor("");
        assertTrue(shows(again, R.id.tv_home_water_countdown, "可领取"));
        settle(500);
        // An empty popup text means no popup is open.
        assertEquals("", popupText());
        assertTrue(shows(again, R.id.tv_home_cash_amount, "0.3"));
    }

    @Test
    public void waterDropsComeEveryTenMinutes() {
        assertTrue(shows(main, R.id.tv_home_water_countdown, "可领取"));
        click(main, R.id.ll_home_achieve_water);
        assertTrue(popupSays("恭喜获得水滴 +10g"));
        assertTrue(shows(main, R.id.tv_home_water_amount, "10g"));
        // A ten-minute wait, read one second after the claim, shows 09:59.
        assertTrue(shows(main, R.id.tv_home_water_countdown, "09:59"));

        click(main, R.id.ll_home_achieve_water);
        assertTrue(popupSays("领取失败 | 时间还没到，再等等吧"));
        assertTrue(shows(main, R.id.tv_home_water_amount, "10g"));

        // A new main screen reads the remaining time and shows 09:, not a fresh 10:00. After it is
        // destroyed, three idle seconds leave the text as it was.
        ActivityController<MainFor90Activity> again = Robolectric.buildActivity(MainFor90Activity.class).setup();
        TextView countdown = again.get().findViewById(R.id.tv_home_water_countdown);
        assertTrue(waitFor(() -> countdown.getText().toString().startsWith("09:")));
        again.pause().stop().destroy();
        String left = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the countdown stops with its screen", left, countdown.getText().toString());
    }

    @Test
    public void theWaterPopupInvitesWithTheShareLinkOnceItIsThere() {
        installWeChat();
        click(main, R.id.ll_home_achieve_water);
        assertTrue(popupSays("恭喜获得水滴 +10g"));
        clickInPopup(R.id.tv_pop_achieve_water_drop_2);
        SendMessageToWX.Req invite = new SendMessageToWX.Req(sentToWeChat());
        assertTrue(((WXWebpageObject) invite.message.mediaObject).webpageUrl.endsWith("/share?code=100001"));

        // With a stale token the share info is refused, so the invite button in the popup has no
        // link and starts nothing.
        PrefUtils.putString(app, PrefUtils.KEY_TOKEN, "stale");
        Activity refused = launch(MainFor90Activity.class);
        click(refused, R.id.ll_home_achieve_water);
        assertTrue(popupSays("领取失败"));
        clickInPopup(R.id.tv_pop_achieve_water_drop_2);
        settle(300);
        assertNull("no link yet, nothing is sent", shadowOf(app).getNextStartedActivity());
    }

    /**
     * The red pocket pays 0.1, taking cash from 0.3 to 0.4, then waits an hour, shown as 00:59:59.
     */
    @Test
    public void redPocketPaysMoneyEveryHour() {
        click(main, R.id.ll_home_pocket);
        assertTrue(popupSays("0.1"));
        assertTrue(shows(main, R.id.tv_home_cash_amount, "0.4"));
        assertTrue(shows(main, R.id.tv_home_pocket_countdown, "00:59:59"));

        click(main, R.id.ll_home_pocket);
        assertTrue(popupSays("系统通知 | 时间还没到，再等等吧"));
        assertTrue(shows(main, R.id.tv_home_cash_amount, "0.4"));
    }

    @Test
    public void wateringGrowsTheAppleAndCollectingItGivesFruit() {
        View apple = main.findViewById(R.id.iv_home_apple);
        // The apple stays INVISIBLE until watering grows it.
        assertEquals(View.INVISIBLE, apple.getVisibility());
        click(main, R.id.ll_home_achieve_water);
        assertTrue(shows(main, R.id.tv_home_water_amount, "10g"));

        click(main, R.id.rl_home_watering);
        settle(2500);
        assertTrue("apple grown", shows(main, R.id.tv_home_apple_size, "10.0g"));
        // Watering uses all 10g of water.
        assertTrue(shows(main, R.id.tv_home_water_amount, "0g"));

        click(main, R.id.iv_home_apple);
        assertTrue("fruit counted", shows(main, R.id.tv_home_apple_amount, "x0.02斤"));
        // Once collected, the apple is hidden again.
        assertTrue(waitFor(() -> apple.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void aTapWhileWateringDoesNotWaterAgain() {
        // Signing in first adds 5g, so water is 15g, and one watering of 10g leaves 5g.
        launch(SignInFor90Activity.class);
        assertTrue(popupSays("签到成功"));
        click(main, R.id.ll_home_achieve_water);
        assertTrue(shows(main, R.id.tv_home_water_amount, "15g"));

        View watering = main.findViewById(R.id.rl_home_watering);
        View water = main.findViewById(R.id.iv_home_water);
        watering.performClick();
        // Runs main-looper tasks one by one, at most 200, until the pouring water shows, so the
        // second tap lands during the animation.
        for (int frame = 0; frame < 200 && !water.isShown(); frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("water pouring", water.isShown());
        watering.performClick();
        settle(2500);
        assertTrue(shows(main, R.id.tv_home_apple_size, "10.0g"));
        // Only one watering happened: 15g − 10g = 5g left and one 10.0g apple.
        assertTrue(shows(main, R.id.tv_home_water_amount, "5g"));
    }

    @Test
    public void dailySignInRewardsOnceADay() {
        click(main, R.id.ll_home_sign_in);
        Activity signIn = launch(nextStarted());
        assertTrue(signIn instanceof SignInFor90Activity);
        // The day list starts with the claimed 5g and 第2天 at 10g, and ends with 第7天 at 35g.
        assertTrue(popupSays("签到成功，恭喜获得水滴x5"));
        assertTrue(shows(signIn, R.id.tv_sign_in_day, "1"));
        String days = text(signIn.findViewById(R.id.rv_sign_in));
        assertTrue(days, days.startsWith("已签到 | 水滴5g | 第2天 | 水滴10g"));
        assertTrue(days, days.endsWith("第7天 | 水滴35g"));

        // Opening sign-in again on the same day is refused, and the day count stays 1.
        Activity again = launch(SignInFor90Activity.class);
        assertTrue(popupSays("今日已签到"));
        assertTrue(shows(again, R.id.tv_sign_in_day, "1"));
    }

    @Test
    public void rulesLinkOpensTheRules() {
        click(main, R.id.tv_home_rule);
        Activity rules = launch(nextStarted());
        assertTrue(rules instanceof RuleFor90Activity);
        assertTrue(text(rules).contains("领水滴"));
        // The back button finishes the rules screen.
        click(rules, R.id.rl_back);
        assertTrue(rules.isFinishing());
    }
}
