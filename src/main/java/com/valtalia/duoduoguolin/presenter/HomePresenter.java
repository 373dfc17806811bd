package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.HomeApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.OrderCallbacks.OrderLoadCallback;
import com.valtalia.duoduoguolin.mvp.OrderCallbacks.OrderRequestCallback;
import com.valtalia.duoduoguolin.mvp.OrderCallbacks.OrderView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 首页
 */
public class HomePresenter extends BaseViewPresenter<OrderRequestCallback> implements OrderView {

    private OrderLoadCallback model;

    public HomePresenter(@NonNull OrderRequestCallback view) {
        super(view);
        model = new HomeApi();
    }

    @Override
    public void showOrders() {
        model.onOrderLoaded(this);
    }

    @Override
    public void showOrderPaid() {
        model.onOrderPaid(this);
    }

    @Override
    public void showOrderShipped() {
        model.onOrderShipped(this);
    }

    @Override
    public void showOrderPage(int page, int position) {
        model.onOrdersLoaded(page, position, this);
    }

    @Override
    public void showOrderReceived() {
        model.onOrderReceived(this);
    }

    @Override
    public void showOrderCancelled() {
        model.onOrderCancelled(this);
    }

    @Override
    public void showOrderRefunded() {
        model.onOrderRefunded(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_TAG_LIST:
                    getView().onOrdersSuccess(call, response, result);
                    break;
                case REQUEST_CODE_BANNER_LIST:
                    getView().onOrdersFailure(call, response, result);
                    break;
                case REQUEST_CODE_RECOMMEND_LIST:
                    getView().onOrderPayResult(call, response, result);
                    break;
                case REQUEST_CODE_GOODS_LIST:
                    getView().onOrderShipResult(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onOrderReceiveResult(call, response, result);
                    break;
                case REQUEST_CODE_BUY_REWARD:
                    getView().onOrderCancelResult(call, response, result);
                    break;
                case REQUEST_CODE_REWARD_VIDEO:
                    getView().onOrderRefundResult(call, response, result);
                    break;
                case REQUEST_CODE_SHARE_H5:
                    getView().onOrderDeleteResult(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
