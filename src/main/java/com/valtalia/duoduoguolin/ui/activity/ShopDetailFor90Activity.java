/*
 * Shop detail screen. The caller passes a ShopItemBean under the extra "bean", and its fields fill
 * a header above a two-column goods grid. The goods themselves come from ShopPresenter: the raw
 * JSON reaches onShopGoodsResult, which marks an empty page and, on code "1", posts the list to
 * the Handler. showGoods then updates the adapter on the looper the activity was built on.
 * handleIntent must set shopItem before initEvent, and initView must build goodsAdapter before
 * initData attaches its click listener.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.ShopGoodsAdapter;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.bean.GoodsListBean;
import com.valtalia.duoduoguolin.bean.ShopItemBean;
import com.valtalia.duoduoguolin.mvp.ShopCallbacks;
import com.valtalia.duoduoguolin.presenter.ShopPresenter;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopDetailFor90Activity extends BaseActivity implements ShopCallbacks.ShopRequestCallback {

    private ImageView logoImage;
    private TextView shopNameText, shopTypeText, goodsNameText, salesText;
    private TextView discountText, discountAmountText, discountTimeText;
    private TextView descText, logisticsText, serviceText;

    private ShopItemBean shopItem;
    private ShopGoodsAdapter goodsAdapter;

    /**
     * Passed to the adapter at construction; item clicks look up goods by position in this list.
     */
    private List<GoodsDetailBean> goodsList = new ArrayList<>();
    /**
     * While pageNum is 1, showGoods replaces the adapter's data instead of appending. Once an
     * empty page arrives, noMoreGoods stops further requests in loadGoods.
     */
    private int pageNum = 1;
    private boolean noMoreGoods;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_shop_detail;
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position picks the entry in goodsList whose goods_id opens the goods
                // detail screen.
                ActionUtil.openGoodsDetail(getActivity(), goodsList.get(position).goods_id);
            }
        });
    }

    @Override
    protected void initView() {
        RelativeLayout back = findViewById(R.id.rl_back);
        RecyclerView recycler = findViewById(R.id.rv_shop_detail);
        // Two columns, scrolling vertically.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        goodsAdapter = new ShopGoodsAdapter(R.layout.item_for_90_list_shop_goods, goodsList);
        // The header is attached before setAdapter; its views are filled later by bindShopInfo.
        goodsAdapter.addHeaderView(createHeaderView());
        recycler.setAdapter(goodsAdapter);
        back.setOnClickListener(this);
    }

    private View createHeaderView() {
        // Inflated with no parent, and its child views are kept in fields for bindShopInfo.
        View header = View.inflate(getActivity(), R.layout.header_for_90_shop_detail, null);
        logoImage = header.findViewById(R.id.iv_shop_detail_logo);
        shopNameText = header.findViewById(R.id.tv_shop_detail_name);
        shopTypeText = header.findViewById(R.id.tv_shop_detail_tag_1);
        goodsNameText = header.findViewById(R.id.tv_shop_detail_tag_2);
        salesText = header.findViewById(R.id.tv_shop_detail_amount);
        discountText = header.findViewById(R.id.tv_shop_detail_discount);
        discountAmountText = header.findViewById(R.id.tv_shop_detail_discount_amount);
        discountTimeText = header.findViewById(R.id.tv_shop_detail_discount_time);
        descText = header.findViewById(R.id.tv_shop_detail_score_1);
        logisticsText = header.findViewById(R.id.tv_shop_detail_score_2);
        serviceText = header.findViewById(R.id.tv_shop_detail_score_3);
        return header;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Sets the shop that both loadGoods and bindShopInfo read.
        shopItem = (ShopItemBean) intent.getSerializableExtra("bean");
    }

    @Override
    protected void initEvent() {
        // The request is sent first; the header is then filled right away without waiting for the
        // reply.
        loadGoods();
        bindShopInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void bindShopInfo() {
        // With an empty URL no load runs and the logo keeps its layout image.
        if (!TextUtils.isEmpty(shopItem.img_url)) {
            ImageLoader.loadImage(getActivity(), shopItem.img_url, logoImage);
        }
        shopNameText.setText(shopItem.mall_name);
        // Types 1 to 6 each map to a label. Any other value leaves the text as the layout set it.
        switch (shopItem.merchant_type) {
            case 1:
                shopTypeText.setText("个人");
                break;
            case 2:
                shopTypeText.setText("企业");
                break;
            case 3:
                shopTypeText.setText("旗舰");
                break;
            case 4:
                shopTypeText.setText("专卖");
                break;
            case 5:
                shopTypeText.setText("专营");
                break;
            case 6:
                shopTypeText.setText("普通");
                break;
        }
        // Only the first goods entry's opt_name is shown, and only if the list has one.
        if (shopItem.goods_detail_vo_list != null && shopItem.goods_detail_vo_list.size() > 0) {
            goodsNameText.setText(shopItem.goods_detail_vo_list.get(0).opt_name);
        }
        salesText.setText("近30天销量" + shopItem.sales_tip);
        // Only the first coupon is shown, and the three coupon texts are left as laid out when
        // there is none.
        if (shopItem.mall_coupon_info_list != null && shopItem.mall_coupon_info_list.size() > 0) {
            discountText.setText(shopItem.mall_coupon_info_list.get(0).discount / 10 + "折");
            discountAmountText.setText("剩余: " + shopItem.mall_coupon_info_list.get(0).max_discount_amount);
            // Times are multiplied by 1000 to give the milliseconds Date needs. The long literal
            // keeps the product in long arithmetic, so values above about 2,147,483 seconds do not
            // overflow int.
            discountTimeText.setText("有效期: " + formatDate(shopItem.mall_coupon_info_list.get(0).coupon_start_time * 1000L) + "~" + formatDate(shopItem.mall_coupon_info_list.get(0).coupon_end_time * 1000L));
        }
        descText.setText(shopItem.desc_txt);
        logisticsText.setText(shopItem.lgst_txt);
        serviceText.setText(shopItem.serv_txt);
    }

    private String formatDate(long timestamp) {
        // Month and day only, no year, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(timestamp));
    }

    private void loadGoods() {
        // After an empty page has set noMoreGoods, no further request is sent.
        if (!noMoreGoods) {
            ((ShopCallbacks.ShopView) getPresenter()).loadShopGoods(shopItem.mall_id, pageNum);
        }
    }

    /**
     * Made with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Message 1 carries the goods list as its obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showGoods((ArrayList<GoodsDetailBean>) msg.obj);
                    break;
            }
        }
    };

    private void showGoods(ArrayList<GoodsDetailBean> goods) {
        // Resets the adapter's load-more state before the data changes.
        goodsAdapter.loadMoreComplete();
        if (pageNum == 1) {
            goodsAdapter.replaceData(goods);
        } else {
            goodsAdapter.addData(goods);
        }
    }

    public ShopCallbacks.ShopView newPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onShopGoodsResult(Call call, Response response, String result) {
        GoodsListBean bean = GoodsListBean.getBean(result);
        // An empty data list marks the end, and this is checked before the response code.
        if (bean.data.size() == 0) {
            noMoreGoods = true;
        }
        // Only code "1" posts the list. Its obj is bean.data, which the Handler casts to an
        // ArrayList of GoodsDetailBean.
        if (bean.code.equals("1")) {
            Message message = new Message();
            message.what = 1;
            message.obj = bean.data;
            handler.sendMessage(message);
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

}
