/*
 * Runs the farm home screen. It fires all its data requests through the presenter, reads each
 * reply in a matching result callback, and draws the screen from those replies. Each callback
 * parses the JSON, keeps the bean in a field when later code needs it, and posts a numbered
 * message to the handler, where the view work is done. Taps become presenter requests, screen
 * launches or WeChat requests. Watering plays a two-stage animation before the server call, and
 * each successful claim or collection reloads the counts it changed. isWatering, pendingShareType,
 * waterDrops and the two countdown timers are shared across these paths, and onDestroy tears down
 * the EventBus registration, the timers and the queued messages.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.AppleBean;
import com.valtalia.duoduoguolin.bean.AssetsInfoBean;
import com.valtalia.duoduoguolin.bean.CountDownInfoBean;
import com.valtalia.duoduoguolin.bean.JsonIntBean;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.ObjectBean;
import com.valtalia.duoduoguolin.bean.RewardBean;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.bean.WebShareInfoBean;
import com.valtalia.duoduoguolin.mvp.FarmCallbacks;
import com.valtalia.duoduoguolin.popup.AchieveWaterDropPopup;
import com.valtalia.duoduoguolin.popup.RewardPopup;
import com.valtalia.duoduoguolin.popup.SpecialRewardPopup;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.presenter.FarmPresenter;
import com.valtalia.duoduoguolin.ui.activity.RuleFor90Activity;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.AppUtils;
import com.valtalia.duoduoguolin.util.DateUtil;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the view and as the FarmRequestCallback given to FarmPresenter, so each request
 * made through getPresenter() reports back to one of the on...Result methods below.
 */
public class HomeFragment extends BaseFragment implements FarmCallbacks.FarmRequestCallback {

    private ImageView avatarView;
    private TextView appleAmountView;
    private TextView cashAmountView;
    private LinearLayout withdrawLayout;
    private LinearLayout exchangeLayout;

    private LinearLayout videoLayout;
    private LinearLayout pocketLayout;
    private LinearLayout adviceLayout;
    private TextView ruleView;

    private TextView pocketCountdownView;
    private TextView waterCountdownView;
    private TextView waterAmountView;
    private ImageView appleView;
    private RelativeLayout wateringAnimLayout;
    private ImageView wateringCanView;
    private ImageView waterView;
    private TextView appleSizeView;

    /**
     * At most one timer of each kind runs at a time, because startCountDowns cancels the previous
     * pair before it creates new ones.
     */
    private CountDownTimer pocketTimer;
    private CountDownTimer waterTimer;
    /**
     * Remaining seconds shown by each timer. They are decremented once per onTick rather than read
     * from millisUntilFinished, so the text follows the number of ticks that have fired.
     */
    private int pocketSeconds;
    private int waterSeconds;
    /**
     * Latest water-drop total from onWaterDropCountResult. It is shown divided by 1000 and checked
     * by startWatering, which will not start while it is below 1.
     */
    private int waterDrops;

    /**
     * Set when a watering animation starts and cleared when the fade ends or the watering reply
     * arrives, so taps made during the animation are ignored.
     */
    boolean isWatering;

    /**
     * A value of 1 marks a share that was asked for before shareUrl or userInfo arrived.
     * onShareInfoResult and onUserInfoResult retry the share while it is 1, and a share that goes
     * through resets it to 0.
     */
    private int pendingShareType;

    private String shareUrl;

    private LinearLayout smallAppLayout;

    private SwitchBean switchBean;
    private UserInfoBean userInfo;
    private AssetsInfoBean assetsInfo;
    private AppleBean appleBean;

