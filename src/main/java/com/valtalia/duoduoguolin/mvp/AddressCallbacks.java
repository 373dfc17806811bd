package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AddressCallbacks {

    public interface AddressLoadCallback {
        void onAddressesLoaded(ResponseCallback callback);

        void onAddressSaved(ResponseCallback callback);

        void onAddressDeleted(ResponseCallback callback);

        void onDefaultAddressSet(ResponseCallback callback);
    }

    public interface AddressView extends ActivityPresenter {
        void showAddresses();

        void showAddressSaved();

        void showAddressDeleted();

        void showDefaultAddressSet();
    }

    public interface AddressRequestCallback extends ActivityView {
        void onAddressSuccess(Call call, Response response, String data);

        void onAddressSaveResult(Call call, Response response, String data);

        void onAddressDeleteResult(Call call, Response response, String data);

        void onDefaultAddressResult(Call call, Response response, String data);
    }

}
