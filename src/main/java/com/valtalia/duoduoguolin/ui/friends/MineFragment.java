/*
 * Shows the user's profile, asset balances and, when the server switch allows it, a cash section,
 * and handles the copy, exchange, withdraw and advice taps. initData sends three presenter
 * requests. Each result callback parses the JSON and, only when the code is "1", keeps the bean in
 * a field and posts a Message whose what value picks the view update in the handler. A successful
 * exchange, or any TaggedValue event with index 10004, reloads the assets. The fragment stays
 * registered on the default EventBus from initViews until onDestroy.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.AssetsInfoBean;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.ObjectBean;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.mvp.WalletCallbacks;
import com.valtalia.duoduoguolin.presenter.WalletPresenter;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.valtalia.duoduoguolin.util.image.ImageLoader;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements WalletCallbacks.WalletRequestCallback {
    private LinearLayout cashLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;

    private TextView appleAmountView;
    private TextView cashAmountView;

    /**
     * These three fields stay null until their result callbacks fill them, and each is set before
     * its handler message is sent.
     */
    private UserInfoBean userInfo;
    private AssetsInfoBean assetsInfo;
    private SwitchBean switchConfig;

    /**
     * Created with the no-arg constructor, so updates run on the looper of the constructing
     * thread. Codes: 110 switch config, 2 user info, 3 assets, 4 exchange done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    showCashEntry();
                    break;
                case 2:
                    showUserInfo();
                    break;
                case 3:
                    showAssets();
                    break;
                case 4:
                    // Broadcasts the same event index that the mall reward flow posts, so
                    // subscribers refresh, and reloads the assets here as well.
                    EventBus.getDefault().post(new TaggedValue(10004));
                    ((WalletCallbacks.WalletView) getPresenter()).loadAssets();
                    break;
            }
        }
    };

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_90_mine, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        // Paired with the unregister in onDestroy, so the subscriber below receives events for the
        // whole view lifetime.
        EventBus.getDefault().register(this);

        avatarView = (ImageView) rootView.findViewById(R.id.iv_mine_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_mine_name);
        idView = (TextView) rootView.findViewById(R.id.tv_mine_id);
        TextView copyView = (TextView) rootView.findViewById(R.id.tv_mine_copy);

        appleAmountView = (TextView) rootView.findViewById(R.id.tv_mine_apple_amount);
        cashAmountView = (TextView) rootView.findViewById(R.id.tv_mine_cash_amount);
        TextView exchangeView = (TextView) rootView.findViewById(R.id.tv_mine_exchange);
        TextView withdrawView = (TextView) rootView.findViewById(R.id.tv_mine_withdraw);

        LinearLayout adviceLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_advice);
        cashLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_cash);

        copyView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        adviceLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ((WalletCallbacks.WalletView) getPresenter()).loadSwitchConfig();
        ((WalletCallbacks.WalletView) getPresenter()).loadUserInfo();
        ((WalletCallbacks.WalletView) getPresenter()).loadAssets();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_copy:
                //复制ID
                copyUserId();
                break;
            case R.id.tv_mine_exchange:
                ((WalletCallbacks.WalletView) getPresenter()).exchange();
                break;
            case R.id.tv_mine_withdraw:
                // Withdraw taps are ignored until the assets have loaded, because the withdraw
                // screen needs validMoney.
                if (assetsInfo == null) break;
                ActionUtil.openWithdraw(getHostActivity(), assetsInfo.validMoney);
                break;
            case R.id.ll_mine_advice:
                ActionUtil.openAdvice(getHostActivity());
                break;
        }
    }

    /**
     * Receives TaggedValue events posted anywhere on the default bus; only index 10004 triggers an
     * asset reload.
     */
    @Subscribe
    public void onBaseEvent(TaggedValue event) {
        if (event.index == 10004) {
            ((WalletCallbacks.WalletView) getPresenter()).loadAssets();
        }
    }

    private void showCashEntry() {
        // The cash section is only ever made visible, never hidden again, and only when
        // switch_money is 1.
        if (switchConfig.switch_money == 1) {
            cashLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showUserInfo() {
        // Avatar and name are replaced only when the server values are non-empty, so the layout
        // defaults stay otherwise; the id line is always set.
        if (!TextUtils.isEmpty(userInfo.headImg)) ImageLoader.loadImageWithTransform(getHostActivity(), userInfo.headImg, avatarView);
        if (!TextUtils.isEmpty(userInfo.userName)) nameView.setText(userInfo.userName);
        idView.setText("id: " + userInfo.customKey);
    }

    private void showAssets() {
        // Example: validGold 1,000,000 divided by 1000 and then by 500 shows 2.0, and validMoney
        // 25,000 divided by 10,000 shows 2.5.
        appleAmountView.setText(assetsInfo.validGold / 1000.0f / 500.0f + "斤");
        cashAmountView.setText(assetsInfo.validMoney / 10000.0f + "元");
    }

    private void copyUserId() {
        // Does nothing until user info has loaded with a non-empty customKey; otherwise it copies
        // the key as plain text and shows a toast.
        if (userInfo == null || TextUtils.isEmpty(userInfo.customKey)) return;
        ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", userInfo.customKey);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getHostActivity(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    public WalletCallbacks.WalletView buildPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public void onSwitchConfigResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            // Also stored on the application object so that other code can read the switch
            // settings.
            switchConfig = SwitchBean.getBean(jsonObjectBean.data.get(0));
            ((BaseApplication)BaseApplication.getContext()).setSwitchBean(switchConfig);
            Message message = new Message();
            message.what = 110;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onUserInfoResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            userInfo = UserInfoBean.getBean(jsonObjectBean.data.get(0));
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);

            // Keeps a JSON copy of the user info in preferences under KEY_USER_INFO.
            PrefUtils.putString(getHostActivity(), PrefUtils.KEY_USER_INFO,
                    new Gson().toJson(userInfo));
        }
    }

    @Override
    public void onAssetsResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            assetsInfo = AssetsInfoBean.getBean(jsonObjectBean.data.get(0));
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onExchangeResult(Call call, Response response, String result) {
        ObjectBean objectBean = ObjectBean.getBean(result);
        // Only a success code moves on to code 4, which broadcasts the refresh event and reloads
        // the assets.
        if (objectBean.code.equals("1")) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber registered in initViews so the bus stops delivering events to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
