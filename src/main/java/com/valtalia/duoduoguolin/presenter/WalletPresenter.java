package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.AccountApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.AddressCallbacks.AddressLoadCallback;
import com.valtalia.duoduoguolin.mvp.AddressCallbacks.AddressRequestCallback;
import com.valtalia.duoduoguolin.mvp.AddressCallbacks.AddressView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 我的钱包
 */
public class WalletPresenter extends BaseViewPresenter<AddressRequestCallback> implements AddressView {

    private AddressLoadCallback model;

    public WalletPresenter(@NonNull AddressRequestCallback view) {
        super(view);
        model = new AccountApi();
    }

    @Override
    public void showAddresses() {
        model.onAddressesLoaded(this);
    }

    @Override
    public void showAddressSaved() {
        model.onAddressSaved(this);
    }

    @Override
    public void showAddressDeleted() {
        model.onAddressDeleted(this);
    }

    @Override
    public void showDefaultAddressSet() {
        model.onDefaultAddressSet(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onAddressSuccess(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onAddressSaveResult(call, response, result);
                    break;
                case REQUEST_CODE_ACCOUNT_ASSETS:
                    getView().onAddressDeleteResult(call, response, result);
                    break;
                case REQUEST_CODE_EXCHANGE:
                    getView().onDefaultAddressResult(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
