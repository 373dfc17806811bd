package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class CouponCallbacks {

    public interface CouponLoadCallback {
        void onCouponsLoaded(String id, int pageNum, ResponseCallback callback);
    }

    public interface CouponView extends ActivityPresenter {
        void showCoupons(String id, int pageNum);
    }

    public interface CouponRequestCallback extends ActivityView {
        void onCouponSuccess(Call call, Response response, String data);
    }

}