    /**
     * Made with the no-argument constructor, so it handles messages on the Looper of the thread
     * that builds the fragment. The result callbacks only parse data and post a code, and the view
     * work happens in the branches below. Codes: 0 message text, 1 download prompt, 2 avatar, 3
     * assets, 4 countdowns, 5 red pocket reward, 6 water-drop claim, 7 drop count, 10 apple size,
     * 11 watering done, 12 apple collected, 110 switches.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showMessageDialog((String) msg.obj);
                    break;
                case 1:
                    showDownloadPrompt();
                    break;
                case 2:
                    loadAvatar();
                    break;
                case 3:
                    refreshAssets();
                    break;
                case 4:
                    startCountDowns((CountDownInfoBean) msg.obj);
                    break;
                case 5:
                    showRewardDialog((RewardBean) msg.obj);
                    break;
                case 6:
                    showWaterResult((RewardBean) msg.obj);
                    break;
                case 7:
                    refreshWaterAmount();
                    break;
                case 10:
                    refreshAppleSize((int) msg.obj);
                    break;
                // Watering succeeded. A new watering is allowed again, and the reduced drop count
                // and the new apple size are fetched; their replies come back as codes 7 and 10.
                case 11:
                    isWatering = false;
                    ((FarmCallbacks.FarmView) getPresenter()).loadWaterDropCount();
                    ((FarmCallbacks.FarmView) getPresenter()).loadApple();
                    break;
                case 12:
                    onAppleCollected((RewardBean) msg.obj);
                    break;
                case 110:
                    applySwitchVisibility();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Presenter createPresenter() {
        return createFarmPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_90_home, container, false);

        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViews(View view) {

        // Pairs with the unregister call in onDestroy. Between the two, onBaseEvent receives
        // TaggedValue posts, including the 10004 that this fragment posts itself.
        EventBus.getDefault().register(this);

        avatarView = view.findViewById(R.id.iv_home_avatar);
        appleAmountView = view.findViewById(R.id.tv_home_apple_amount);
        cashAmountView = view.findViewById(R.id.tv_home_cash_amount);
        TextView withdrawView = view.findViewById(R.id.tv_home_withdraw);
        withdrawLayout = view.findViewById(R.id.ll_home_withdraw);
        exchangeLayout = view.findViewById(R.id.ll_home_exchange);
        adviceLayout = view.findViewById(R.id.ll_home_advice);
        ruleView = view.findViewById(R.id.tv_home_rule);
        LinearLayout leftLayout = view.findViewById(R.id.ll_home_left);
        videoLayout = view.findViewById(R.id.ll_home_video);
        pocketLayout = view.findViewById(R.id.ll_home_pocket);
        pocketCountdownView = view.findViewById(R.id.tv_home_pocket_countdown);
        LinearLayout signInLayout = view.findViewById(R.id.ll_home_sign_in);
        LinearLayout achieveWaterLayout = view.findViewById(R.id.ll_home_achieve_water);
        waterCountdownView = view.findViewById(R.id.tv_home_water_countdown);
        RelativeLayout wateringLayout = view.findViewById(R.id.rl_home_watering);
        waterAmountView = view.findViewById(R.id.tv_home_water_amount);
        appleView = view.findViewById(R.id.iv_home_apple);
        wateringAnimLayout = view.findViewById(R.id.rl_home_watering_anim);
        wateringCanView = view.findViewById(R.id.iv_home_watering_can);
        waterView = view.findViewById(R.id.iv_home_water);
        appleSizeView = view.findViewById(R.id.tv_home_apple_size);
        smallAppLayout = view.findViewById(R.id.ll_main_small_app);

        // The left column bobs up and down for as long as the view lives.
        startFloatAnimation(leftLayout, 1000);

        // Every clickable view shares this fragment as its listener, and onViewClick tells them
        // apart by id.
        withdrawView.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        adviceLayout.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        pocketLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        achieveWaterLayout.setOnClickListener(this);
        wateringLayout.setOnClickListener(this);
        appleView.setOnClickListener(this);
        smallAppLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((FarmCallbacks.FarmView) getPresenter()).loadSwitchConfig();
        ((FarmCallbacks.FarmView) getPresenter()).loadShareInfo();
        ((FarmCallbacks.FarmView) getPresenter()).claimNewUserReward();
        ((FarmCallbacks.FarmView) getPresenter()).loadUserInfo();
        ((FarmCallbacks.FarmView) getPresenter()).loadAssets();
        ((FarmCallbacks.FarmView) getPresenter()).loadCountDown();
        ((FarmCallbacks.FarmView) getPresenter()).loadWaterDropCount();
        ((FarmCallbacks.FarmView) getPresenter()).loadApple();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_withdraw:
                // The withdraw amount comes from assetsInfo, so a tap made before onAssetsResult
                // has stored it does nothing.
                if (assetsInfo == null) {
                    break;
                }
                ActionUtil.openWithdraw(getHostActivity(), assetsInfo.validMoney);
                break;
            case R.id.tv_home_rule:
                ActionUtil.startActivity(getHostActivity(), RuleFor90Activity.class);
                break;
            case R.id.ll_home_advice:
                ActionUtil.openAdvice(getHostActivity());
                break;
            case R.id.ll_home_exchange:
                // Posts index 10009 on the default bus for another subscriber instead of opening a
                // screen here.
                EventBus.getDefault().post(new TaggedValue(10009));
                break;
            case R.id.ll_home_pocket:
                ((FarmCallbacks.FarmView) getPresenter()).claimRedPocket();
                break;
            case R.id.ll_home_sign_in:
                ActionUtil.startSignIn(getHostActivity());
                break;
            case R.id.rl_home_watering:
                startWatering();
                break;
            case R.id.iv_home_apple:
                ((FarmCallbacks.FarmView) getPresenter()).collectApple(appleBean.ids);
                break;
            case R.id.ll_home_achieve_water:
                ((FarmCallbacks.FarmView) getPresenter()).claimWaterDrop();
                break;
            case R.id.ll_main_small_app:
                openMiniProgram(0);
                break;
        }
    }

    @Subscribe
    public void onBaseEvent(TaggedValue value) {
        // Only index 10004 is acted on, and it reloads the asset figures. onAppleCollected posts
        // it after an apple is collected.
        switch (value.index) {
            case 10004:
                ((FarmCallbacks.FarmView) getPresenter()).loadAssets();
                break;
        }
    }

    private void applySwitchVisibility() {
        // Runs from handler code 110 after onSwitchConfigResult stores switchBean. When
        // switch_money is 1 the money entries become visible; for any other value they keep the
        // visibility set in the layout.
        if (switchBean.switch_money == 1) {
            withdrawLayout.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            pocketLayout.setVisibility(View.VISIBLE);
            adviceLayout.setVisibility(View.VISIBLE);
            ruleView.setVisibility(View.VISIBLE);
            updateSmallAppVisibility();
        }
    }

    private void updateSmallAppVisibility() {
        // Shows the mini-program entry at most once per signed day. If the stored sign date is
        // today, the stored shown flag decides; on any other day the flag is reset to false and
        // the entry is shown. sendMiniProgramRequest with type 0 stores today's date and sets the
        // flag, so after that tap the entry stays hidden until the date changes.
        smallAppLayout.setVisibility(View.GONE);
        String signDate = PrefUtils.getString(getHostActivity(), PrefUtils.KEY_SIGN_DATE);
        if (DateUtil.isToday(signDate)) {
            boolean isShown = PrefUtils.getBoolean(getHostActivity(), PrefUtils.KEY_SMALL_APP_SHOWN);
            if (isShown) {
                smallAppLayout.setVisibility(View.GONE);
            } else {
                smallAppLayout.setVisibility(View.VISIBLE);
            }
        } else {
            PrefUtils.putBoolean(getHostActivity(), PrefUtils.KEY_SMALL_APP_SHOWN, false);
            smallAppLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startFloatAnimation(View view, long duration) {
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        // Moves the view up by 10 dp over the given duration and back again, repeating forever
        // because INFINITE is combined with REVERSE.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                0, -AppUtils.dp2px(getHostActivity(), 10f));
        translateAnimation.setDuration(duration);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    private void showMessageDialog(String message) {
        TipsPopup tipsPopup = new TipsPopup(getHostActivity());
        tipsPopup.setTitle("系统通知");
        tipsPopup.setContent(message);
    }

    private void shareToWeChat() {
        // Both the page URL and the user's open id are needed. If either is missing, the share is
        // marked as pending and replayed by whichever of the two result callbacks fills in the
        // missing value.
        if (shareUrl == null || userInfo == null) {
            pendingShareType = 1;
            return;
        }
        pendingShareType = 0;
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "幸运金钱树";
        //设置描述
        msg.description = "99%的人还不知道，手机种树浇水能赚大钱！";
        msg.thumbData = ShareUtil.bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");//唯一标识
        req.message = msg;
        // WXSceneSession sends the page into a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = userInfo.wxOpenId;
        //调用api接口，发送数据到微信
        ShareUtil.getWxApi(getHostActivity()).sendReq(req);
    }

    private void openMiniProgram(int type) {
        // If WeChat is not installed, a toast is shown, the loading indicator is hidden and no
        // preference is written, so the entry stays as it was.
        if (ShareUtil.getWxApi(getHostActivity()).isWXAppInstalled()) {
            // Hides the entry at once, before the stored flags are next read.
            smallAppLayout.setVisibility(View.GONE);
            sendMiniProgramRequest(type);
        } else {
            Toast.makeText(getHostActivity(), "未安装微信", Toast.LENGTH_SHORT).show();

            hideLoading();
        }
    }

    private void sendMiniProgramRequest(int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // Type 0 is the sign-in entry and type 1 is the download reward. Each sets its own path
        // query and records in preferences that its entry was used; updateSmallAppVisibility reads
        // the type 0 record. Any other type sends the request with no path.
        if (type == 0) {
            req.path = "pages/index/index?appSignReceive=" + 123;
            PrefUtils.putString(getHostActivity(), PrefUtils.KEY_SIGN_DATE, DateUtil.getToday());
            PrefUtils.putBoolean(getHostActivity(), PrefUtils.KEY_SMALL_APP_SHOWN, true);
        } else if (type == 1) {
            req.path = "pages/index/index?appDownReceive=" + 123;
            PrefUtils.putBoolean(getHostActivity(), PrefUtils.KEY_DOWNLOAD_SHOWN, true);
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        ShareUtil.getWxApi(getHostActivity()).sendReq(req);
    }

    private void showDownloadPrompt() {
        // Reads the switch from the application object set by onSwitchConfigResult, and does
        // nothing while switch_money is 0.
        if (((BaseApplication) (BaseApplication.getContext())).getSwitchBean().switch_money == 0) {
            return;
        }
        ((FarmCallbacks.FarmView) getPresenter()).loadAssets();
        SpecialRewardPopup rewardPopup = new SpecialRewardPopup(getHostActivity());
        rewardPopup.setListener(new SpecialRewardPopup.SpecialRewardListener() {
            @Override
            public void onGotoClick() {
                openMiniProgram(1);
            }
        });
    }

    private void loadAvatar() {
        // A null or empty headImg leaves the layout's default avatar in place.
        if (!TextUtils.isEmpty(userInfo.headImg)) {
            ImageLoader.loadImageWithTransform(getHostActivity(), userInfo.headImg, avatarView);
        }
    }

    private void refreshAssets() {
        // validGold is divided by 1000 and then by 500, so 1,000,000 shows as x2.0 followed by the
        // unit. validMoney is divided by 10,000, so 25,000 shows 2.5.
        appleAmountView.setText("x" + assetsInfo.validGold / 1000f / 500f + "斤");
        cashAmountView.setText("" + assetsInfo.validMoney / 10_000f);
    }

    private void startCountDowns(CountDownInfoBean bean) {
        // Cancels the running timers first, so a repeated loadCountDown reply does not leave two
        // timers writing to the same text view.
        if (pocketTimer != null) {
            pocketTimer.cancel();
        }
        if (waterTimer != null) {
            waterTimer.cancel();
        }

        // A value of 0 means the pocket can be claimed now, so the claim text is shown and no
        // timer is started.
        if (bean.bt_time_1637 == 0) {
            pocketCountdownView.setText("可领取");
        } else {
            pocketSeconds = bean.bt_time_1637;
            // Seconds times 1000 gives the timer length in milliseconds, with one tick per second.
            // The pocket text includes the hour field.
            pocketTimer = new CountDownTimer(bean.bt_time_1637 * 1_000, 1_000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    pocketSeconds--;
                    pocketCountdownView.setText(formatCountdown(pocketSeconds, false));
                }

                @Override
                public void onFinish() {
                    pocketCountdownView.setText("可领取");
                }
            }.start();
        }

        if (bean.bt_time_1627 == 0) {
            waterCountdownView.setText("可领取");
        } else {
            waterSeconds = bean.bt_time_1627;
            // The water countdown uses the same scheme but is formatted without the hour field.
            waterTimer = new CountDownTimer(bean.bt_time_1627 * 1_000, 1_000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    waterSeconds--;
                    waterCountdownView.setText(formatCountdown(waterSeconds, true));
                }

                @Override
                public void onFinish() {
                    waterCountdownView.setText("可领取");
                }
            }.start();
        }

    }

    /**
     * Builds a zero-padded clock string. With hours, 3725 seconds gives h 1, m 62 % 60 = 2 and s
     * 5, so 01:02:05; hours wrap at 24, so 90000 seconds shows 01:00:00. Without hours, 3725 gives
     * 02:05, because whole hours are dropped rather than added to the minutes.
     */
    private String formatCountdown(int seconds, boolean withoutHour) {
        StringBuilder builder = new StringBuilder();
        if (!withoutHour) {
            int h = seconds / 60 / 60 % 24;
            if (h < 10) {
                builder.append("0");
            }
            builder.append(h);
            builder.append(":");
        }
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (m  < 10) {
            builder.append("0");
            builder.append(m);
            builder.append(":");
        } else {
            builder.append(m);
            builder.append(":");
        }

        if (s < 10) {
            builder.append("0");
            builder.append(s);
        } else {
            builder.append(s);
        }

        return builder.toString();
    }

