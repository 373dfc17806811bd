/*
 * Shows two tag lists for an empty search screen: the saved search history, read from preferences
 * as one comma-separated string, and hot keywords fetched through the presenter. initData fills
 * the history at once and requests the hot list. The reply replaces hotTags and posts message 1,
 * so loadHot rebuilds that layout through the handler. Tapping a tag in either list posts a
 * TaggedValue with id 10005 carrying the tag text on the default EventBus. The delete button
 * blanks the stored history and reloads it, which empties the history list.
 */
package com.valtalia.duoduoguolin.ui.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseFragment;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.HotListBean;
import com.valtalia.duoduoguolin.mvp.HotKeywordCallbacks;
import com.valtalia.duoduoguolin.presenter.SearchHotPresenter;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchEmptyFragment extends BaseFragment implements HotKeywordCallbacks.HotKeywordRequestCallback {
    private TagFlowLayout historyLayout, hotLayout;

    /**
     * Lets the hot-keyword reply rebuild the tag layout on the handler's thread rather than inside
     * the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadHot();
                    break;
            }
        }
    };

    private List<String> historyTags = new ArrayList<String>();
    private List<String> hotTags = new ArrayList<String>();

    @Override
    public Presenter createPresenter() {
        return createHotPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_90_search_empty, container, false);
    }

    @Override
    protected void initViews(View mainView) {
        ImageView deleteButton = (ImageView) mainView.findViewById(R.id.iv_search_empty_delete);
        historyLayout = (TagFlowLayout) mainView.findViewById(R.id.tfl_search_empty_history);
        hotLayout = (TagFlowLayout) mainView.findViewById(R.id.tfl_search_empty_hot);

        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        historyLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag text is read from historyTags at tap time, so the position must match
                // the list the current adapter was built over.
                TaggedValue taggedValue = new TaggedValue(10005);
                taggedValue.setTag(historyTags.get(position));
                org.greenrobot.eventbus.EventBus.getDefault().post(taggedValue);

                return true;
            }
        });
        hotLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TaggedValue taggedValue = new TaggedValue(10005);
                // Reads the hotTags field at tap time, so it sees the list swapped in by
                // onHotKeywordsResult.
                taggedValue.setTag(hotTags.get(position));
                org.greenrobot.eventbus.EventBus.getDefault().post(taggedValue);

                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // History is local and shown at once; hot keywords arrive later through
        // onHotKeywordsResult.
        loadHistory();
        ((HotKeywordCallbacks.HotKeywordView) getPresenter()).loadHotKeywords();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_empty_delete:
                // Storing an empty string makes loadHistory take its clearing branch.
                PrefUtils.putString(getHostContext(), PrefUtils.KEY_SEARCH_HISTORY, "");
                loadHistory();
                break;
        }
    }

    private void loadHistory() {
        String tag = PrefUtils.getString(getHostContext(), PrefUtils.KEY_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(tag)) {
            // Each comma-separated piece becomes a tag; for example, "a,b" adds "a" and "b" to
            // historyTags.
            String[] tagArray = tag.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                historyTags.add(tagArray[i]);
            }
        } else {
            // An empty or missing value clears the list, so the adapter below shows no tags.
            historyTags.clear();
        }
        // A fresh adapter is set on each call, so the layout redraws from the current list.
        historyLayout.setAdapter(new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tagBean) {
                return createTagView(parent, position, tagBean);
            }

            // 每一块的布局
            public View createTagView(FlowLayout parent, int position, String tagBean) {
                View view_empty_item = View.inflate(getHostContext(), R.layout.item_for_90_tag_hot, null);
                TextView tv = (TextView) view_empty_item.findViewById(R.id.tv_item_tag_hot_content);
                tv.setText(tagBean);
                return view_empty_item;
            }
        });
    }

    private void loadHot() {
        // A new adapter over the current hotTags object is needed because onHotKeywordsResult
        // replaces the list object rather than filling the old one.
        hotLayout.setAdapter(new TagAdapter<String>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tagBean) {
                return createTagView(parent, position, tagBean);
            }

            // 每一块的布局
            public View createTagView(FlowLayout parent, int position, String tagBean) {
                View view_empty_item = View.inflate(getHostContext(), R.layout.item_for_90_tag_hot, null);
                TextView tv = (TextView) view_empty_item.findViewById(R.id.tv_item_tag_hot_content);
                tv.setText(tagBean);
                return view_empty_item;
            }
        });
    }

    public HotKeywordCallbacks.HotKeywordView createHotPresenter() {
        return new SearchHotPresenter(this);
    }

    @Override
    public void onHotKeywordsResult(Call call, Response response, String data) {
        HotListBean hotListBean = HotListBean.getBean(data);
        // Only a reply with code "1" updates the tags; any other reply leaves the hot list as it
        // was.
        if (hotListBean.code.equals("1")) {
            // hotTags now refers to the reply's list; the handler message then rebuilds the layout
            // over it.
            hotTags = hotListBean.data;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

}
