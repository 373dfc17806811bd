/*
 * Shows a paged list whose kind depends on the "title" extra: one fixed title lists shops, and any
 * other lists goods. handleIntent stores the title and builds the matching adapter. initEvent and
 * each load-more request then fetch the current page through the presenter. The presenter's
 * callbacks parse the body and post the items to messageHandler, which replaces the data on page 1
 * or appends it afterwards, then advances page.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.GoodsAdapter;
import com.valtalia.duoduoguolin.adapter.ShopAdapter;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.bean.GoodsListBean;
import com.valtalia.duoduoguolin.bean.ShopItemBean;
import com.valtalia.duoduoguolin.bean.ShopListBean;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.mvp.ListCallbacks;
import com.valtalia.duoduoguolin.presenter.ItemListPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsListFor90Activity extends BaseActivity implements ListCallbacks.ListRequestCallback {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_goods_list;
    }

    @Override
    public Presenter createPresenter() {
        // The casts of getPresenter() to ListCallbacks.ListView in requestPage rely on this
        // returning an ItemListPresenter.
        return buildPresenter();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_goods_list);
        titleView = (TextView) findViewById(R.id.tv_goods_list_title);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // The title labels the screen and also selects both the adapter and what the presenter
        // fetches. Switching on a null String throws, so the extra must be present.
        title = intent.getStringExtra("title");
        titleView.setText(title);
        setupAdapter();
    }

    @Override
    protected void initEvent() {
        requestPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void setupAdapter(){
        // The shop title gets ShopAdapter over shopList. Any other title, including an unknown
        // one, gets GoodsAdapter over goodsList.
        switch (title) {
            case "每日好店":
                shopAdapter = new ShopAdapter(R.layout.item_for_90_list_shop, shopList);
                recyclerView.setAdapter(shopAdapter);
                shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Click positions index shopList, the list handed to this adapter.
                        ActionUtil.openShop(getActivity(), shopList.get(position));
                    }
                });
                // Reaching the end of the list calls requestPage with the current page. page only
                // moves on when the response is appended.
                shopAdapter.setEnableLoadMore(true);
                shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        requestPage();
                    }
                }, recyclerView);
                break;
            default:
                goodsAdapter = new GoodsAdapter(R.layout.item_for_90_list_goods, goodsList);
                recyclerView.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the detail screen for the tapped goods by its goods_id.
                        ActionUtil.openGoodsDetail(GoodsListFor90Activity.this.getActivity(), goodsList.get(position).goods_id);
                    }
                });
                goodsAdapter.setEnableLoadMore(true);
                goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        requestPage();
                    }
                }, recyclerView);
                break;
        }
    }

    private void requestPage(){
        ((ListCallbacks.ListView) getPresenter()).showList(title, page);
    }

    private void appendGoods(ArrayList<GoodsDetailBean> goods) {
        // Runs on the handler. It clears the load-more footer's loading state, replaces the data
        // on page 1 so a fresh first page drops old rows, and appends on later pages. For example,
        // a first response of 20 items replaces the list and page becomes 2, and the next response
        // adds to it. Requires goodsAdapter, which exists only for non-shop titles.
        goodsAdapter.loadMoreComplete();
        if (page == 1) {
            goodsAdapter.replaceData(goods);
        } else {
            goodsAdapter.addData(goods);
        }
        page++;
    }

    private void appendShops(ArrayList<ShopItemBean> goods) {
        // Same steps as appendGoods for shopAdapter, which exists only when the title is the shop
        // title.
        shopAdapter.loadMoreComplete();
        if (page == 1) {
            shopAdapter.replaceData(goods);
        } else {
            shopAdapter.addData(goods);
        }
        page++;
    }

    private String title;
    private TextView titleView;
    private RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    private ShopAdapter shopAdapter;
    /**
     * Delivers to the looper of the thread that constructs the activity. what 1 carries goods and
     * what 2 carries shops. The unchecked casts rely on each callback putting its bean list in
     * msg.obj.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appendGoods((ArrayList<GoodsDetailBean>)msg.obj);
                    break;
                case 2:
                    appendShops((ArrayList<ShopItemBean>)msg.obj);
                    break;
            }
        }
    };

    /**
     * The next page to request. It starts at 1, and page 1 replaces the adapter data instead of
     * appending.
     */
    private int page = 1;
    private List<GoodsDetailBean> goodsList = new ArrayList<>();
    private List<ShopItemBean> shopList = new ArrayList<>();

    public ListCallbacks.ListView buildPresenter() {
        return new ItemListPresenter(this);
    }

    @Override
    public void onListSuccess(Call call, Response response, String body) {
        GoodsListBean list = GoodsListBean.getBean(body);
        // Only code "1" is handled. On any other code, loadMoreComplete is never reached, so the
        // footer keeps its loading state.
        if (list.code.equals("1")) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = list.data;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onShopListSuccess(Call call, Response response, String body) {
        ShopListBean list = ShopListBean.getBean(body);
        if (list.code.equals("1")) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = list.data;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