    /**
     * Handler code 5, after a red pocket is claimed. The countdown and the assets both change with
     * the claim, so both are reloaded before the reward popup is built.
     */
    private void showRewardDialog(RewardBean reward) {
        ((FarmCallbacks.FarmView) getPresenter()).loadCountDown();
        ((FarmCallbacks.FarmView) getPresenter()).loadAssets();
        RewardPopup rewardPopup = new RewardPopup(getHostActivity());
        rewardPopup.setReward(reward);
    }

    /**
     * Handler code 6. The bean is null when the claim reply did not succeed, and that picks the
     * failure title and text. The countdown and the drop count are reloaded in both cases.
     */
    private void showWaterResult(RewardBean bean) {
        ((FarmCallbacks.FarmView) getPresenter()).loadCountDown();
        ((FarmCallbacks.FarmView) getPresenter()).loadWaterDropCount();
        AchieveWaterDropPopup dropPopup = new AchieveWaterDropPopup(getHostActivity());
        if (bean != null) {
            dropPopup.setTitle("领取成功");
            dropPopup.setContent("恭喜获得水滴 +" + bean.amount / 1_000 + "g");
        } else {
            dropPopup.setTitle("领取失败");
            dropPopup.setContent("时间还没到，再等等吧");
        }
        dropPopup.setListener(new AchieveWaterDropPopup.AchieveWaterDropListener() {
            @Override
            public void onMoneyClick() {
            }

            @Override
            public void onInviteClick() {
                // Inviting from the popup goes through shareToWeChat, which may hold the share
                // until share info and user info have loaded.
                shareToWeChat();
            }
        });
    }

