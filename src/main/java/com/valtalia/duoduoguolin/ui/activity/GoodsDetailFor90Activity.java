/*
 * Shows one goods item fetched by id. handleIntent asks the presenter for the detail, and the
 * presenter answers through the GoodsDetailRequestCallback methods. Those methods parse the body,
 * store what the screen needs in fields, and post a numbered message to messageHandler, which then
 * binds views or opens popups. Once goodsDetail is set, the buy and coupon buttons request a
 * promotion URL that opens the shopping app or a web page, the share button sends a WeChat
 * mini-program card using the Glide-loaded thumbnail, and the shop button opens the store. The
 * action bar fades in as the page scrolls past the banner, and each resume claims a purchase
 * reward.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.bean.GoodsListBean;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.PinduoduoUrlBean;
import com.valtalia.duoduoguolin.bean.RewardBean;
import com.valtalia.duoduoguolin.bean.ShopItemBean;
import com.valtalia.duoduoguolin.bean.UserInfoBean;
import com.valtalia.duoduoguolin.holder.BannerViewHolder;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.AppUtils;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.ShareUtil;
import com.valtalia.duoduoguolin.mvp.GoodsDetailCallbacks;
import com.valtalia.duoduoguolin.popup.AchieveWaterDropPopup;
import com.valtalia.duoduoguolin.popup.RewardPopup;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.presenter.GoodsDetailPresenter;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.valtalia.duoduoguolin.view.ObservableScrollView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailFor90Activity extends BaseActivity implements GoodsDetailCallbacks.GoodsDetailRequestCallback {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_goods_detail;
    }

    @Override
    public Presenter createPresenter() {
        // The casts of getPresenter() to GoodsDetailCallbacks.GoodsDetailView elsewhere in this
        // class rely on this returning a GoodsDetailPresenter, which is built around this activity
        // as its callback.
        return buildPresenter();
    }

    @Override
    protected void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.sv_goods_detail);
        actionBarLayout = (RelativeLayout) findViewById(R.id.rl_actionbar);
        actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        banner = (MZBannerView) findViewById(R.id.bv_goods_detail);
        titleView = (TextView) findViewById(R.id.tv_goods_detail_title);
        discountView = (TextView) findViewById(R.id.tv_goods_detail_discount);
        priceView = (TextView) findViewById(R.id.tv_goods_detail_price);
        amountView = (TextView) findViewById(R.id.tv_goods_detail_amount);
        ticketView = (TextView) findViewById(R.id.tv_goods_detail_ticket);
        timeView = (TextView) findViewById(R.id.tv_goods_detail_time);
        ticketAmountView = (TextView) findViewById(R.id.tv_goods_detail_ticket_amount);
        shipNameView = (TextView) findViewById(R.id.tv_goods_detail_ship_name);
        shipDescView = (TextView) findViewById(R.id.tv_goods_detail_ship_description);
        scoreView1 = (TextView) findViewById(R.id.tv_goods_detail_score_1);
        scoreView2 = (TextView) findViewById(R.id.tv_goods_detail_score_2);
        scoreView3 = (TextView) findViewById(R.id.tv_goods_detail_score_3);
        container = (LinearLayout) findViewById(R.id.ll_goods_detail_container);

        LinearLayout homeLayout = (LinearLayout) findViewById(R.id.ll_back_home);
        TextView buyButton = (TextView) findViewById(R.id.tv_goods_detail_buy);
        TextView shareButton = (TextView) findViewById(R.id.tv_goods_detail_share);
        RelativeLayout ticketLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_ticket);
        TextView shopButton = (TextView) findViewById(R.id.tv_goods_detail_shop);

        backLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        shopButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The banner's height is only known after layout, so the scroll listener is installed from
        // the first global layout pass. The layout listener removes itself first, so bannerHeight
        // is measured once and only one scroll listener is set.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // bannerHeight is the scroll distance over which the bar fades. If it is 0, the
                // middle branch below can never match, so the bar goes straight from clear to
                // opaque.
                bannerHeight = banner.getHeight();
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {

                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                        // Three bands: at or above the top the bar is fully transparent, within
                        // the banner height it fades in, and past the banner it is opaque with the
                        // title shown. The RGB stays fixed and only the alpha changes.
                        if (y <= 0) {
                            actionBarLayout.setBackgroundColor(Color.argb(0, 254, 38, 49));
                            actionBarTitle.setVisibility(View.INVISIBLE);
                        } else if (y > 0 && y <= bannerHeight) {
                            // Alpha grows linearly with scroll. With bannerHeight 400 and y 100,
                            // scale is 0.25 and alpha is 63.75, cast to 63. At y 400 it reaches
                            // 255.
                            float scale = (float) y / bannerHeight;
                            float alpha = (255 * scale);
                            // 只是layout背景透明
                            actionBarLayout.setBackgroundColor(Color.argb((int) alpha, 254, 38, 49));
                            actionBarTitle.setVisibility(View.INVISIBLE);
                        } else {
                            actionBarLayout.setBackgroundColor(Color.argb(255, 254, 38, 49));
                            actionBarTitle.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The goods id comes from the "id" extra. The answer to this request arrives in
        // onGoodsDetailResult.
        goodsId = intent.getStringExtra("id");
        ((GoodsDetailCallbacks.GoodsDetailView) getPresenter()).loadGoodsDetail(goodsId);
    }

    @Override
    protected void initEvent() {
        // Cached user info parsed from preferences. shareWebpage reads its wxOpenId, so this must
        // be set before an invite share is sent.
        userInfo = UserInfoBean.getBean(PrefUtils.getString(getActivity(), PrefUtils.KEY_USER_INFO));
    }

    @Override
    public void onClick(View v) {
        // Until the detail has loaded, only the back and home buttons react. Every other branch
        // dereferences goodsDetail.
        if (goodsDetail == null && v.getId() != R.id.rl_back && v.getId() != R.id.ll_back_home) {
            return;
        }
        switch (v.getId()){
            case R.id.rl_back:
            case R.id.ll_back_home:
                finish();
                break;
            // The coupon area and the buy button send the same request. The result comes back
            // through onPromotionUrlResult and ends in openPinduoduo.
            case R.id.rl_goods_detail_ticket:
                ((GoodsDetailCallbacks.GoodsDetailView) getPresenter()).loadPromotionUrl(goodsDetail.goods_id);
                break;
            case R.id.tv_goods_detail_buy:
                ((GoodsDetailCallbacks.GoodsDetailView) getPresenter()).loadPromotionUrl(goodsDetail.goods_id);
                break;
            case R.id.tv_goods_detail_shop:
                // Copies the store fields of the loaded goods into a ShopItemBean, the same type
                // the list screen hands to ActionUtil.openShop.
                ShopItemBean item = new ShopItemBean();
                item.mall_id = goodsDetail.mall_id;
                item.mall_name = goodsDetail.mall_name;
                item.sales_tip = goodsDetail.sales_tip;
                item.desc_txt = goodsDetail.desc_txt;
                item.lgst_txt = goodsDetail.lgst_txt;
                item.serv_txt = goodsDetail.serv_txt;
                ActionUtil.openShop(getActivity(), item);
                break;
            case R.id.tv_goods_detail_share:
                shareMiniProgram();
                break;
        }
    }

    /**
     * Runs on messageHandler after goodsDetail is set. It starts the thumbnail download, then
     * fills the banner, the text fields and one full-width image per gallery URL.
     */
    private void bindGoodsDetail(){
        loadGoodsImage();

        banner.setPages(goodsDetail.goods_gallery_urls, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        titleView.setText(goodsDetail.goods_name);
        // Prices are in cents. With min_group_price 2990 and coupon_discount 1000, the shown price
        // is (2990 - 1000) / 100f = 19.9, and the original below shows 29.9.
        discountView.setText("￥" + (goodsDetail.min_group_price - goodsDetail.coupon_discount) / 100f);
        priceView.setText("原价 ￥" + goodsDetail.min_group_price / 100f);
        amountView.setText("已售: " + goodsDetail.sales_tip);
        // When coupon_discount is an integer type, this division drops the cents, so 1050 shows as
        // 10.
        ticketView.setText("" + (goodsDetail.coupon_discount / 100));
        // Coupon times are multiplied by 1000L, so they are read as seconds and turned into the
        // milliseconds Date expects. The long literal keeps the product from overflowing int.
        timeView.setText("有效期: " + formatDate(goodsDetail.coupon_start_time * 1000L) + "~" +
                formatDate(goodsDetail.coupon_end_time * 1000L));
        ticketAmountView.setText("仅剩" + goodsDetail.coupon_remain_quantity + "张");
        shipNameView.setText(goodsDetail.mall_name);
        shipDescView.setText("已售" + goodsDetail.sales_tip + "单 已拼" + goodsDetail.sales_tip + "单");
        scoreView1.setText(goodsDetail.desc_txt);
        scoreView2.setText(goodsDetail.lgst_txt);
        scoreView3.setText(goodsDetail.serv_txt);
        // Each call appends new image views to container without clearing it, so binding a second
        // time would show the gallery twice.
        for (int i = 0; i < goodsDetail.goods_gallery_urls.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            ImageLoader.loadImage(getActivity(), goodsDetail.goods_gallery_urls.get(i), imageView);
            container.addView(imageView);
        }
    }

    /**
     * Formats in the device's default time zone and locale as year.month.day separated by dots.
     */
    private String formatDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(timeStamp));
    }

    /**
     * Uses pddUrl, stored by onPromotionUrlResult before message 2 is sent. If the package checked
     * here is installed, a deep link is built from a fixed prefix plus the second piece of the
     * promotion URL split on the given pattern, and it is launched with ACTION_VIEW. Otherwise the
     * full URL opens in the in-app web page.
     */
    private void openPinduoduo() {
        if (AppUtils.isInstalled(getActivity(), "com.xunmeng.pinduoduo")) {
            String link = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html" +
                    pddUrl.pddUrlData.url.split("html?")[1];
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(link);
            intent.setData(uri);
            startActivity(intent);
        } else {
            ActionUtil.openWebPage(getActivity(), "拼多多", pddUrl.pddUrlData.url);
        }
    }

    private void showRewardPrompt(RewardBean reward) {
        // A reward of zero or less produces no popup, so a resume with nothing earned shows
        // nothing.
        if (reward.amount <= 0) {
            return;
        }
        AchieveWaterDropPopup popup = new AchieveWaterDropPopup(getActivity());
        if (reward != null) {
            popup.setTitle("领取成功");
            popup.setContent("恭喜获得水滴 +" + reward.amount + "g");
        } else {
            popup.setTitle("领取失败");
            popup.setContent("时间还没到，再等等吧");
        }
        popup.setListener(new AchieveWaterDropPopup.AchieveWaterDropListener() {
            @Override
            public void onMoneyClick() {

            }

            @Override
            public void onInviteClick() {
                // The invite button sends the invitation web page to a WeChat chat.
                shareWebpage();
            }
        });
    }

    private void showMessageDialog(String message) {
        TipsPopup popup = new TipsPopup(getActivity());
        popup.setTitle("系统通知");
        popup.setContent(message);
    }

    private void showRewardDialog(RewardBean reward) {
        // Posts a TaggedValue with the number 10004 to EventBus subscribers before the reward
        // popup is built.
        EventBus.getDefault().post(new TaggedValue(10004));
        RewardPopup popup = new RewardPopup(getActivity());
        popup.setReward(reward);
    }

    private void loadGoodsImage(){
        // Glide decodes the main image as a Bitmap asynchronously. Until onResourceReady runs,
        // thumbnail stays null and shares go out without a picture.
        Glide.with(getActivity()).load(goodsDetail.goods_image_url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                thumbnail = resource;
            }
        });
    }

    private void shareWebpage() {
        WXWebpageObject webpage = new WXWebpageObject();
        // The share URL comes from the application's web share info, and the thumbnail is the app
        // logo. The request targets a single chat (WXSceneSession) for the cached user's openId.
        webpage.webpageUrl = ((BaseApplication) BaseApplication.getContext()).getWebShareInfo().url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "幸运金钱树";
        msg.description = "拜托帮我点一下，点一下就能赚钱了哦~感谢感谢!";
        Bitmap thumbImage = BitmapFactory.decodeResource(getResources(), com.valtalia.duoduoguolin.R.mipmap.logo);
        msg.thumbData = ShareUtil.bitmapToBytes(thumbImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = userInfo.wxOpenId;
        ShareUtil.getWxApi(getActivity()).sendReq(req);
    }

    private void shareMiniProgram() {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        mini.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        // The mini-program path carries this goods id and the sharer's stored open id as query
        // parameters.
        mini.path = "pages/details/details?goods_id=" + goodsDetail.goods_id + "&shareOutOpenId=" + PrefUtils.getString(getActivity(), PrefUtils.KEY_SHARE_OPEN_ID);            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = goodsDetail.goods_name;                    // 小程序消息title
        msg.description = "拜托帮我点一下，点一下就能赚钱了哦~感谢感谢!";               // 小程序消息desc
        // The thumbnail is scaled to half on both axes before encoding, so 800x800 becomes
        // 400x400. With no thumbnail yet, thumbData is left unset.
        if (thumbnail != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            msg.thumbData = ShareUtil.bitmapToBytes(Bitmap.createBitmap(
                    thumbnail, 0, 0,
                    thumbnail.getWidth(),
                    thumbnail.getHeight(), matrix, true));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareUtil.getWxApi(getActivity()).sendReq(req);
    }

    private ObservableScrollView scrollView;
    private RelativeLayout actionBarLayout;
    private TextView actionBarTitle;
    /**
     * Measured once in the first layout pass; it is 0 until then.
     */
    private int bannerHeight;
    private MZBannerView banner;
    private TextView titleView;
    private TextView discountView;
    private TextView priceView;
    private TextView amountView;
    private TextView ticketView;
    private TextView timeView;
    private TextView ticketAmountView;
    private TextView shipNameView;
    private TextView shipDescView;
    private TextView scoreView1;
    private TextView scoreView2;
    private TextView scoreView3;
    private LinearLayout container;

    private UserInfoBean userInfo;
    /**
     * Filled asynchronously by loadGoodsImage and may still be null when sharing.
     */
    private Bitmap thumbnail;
    private String goodsId;
    /**
     * Null until onGoodsDetailResult succeeds. onClick and the bind step depend on it.
     */
    private GoodsDetailBean goodsDetail;
    private PinduoduoUrlBean pddUrl;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity, so callback results reach the views there. The what codes are: 0 message dialog, 1
     * bind detail, 2 open promotion link, 3 reward prompt, 4 reward dialog.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showMessageDialog((String)msg.obj);
                    break;
                case 1:
                    bindGoodsDetail();
                    break;
                case 2:
                    openPinduoduo();
                    break;
                case 3:
                    showRewardPrompt((RewardBean)msg.obj);
                    break;
                case 4:
                    showRewardDialog((RewardBean)msg.obj);
                    break;
            }
        }
    };

    public GoodsDetailCallbacks.GoodsDetailView buildPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    public void onGoodsDetailResult(Call call, Response response, String body) {
        // Success is the code string "1". The first item of data becomes the detail, and any other
        // code leaves the screen unchanged.
        GoodsListBean list = GoodsListBean.getBean(body);
        if (list.code.equals("1")) {
            // The field is set before the message is sent, so bindGoodsDetail finds it when the
            // handler runs.
            goodsDetail = list.data.get(0);
            Message msg = new Message();
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPromotionUrlResult(Call call, Response response, String body) {
        JsonObjectBean object = JsonObjectBean.getBean(body);
        if (object.code.equals("1")) {
            // Stored before message 2 is sent, because openPinduoduo reads the field rather than
            // the message.
            pddUrl = PinduoduoUrlBean.getBean(object.data.get(0));
            Message msg = new Message();
            msg.what = 2;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onBuyRewardResult(Call call, Response response, String body) {
        JsonObjectBean object = JsonObjectBean.getBean(body);
        if (object.code.equals("1")) {
            Message msg = new Message();
            msg.what = 3;
            // The reward travels in msg.obj to showRewardPrompt.
            msg.obj = RewardBean.getBean(object.data.get(0));
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRewardVideoResult(Call call, Response response, String body) {
        JsonObjectBean object = JsonObjectBean.getBean(body);
        if (object.code.equals("1")) {
            RewardBean reward = RewardBean.getBean(object.data.get(0));
            Message msg = new Message();
            msg.what = 4;
            msg.obj = reward;
            messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            if (!TextUtils.isEmpty(object.msg)) {
                msg.obj = object.msg;
            } else {
                msg.obj = "时间还没到，再等等吧";
            }
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        ((GoodsDetailCallbacks.GoodsDetailView) getPresenter()).claimBuyReward();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
