/*
 * Drives the mall tab: a horizontal tag strip, and a paged goods list whose header holds a banner,
 * a horizontal recommendation row and six keyword shortcuts. It also runs a chain of reward and
 * share steps. Requests go out through the presenter from initData and from the views. Each result
 * callback parses its response and, only when the code is "1", hands the data to the handler as a
 * Message whose what value picks the view update. Some handler cases start the next request: tags
 * trigger the first goods page, user info triggers share info, and share info triggers the
 * buy-reward claim. Goods paging lives in pageNo and selectedTag, which switchTag resets and
 * showGoods advances.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.GoodsAdapter;
import com.valtalia.duoduoguolin.adapter.RecommendAdapter;
import com.valtalia.duoduoguolin.adapter.MallTagAdapter;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.bean.GoodsListBean;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.RecommendItemBean;
import com.valtalia.duoduoguolin.bean.RecommendListBean;
import com.valtalia.duoduoguolin.bean.RewardBean;
import com.valtalia.duoduoguolin.bean.TagItemBean;
import com.valtalia.duoduoguolin.bean.TagListBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.bean.WebShareInfoBean;
import com.valtalia.duoduoguolin.holder.RecommendBannerViewHolder;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.mvp.MallCallbacks;
import com.valtalia.duoduoguolin.popup.AchieveWaterDropPopup;
import com.valtalia.duoduoguolin.popup.RewardPopup;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.presenter.MallPresenter;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MallFragment extends BaseFragment implements MallCallbacks.MallRequestCallback {
    /**
     * Tags shown in the strip. After tags load, index 0 is the locally added all-goods entry, and
     * positions here match both the tag adapter positions and the index passed to loadGoods.
     */
    private List<TagItemBean> tagItems;
    private RecommendAdapter recommendAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * showBanner and showRecommend replace these two lists wholesale. The click listeners read the
     * fields at click time, so a position always indexes into the most recently shown data.
     */
    private List<RecommendItemBean> bannerItems;
    private List<RecommendItemBean> recommendItems;
    /**
     * Backing list handed to the goods adapter when it is built; goods click positions are looked
     * up here.
     */
    private List<GoodsDetailBean> goodsItems;
    private RecyclerView containerView;

    /**
     * True until the first goods page is shown, so that initial page does not trigger the
     * scroll-to-top that later fresh pages do.
     */
    private boolean refreshing;
    /**
     * Tag index from the previous switchTag call. It starts at 1 so the first switchTag(0) sees a
     * change and attaches the header, and it stops re-selecting tag 0 from attaching the header a
     * second time.
     */
    private int lastTagIndex;
    /**
     * Tag whose pages load-more keeps requesting.
     */
    private int selectedTag;
    /**
     * Next page to request. A value of 1 means the next goods result replaces the list instead of
     * appending.
     */
    private int pageNo;

    private MallTagAdapter tagAdapter;
    private MZBannerView bannerView;
    private View headerView;
    private UserInfoBean userInfo;
    /**
     * Set by onShareInfoResult and used as the page link in shareWechat; null until share info
     * arrives.
     */
    private String shareUrl;

    /**
     * Built with the no-arg constructor, so handleMessage runs on the looper of the thread that
     * constructs the fragment, and every view or adapter change from a result callback happens
     * there. Codes: 0 notice, 1 tags, 2 banner, 3 recommend, 4 goods, 5 user info loaded, 6 share
     * info loaded, 7 buy reward, 8 video reward.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNotice((String)msg.obj);
                    break;
                case 1:
                    tagItems = (List<TagItemBean>) msg.obj;
                    tagAdapter.replaceData(tagItems);
                    ((MallCallbacks.MallView) getPresenter()).loadGoods(tagItems.get(0).opt_id, pageNo);
                    break;
                case 2:
                    showBanner((ArrayList<RecommendItemBean>) msg.obj);
                    break;
                case 3:
                    showRecommend((ArrayList<RecommendItemBean>) msg.obj);
                    break;
                case 4:
                    showGoods((ArrayList<GoodsDetailBean>) msg.obj);
                    break;
                case 5:
                    ((MallCallbacks.MallView) getPresenter()).loadShareInfo();
                    break;
                case 6:
                    ((MallCallbacks.MallView) getPresenter()).claimBuyReward();
                    break;
                case 7:
                    showRewardResult((RewardBean)msg.obj);
                    break;
                case 8:
                    postRewardEvent((RewardBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * Starting state for paging and header handling. The field comments explain why lastTagIndex
     * starts at 1 and refreshing starts at true.
     */
    public MallFragment() {
        tagItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        recommendItems = new ArrayList<>();
        goodsItems = new ArrayList<>();

        refreshing = true;
        lastTagIndex = 1;
        selectedTag = 0;
        pageNo = 1;
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_90_mall, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        LinearLayout searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_mall_search);
        RecyclerView tagView = (RecyclerView) rootView.findViewById(R.id.rv_mall_tag);
        tagView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        tagAdapter = new MallTagAdapter(R.layout.item_for_90_list_mall_tag, tagItems);
        tagView.setAdapter(tagAdapter);

        containerView = (RecyclerView) rootView.findViewById(R.id.rv_mall_container);
        // Only builds the header view; switchTag attaches it to the goods adapter when tag 0 is
        // selected.
        initHeader();
        containerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        goodsAdapter = new GoodsAdapter(R.layout.item_for_90_list_goods, goodsItems);
        // Reaching the end fires the listener set in initView, which requests the next page using
        // the current pageNo.
        goodsAdapter.setEnableLoadMore(true);
        containerView.setAdapter(goodsAdapter);

        searchLayout.setOnClickListener(this);
    }

    private void initHeader() {
        // Inflated without a parent because the goods adapter adds it as a header later.
        headerView = View.inflate(getHostActivity(), R.layout.header_for_90_mall_all, null);
        RelativeLayout rlHeaderMall1 = (RelativeLayout) headerView.findViewById(R.id.rl_header_mall_1);
        RelativeLayout rlHeaderMall2 = (RelativeLayout) headerView.findViewById(R.id.rl_header_mall_2);
        RelativeLayout rlHeaderMall3 = (RelativeLayout) headerView.findViewById(R.id.rl_header_mall_3);
        LinearLayout llHeaderMall4 = (LinearLayout) headerView.findViewById(R.id.ll_header_mall_4);
        LinearLayout llHeaderMall5 = (LinearLayout) headerView.findViewById(R.id.ll_header_mall_5);
        LinearLayout llHeaderMall6 = (LinearLayout) headerView.findViewById(R.id.ll_header_mall_6);
        bannerView = (MZBannerView) headerView.findViewById(R.id.bv_header_mall);
        RecyclerView recommendView = (RecyclerView) headerView.findViewById(R.id.rv_header_mall);
        recommendView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        recommendAdapter = new RecommendAdapter(R.layout.item_for_90_list_recommend, recommendItems);
        recommendView.setAdapter(recommendAdapter);

        // Each shortcut click goes to onViewClick, which maps the view id to a fixed keyword.
        rlHeaderMall1.setOnClickListener(this);
        rlHeaderMall2.setOnClickListener(this);
        rlHeaderMall3.setOnClickListener(this);
        llHeaderMall4.setOnClickListener(this);
        llHeaderMall5.setOnClickListener(this);
        llHeaderMall6.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped position as selected; switchTag then resets paging to page 1
                // for that tag.
                tagAdapter.setSelectedPosition(position);
                switchTag(position);
            }
        });
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                ActionUtil.openGoodsDetail(getHostActivity(), bannerItems.get(i).goodsId);
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActionUtil.openGoodsDetail(getHostActivity(), recommendItems.get(position).goodsId);
            }
        });
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActionUtil.openGoodsDetail(getHostActivity(), goodsItems.get(position).goods_id);
            }
        });
        // Uses selectedTag and the pageNo that showGoods has already advanced.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadGoods(selectedTag);
            }
        }, containerView);
    }

    @Override
    protected void initData() {
        ((MallCallbacks.MallView) getPresenter()).loadTags();
        ((MallCallbacks.MallView) getPresenter()).loadBanner();
        ((MallCallbacks.MallView) getPresenter()).loadUserInfo();
        ((MallCallbacks.MallView) getPresenter()).loadRecommend();
        // The tag list is still empty here, so this call only selects tag 0 and attaches the
        // header. The goods request waits for the tag result.
        switchTag(0);
    }

    @Override
    protected void onViewClick(View view) {
        // The search bar opens the search screen. Each header shortcut opens a keyword list with
        // its own fixed keyword.
        switch (view.getId()) {
            case R.id.ll_mall_search:
                ActionUtil.openSearch(getHostActivity());
                break;
            case R.id.rl_header_mall_1:
                ActionUtil.openKeywordList(getHostActivity(), "品牌清仓");
                break;
            case R.id.rl_header_mall_2:
                ActionUtil.openKeywordList(getHostActivity(), "每日好店");
                break;
            case R.id.rl_header_mall_3:
                ActionUtil.openKeywordList(getHostActivity(), "爆款");
                break;
            case R.id.ll_header_mall_4:
                ActionUtil.openKeywordList(getHostActivity(), "9.9");
                break;
            case R.id.ll_header_mall_5:
                ActionUtil.openKeywordList(getHostActivity(), "暖心");
                break;
            case R.id.ll_header_mall_6:
                ActionUtil.openKeywordList(getHostActivity(), "必团");
                break;
        }
    }

    /**
     * Resets paging to page 1 so the next goods result replaces the list, and keeps the header on
     * tag 0 only.
     */
    private void switchTag(int index) {
        selectedTag = index;
        pageNo = 1;

        // The header is only shown on the first tag
        if (index != 0) {
            goodsAdapter.removeHeaderView(headerView);
        } else {
            // Example: lastTagIndex starts at 1, so switchTag(0) adds the header. Tapping tag 0
            // again finds lastTagIndex 0 and skips, so the header is added only once.
            if (lastTagIndex != 0) {
                goodsAdapter.addHeaderView(headerView);
            }
        }
        lastTagIndex = index;

        // Before tags arrive there is no entry to read an opt_id from, so the request is left to
        // the tag result.
        if (tagItems.size() > 0) loadGoods(index);
    }

    /**
     * Requests one page for the tag at index using the shared pageNo. Callers set pageNo first: 1
     * for a fresh tag, or the advanced value for load-more.
     */
    private void loadGoods(int index) {
        ((MallCallbacks.MallView) getPresenter()).loadGoods(tagItems.get(index).opt_id, pageNo);
    }

    private void showBanner(ArrayList<RecommendItemBean> data) {
        this.bannerItems = data;
        // Each banner page is drawn by a RecommendBannerViewHolder built from the items in
        // bannerItems.
        bannerView.setPages(this.bannerItems, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new RecommendBannerViewHolder();
            }
        });
    }

    private void showRecommend(ArrayList<RecommendItemBean> data) {
        this.recommendItems = data;
        recommendAdapter.replaceData(this.recommendItems);
    }

    private void showGoods(ArrayList<GoodsDetailBean> data) {
        // Ends the adapter's loading state first, so the next scroll to the bottom can request
        // another page.
        goodsAdapter.loadMoreComplete();
        // Page 1 replaces the whole list; any later page is appended.
        if (pageNo == 1) {
            goodsItems.clear();
            goodsAdapter.notifyDataSetChanged();
            goodsAdapter.replaceData(data);
        } else {
            goodsAdapter.addData(data);
        }
        // Example: on the first load, refreshing is true and pageNo is 1, so refreshing becomes
        // false and there is no scroll. After a later tag switch, pageNo 1 with refreshing false
        // scrolls to the top. Appended pages never scroll.
        if (refreshing || pageNo != 1) {
            refreshing = false;
        } else {
            containerView.smoothScrollToPosition(0);
        }
        // After page 1 is shown, pageNo becomes 2, so the next load-more asks for the following
        // page.
        pageNo++;
    }

    private void showRewardResult(RewardBean bean) {
        // A reward with an amount of zero or less shows nothing. A null bean shows the failure
        // title and text, and a positive amount appears in the success content.
        if (bean != null && bean.amount <= 0) return;

        AchieveWaterDropPopup popup = new AchieveWaterDropPopup(getHostActivity());
        if (bean != null) {
            popup.setTitle("领取成功");
            popup.setContent("恭喜获得水滴 +" + bean.amount + "g");
        } else {
            popup.setTitle("领取失败");
            popup.setContent("时间还没到，再等等吧");
        }
        // The money button does nothing; the invite button shares the page link to WeChat.
        popup.setListener(new AchieveWaterDropPopup.AchieveWaterDropListener() {
            @Override
            public void onMoneyClick() {

            }

            @Override
            public void onInviteClick() {
                shareWechat();
            }
        });
    }

    /**
     * Builds a WeChat webpage message from shareUrl, a fixed title and description, and the app
     * logo as thumbnail, then sends it through the API from ShareUtil.
     */
    private void shareWechat() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "幸运金钱树";
        msg.description = "99%的人还不知道，手机种树浇水能赚大钱！";
        msg.thumbData = ShareUtil.bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat rather than to moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = userInfo.wxOpenId;
        ShareUtil.getWxApi(getHostActivity()).sendReq(req);
    }

    private void showNotice(String content) {
        TipsPopup tipsPopup = new TipsPopup(getHostActivity());
        tipsPopup.setTitle("系统通知");
        tipsPopup.setContent(content);
    }

    private void postRewardEvent(RewardBean bean) {
        // Posts event index 10004, which MineFragment listens for to reload its assets, then shows
        // the reward popup with the parsed bean.
        EventBus.getDefault().post(new TaggedValue(10004));

        RewardPopup rewardPopup = new RewardPopup(getHostActivity());
        rewardPopup.setReward(bean);
    }

    /**
     * The presenter gets this fragment as its request callback, so its results come back through
     * the on...Result methods below.
     */
    public MallCallbacks.MallView buildPresenter() {
        return new MallPresenter(this);
    }

    @Override
    public void onTagsResult(Call call, Response response, String result) {
        TagListBean tagListBean = TagListBean.getBean(result);
        if (tagListBean.code.equals("1")) {
            List<TagItemBean> tags = tagListBean.data;
            // The added entry carries only a name, so its opt_id keeps its default value. It sits
            // at index 0, which is the tag that shows the header.
            TagItemBean allTagItem = new TagItemBean();
            allTagItem.opt_name = "综合";
            tags.add(0, allTagItem);
            Message message = new Message();
            message.what = 1;
            message.obj = tags;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onBannerResult(Call call, Response response, String result) {
        RecommendListBean recommendListBean = RecommendListBean.getBean(result);
        if (recommendListBean.code.equals("1")) {
            Message message = new Message();
            message.what = 2;
            message.obj = recommendListBean.data;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onRecommendResult(Call call, Response response, String result) {
        RecommendListBean recommendListBean = RecommendListBean.getBean(result);
        if (recommendListBean.code.equals("1")) {
            Message message = new Message();
            message.what = 3;
            message.obj = recommendListBean.data;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onGoodsResult(Call call, Response response, String result) {
        GoodsListBean goodsListBean = GoodsListBean.getBean(result);
        if (goodsListBean.code.equals("1")) {
            Message message = new Message();
            message.what = 4;
            message.obj = goodsListBean.data;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onUserInfoResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            userInfo = UserInfoBean.getBean(jsonObjectBean.data.get(0));
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);

            // Keeps a JSON copy of the user info in preferences under KEY_USER_INFO.
            PrefUtils.putString(getHostActivity(), PrefUtils.KEY_USER_INFO,
                    new Gson().toJson(userInfo));
        }
    }

    @Override
    public void onShareInfoResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            WebShareInfoBean webShareInfoBean = WebShareInfoBean.getBean(jsonObjectBean.data.get(0));
            // Besides keeping the url for sharing, the parsed share info is also stored on the
            // application object.
            shareUrl = webShareInfoBean.url;
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);

            ((BaseApplication)BaseApplication.getContext()).setWebShareInfo(webShareInfoBean);
        }
    }

    @Override
    public void onBuyRewardResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            Message message = new Message();
            message.what = 7;
            message.obj = RewardBean.getBean(jsonObjectBean.data.get(0));
            handler.sendMessage(message);
        }
    }

    @Override
    public void onRewardVideoResult(Call call, Response response, String result) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(result);
        if (jsonObjectBean.code.equals("1")) {
            RewardBean rewardBean = RewardBean.getBean(jsonObjectBean.data.get(0));
            Message message = new Message();
            message.what = 8;
            message.obj = rewardBean;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 0;
            if (!TextUtils.isEmpty(jsonObjectBean.msg)) {
                message.obj = jsonObjectBean.msg;
            } else {
                message.obj = "时间还没到，再等等吧";
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only while the fragment is resumed and pauses in onPause.
        bannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.pause();
    }
}