    private void refreshWaterAmount() {
        // Integer division drops the remainder: 2500 drops show as 2g, and any total under 1000
        // shows 0g while still passing the check in startWatering.
        waterAmountView.setText(waterDrops / 1000 + "g");
    }

    private void startWatering() {
        // Blocks a second tap while the animation runs.
        if (isWatering) {
            return;
        }
        if (waterDrops < 1) {
            return;
        }
        isWatering = true;

        wateringAnimLayout.setVisibility(View.VISIBLE);
        // Tilts the can 30 degrees counterclockwise about its centre over one second. fillAfter
        // keeps it tilted while the water shows.
        final RotateAnimation wateringAnim = new RotateAnimation(0, -30,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);
        wateringAnim.setDuration(1000);
        wateringAnim.setFillAfter(true);
        // One repeat makes the 500 ms fade play twice, giving about one second of water before the
        // request is sent.
        alpha.setRepeatCount(1);
        alpha.setDuration(500);
        wateringAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The water image appears only after the can has finished tilting.
                waterView.setVisibility(View.VISIBLE);
                waterView.startAnimation(alpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The server call happens only after both stages have finished. Clearing the
                // animations resets the can and hides the overlay, ready for the next watering.
                isWatering = false;
                waterView.setVisibility(View.INVISIBLE);
                wateringAnimLayout.setVisibility(View.INVISIBLE);
                waterView.clearAnimation();
                wateringCanView.clearAnimation();
                wateringAnimLayout.clearAnimation();
                ((FarmCallbacks.FarmView) getPresenter()).water();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        wateringCanView.startAnimation(wateringAnim);
    }

    private void refreshAppleSize(int size) {
        // size is the apple's total amount, so 1500 shows as 1.5g. Zero or less hides both the
        // label and the apple, which leaves nothing to tap.
        if (size > 0) {
            appleSizeView.setVisibility(View.VISIBLE);
            appleSizeView.setText((float) size / 1_000f + "g");
            appleView.setVisibility(View.VISIBLE);
        } else {
            appleSizeView.setVisibility(View.INVISIBLE);
            appleSizeView.setText("");
            appleView.setVisibility(View.INVISIBLE);
        }
    }

    private void onAppleCollected(RewardBean bean) {
        ((FarmCallbacks.FarmView) getPresenter()).loadApple();
        ((FarmCallbacks.FarmView) getPresenter()).loadAssets();
        // This fragment's onBaseEvent also receives 10004, so the assets are requested a second
        // time.
        EventBus.getDefault().post(new TaggedValue(10004));
    }

    public FarmCallbacks.FarmView createFarmPresenter() {
        // Passes this fragment as the callback that receives every request result.
        return new FarmPresenter(this);
    }

    @Override
    public void onSwitchConfigResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        // Only code "1" counts as success; any other code leaves the switches unchanged. The bean
        // is also stored on the application, where showDownloadPrompt reads it.
        if (objectBean.code.equals("1")) {
            switchBean = SwitchBean.getBean(objectBean.data.get(0));
            ((BaseApplication) (BaseApplication.getContext())).setSwitchBean(switchBean);

            Message msg = new Message();
            msg.what = 110;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onShareInfoResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            WebShareInfoBean infoBean = WebShareInfoBean.getBean(objectBean.data.get(0));
            shareUrl = infoBean.url;
            ((BaseApplication) (BaseApplication.getContext())).setWebShareInfo(infoBean);
            // Replays a share that was asked for before the URL was known.
            if (pendingShareType == 1) {
                shareToWeChat();
            }
        }
    }

