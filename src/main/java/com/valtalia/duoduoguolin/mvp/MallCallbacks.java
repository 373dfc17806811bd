/*
 * Mall-tab contract in three parts. MallView lists the requests the screen calls, including the
 * paged goods request keyed by optId and page. MallLoadCallback repeats each of them with a
 * ResponseCallback, and MallRequestCallback receives each outcome as the okhttp Call, Response and
 * String data.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MallCallbacks {

    public interface MallLoadCallback {
        /**
         * Goods are fetched one page at a time for one optId; MallTest sees 24 goods arrive over
         * several pages before a tag is changed.
         */
        void loadGoods(int optId, int page, ResponseCallback callback);

        void loadBanner(ResponseCallback callback);

        void loadRecommend(ResponseCallback callback);

        void loadUserInfo(ResponseCallback callback);

        void claimBuyReward(ResponseCallback callback);

        void loadShareInfo(ResponseCallback callback);

        void loadTags(ResponseCallback callback);
    }

    public interface MallView extends ActivityPresenter {
        void loadTags();

        void loadGoods(int optId, int page);

        void loadBanner();

        void loadRecommend();

        void loadUserInfo();

        void claimBuyReward();

        void loadShareInfo();
    }

    /**
     * onRewardVideoResult has no counterpart among the seven requests.
     */
    public interface MallRequestCallback extends ActivityView {
        void onTagsResult(Call call, Response response, String data);

        void onBannerResult(Call call, Response response, String data);

        void onRecommendResult(Call call, Response response, String data);

        void onGoodsResult(Call call, Response response, String data);

        void onUserInfoResult(Call call, Response response, String data);

        void onBuyRewardResult(Call call, Response response, String data);

        void onRewardVideoResult(Call call, Response response, String data);

        void onShareInfoResult(Call call, Response response, String data);
    }

}
