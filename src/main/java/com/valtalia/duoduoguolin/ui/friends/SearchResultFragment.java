/*
 * Lists goods found by a search in a vertical list and opens a goods detail page when a row is
 * tapped. Results arrive through onSearchSuccess, which parses the reply and posts the goods list
 * in message 1, so showGoods updates the adapter through the handler. pageNo decides whether the
 * shown list is replaced or appended to. initData loads nothing, so the list stays empty until a
 * search reply arrives.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.GoodsAdapter;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.bean.GoodsListBean;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks;
import com.valtalia.duoduoguolin.presenter.SearchPresenter;
import com.valtalia.duoduoguolin.util.ActionUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultFragment extends BaseFragment implements SearchCallbacks.SearchRequestCallback {
    /**
     * Carries parsed results from the search callback into showGoods on the handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the goods list set in onSearchSuccess.
                    showGoods((ArrayList<GoodsDetailBean>) msg.obj);
                    break;
            }
        }
    };
    private GoodsAdapter goodsAdapter;
    /**
     * 1 means the first page; showGoods replaces the list for it and appends for any other value.
     */
    private int pageNo = 1;
    private List<GoodsDetailBean> goodsList = new ArrayList<GoodsDetailBean>();

    @Override
    public Presenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_90_search_result, container, false);
    }

    @Override
    protected void initViews(View mainView) {
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));

        // 加载商品列表
        goodsAdapter = new GoodsAdapter(R.layout.item_for_90_list_goods, goodsList);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initView() {
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods_id of the tapped entry is passed to the detail screen.
                GoodsDetailBean goodsDetailBean = goodsList.get(position);
                ActionUtil.openGoodsDetail(getHostContext(), goodsDetailBean.goods_id);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    private void showGoods(ArrayList<GoodsDetailBean> goods) {
        // For example, with pageNo 1 a reply of 10 goods replaces whatever is shown; with pageNo 2
        // those 10 are added after the current rows.
        if (pageNo == 1) {
            goodsAdapter.replaceData(goods);
        } else {
            goodsAdapter.addData(goods);
        }
    }

    public SearchCallbacks.SearchView createSearchPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onSearchSuccess(Call call, Response response, String data) {
        GoodsListBean goodsBean = GoodsListBean.getBean(data);
        // Only a reply with code "1" is shown; any other reply leaves the list unchanged.
        if (goodsBean.code.equals("1")) {
            Message message = new Message();
            message.what = 1;
            message.obj = goodsBean.data;
            handler.sendMessage(message);
        }
    }
}
