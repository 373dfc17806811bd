/*
 * Shows the user's friend rewards as a list of share entries, with a header holding the level-one
 * and level-two totals and a footer holding an invite button. initData reads the saved user info
 * and the switch config, then asks the presenter to load friends. The result comes back through
 * onFriendsResult, which parses it and passes control through the handler to updateLevels to fill
 * the header and the list. The invite button sends a webpage link to a WeChat chat.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.FriendsAdapter;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.FriendsBean;
import com.valtalia.duoduoguolin.bean.FriendsItemBean;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.mvp.FriendsCallbacks;
import com.valtalia.duoduoguolin.presenter.FriendsPresenter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FriendsFragment extends BaseFragment implements FriendsCallbacks.FriendsRequestCallback {
    private UserInfoBean userInfo;
    private FriendsBean friends;
    private SwitchBean switchConfig;

    private TextView levelOneText;
    private TextView levelTwoText;

    private FriendsAdapter adapter;

    private LinearLayout inviteLayout;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment; what 1 runs updateLevels, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateLevels();
                    break;
            }
        }
    };
    /**
     * Backing list handed to the adapter at creation; updateLevels later replaces the shown data
     * through setNewData.
     */
    private List<FriendsItemBean> items = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        // The presenter gets this fragment as its callback, so its results arrive in
        // onFriendsResult.
        return newPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_90_friends, container, false);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_friends);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FriendsAdapter(R.layout.item_for_90_list_friends, items);
        // Building the header and footer is what assigns levelOneText, levelTwoText and
        // inviteLayout; initData and updateLevels need this to have run first.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        recyclerView.setAdapter(adapter);
    }

    private View createHeaderView() {
        View headerView = View.inflate(getHostContext(), R.layout.header_for_90_friends, null);
        levelOneText = headerView.findViewById(R.id.tv_friends_level_1);
        levelTwoText = headerView.findViewById(R.id.tv_friends_level_2);
        return headerView;
    }

    private View createFooterView() {
        View footerView = View.inflate(getHostContext(), R.layout.footer_for_90_friends, null);
        inviteLayout = footerView.findViewById(R.id.ll_friends_invite);
        // The fragment itself is the listener, so taps reach onViewClick.
        inviteLayout.setOnClickListener(this);
        return footerView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //获取用户信息
        userInfo = UserInfoBean.getBean(PrefUtils.getString(getHostContext(), PrefUtils.KEY_USER_INFO));
        switchConfig = ((BaseApplication) BaseApplication.getContext()).getSwitchBean();
        // Only a value of 1 shows the invite footer; any other value keeps the visibility set in
        // the layout.
        if (switchConfig.switch_invite == 1) {
            inviteLayout.setVisibility(View.VISIBLE);
        }
        ((FriendsCallbacks.FriendsView) getPresenter()).loadFriends();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friends_invite:
                shareToWechat();
                break;
        }
    }

    private void updateLevels() {
        // Totals are divided by 1000 and given a g suffix, e.g. 2500 becomes 2.5g.
        levelOneText.setText(friends.oneLevelAll / 1000.0F + "g");
        levelTwoText.setText(friends.twoLevelAll / 1000.0F + "g");
        //如果分享列表为空 添加一个空条目用于展示空view
        if (friends.bonusesShareList.size() == 0) {
            FriendsItemBean empty = new FriendsItemBean();
            empty.isEmpty = true;
            friends.bonusesShareList.add(empty);
        }
        adapter.setNewData(friends.bonusesShareList);
    }

    private void shareToWechat() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = ((BaseApplication) BaseApplication.getContext())
                .getWebShareInfo().url;

        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = "多多果林";
        mediaMessage.description = "拜托帮我点一下，点一下就能赚钱了哦~感谢感谢!";
        mediaMessage.thumbData = ShareUtil.bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");
        req.message = mediaMessage;
        // WXSceneSession sends the link to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Needs userInfo to have been loaded in initData.
        req.userOpenId = userInfo.wxOpenId;

        ShareUtil.getWxApi(getHostContext()).sendReq(req);
    }

    public FriendsCallbacks.FriendsView newPresenter() {
        return new FriendsPresenter(this);
    }

    @Override
    public void onFriendsResult(Call call, Response response, String body) {
        JsonObjectBean bean = JsonObjectBean.getBean(body);
        // Only a code of "1" is handled, and any other code leaves the header and list unchanged;
        // the friends data comes from the first element of data.
        if (bean.code.equals("1")) {
            friends = FriendsBean.getBean(bean.data.get(0));
            // The update is posted to the handler instead of done here, so the views are changed
            // on the handler's thread.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
