package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCallbacks {

    public interface OrderLoadCallback {
        void onOrdersLoaded(int pageNum, int goodsNum, ResponseCallback callback);

        void onOrderPaid(ResponseCallback callback);

        void onOrderShipped(ResponseCallback callback);

        void onOrderReceived(ResponseCallback callback);

        void onOrderCancelled(ResponseCallback callback);

        void onOrderRefunded(ResponseCallback callback);

        void onOrderLoaded(ResponseCallback callback);
    }

    public interface OrderView extends ActivityPresenter {
        void showOrders();

        void showOrderPage(int pageId, int currentItem);

        void showOrderPaid();

        void showOrderShipped();

        void showOrderReceived();

        void showOrderCancelled();

        void showOrderRefunded();
    }

    public interface OrderRequestCallback extends ActivityView {
        void onOrdersSuccess(Call call, Response response, String data);

        void onOrdersFailure(Call call, Response response, String data);

        void onOrderPayResult(Call call, Response response, String data);

        void onOrderShipResult(Call call, Response response, String data);

        void onOrderReceiveResult(Call call, Response response, String data);

        void onOrderCancelResult(Call call, Response response, String data);

        void onOrderRefundResult(Call call, Response response, String data);

        void onOrderDeleteResult(Call call, Response response, String data);
    }

}