    @Override
    public void onNewUserRewardResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            Message msg = new Message();
            // A successful new-user reward leads to the download prompt through handler code 1.
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onUserInfoResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            // Must be set before code 2 runs loadAvatar and before the pending share is retried.
            // It is also saved to preferences as Gson JSON.
            userInfo = UserInfoBean.getBean(objectBean.data.get(0));
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            if (pendingShareType == 1) {
                shareToWeChat();
            }
            Gson gson = new Gson();
            PrefUtils.putString(getHostActivity(), PrefUtils.KEY_USER_INFO, gson.toJson(userInfo));
        }
    }

    @Override
    public void onAssetsResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            // Stored before code 3 is posted, because refreshAssets reads this field rather than
            // the message.
            assetsInfo = AssetsInfoBean.getBean(objectBean.data.get(0));
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCountDownResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            CountDownInfoBean countDownInfoBean = CountDownInfoBean.getBean(objectBean.data.get(0));
            Message msg = new Message();
            msg.what = 4;
            // The countdown bean travels in msg.obj instead of a field.
            msg.obj = countDownInfoBean;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onRedPocketResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = RewardBean.getBean(objectBean.data.get(0));
            handler.sendMessage(msg);
        } else {
            // On failure, handler code 0 carries the server's message, or a fixed wait message
            // when that is empty.
            Message msg = new Message();
            msg.what = 0;
            if (!TextUtils.isEmpty(objectBean.msg)) {
                msg.obj = objectBean.msg;
            } else {
                msg.obj = "时间还没到，再等等吧";
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onWaterDropResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = RewardBean.getBean(objectBean.data.get(0));
            handler.sendMessage(msg);
            // Posts index 10003 after a successful claim; onBaseEvent here ignores it.
            EventBus.getDefault().post(new TaggedValue(10003));
        } else {
            // Failure still sends code 6, but with no obj, so showWaterResult receives null and
            // shows the failure popup.
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onWaterDropCountResult(Call call, Response response, String string) {
        JsonIntBean intBean = JsonIntBean.getBean(string);
        if (intBean.code.equals("1")) {
            // Only the first entry of the data list is used as the drop total.
            waterDrops = intBean.data.get(0);
            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onAppleResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        if (objectBean.code.equals("1")) {
            appleBean = AppleBean.getBean(objectBean.data.get(0));
            Message msg = new Message();
            msg.what = 10;
            // totalAmount is boxed into msg.obj and cast back to int in the handler.
            msg.obj = appleBean.totalAmount;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onWateringResult(Call call, Response response, String string) {
        JsonObjectBean objectBean = JsonObjectBean.getBean(string);
        // Only a successful reply sends code 11, which reloads the drop count and the apple.
        if (objectBean.code.equals("1")) {
            Message msg = new Message();
            msg.what = 11;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCollectAppleResult(Call call, Response response, String string) {
        // This reply is parsed as ObjectBean, unlike the JsonObjectBean used by the other
        // callbacks.
        ObjectBean bean = ObjectBean.getBean(string);
        if (bean.code.equals("1")) {
            Message msg = new Message();
            msg.what = 12;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pocketTimer != null) {
            pocketTimer.cancel();
        }
        if (waterTimer != null) {
            waterTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
