/*
 * Search screen with two fragments in one container: a history fragment shown first and a result
 * fragment shown once a search runs. A search starts either from the submit button with non-empty
 * input or from EventBus event 10005, whose tag is the query. Both paths switch to the results
 * fragment and pass the query to its presenter's showSearchResult. Both then add the query to a
 * comma-separated history string in preferences. Switching hides the visible fragment and adds or
 * shows the target, with currentFragment tracking which one is in front.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks;
import com.valtalia.duoduoguolin.ui.friends.SearchEmptyFragment;
import com.valtalia.duoduoguolin.ui.friends.SearchResultFragment;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFor90Activity extends BaseActivity {

    private Fragment currentFragment;
    private SearchEmptyFragment historyFragment;
    private SearchResultFragment resultFragment;

    private EditText searchInput;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Lets onBaseEvent receive event 10005; onDestroy unregisters.
        EventBus.getDefault().register(this);
        RelativeLayout back = findViewById(R.id.rl_back);
        searchInput = findViewById(R.id.edt_search_content);
        TextView submit = findViewById(R.id.tv_search_submit);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        initFragments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search_submit:
                // An empty field does nothing: no switch, no search and no history entry.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    showFragment(1);
                    ((SearchCallbacks.SearchView) resultFragment.getPresenter()).showSearchResult(searchInput.getText().toString());
                    saveSearchHistory();
                }
                break;
        }
    }

    @Subscribe
    public void onBaseEvent(TaggedValue event) {
        // The tag must be a String, or the casts below fail.
        if (event.index == 10005) {
            showFragment(1);
            ((SearchCallbacks.SearchView) resultFragment.getPresenter()).showSearchResult((String) event.tag);
            // The query is written into the field before saveSearchHistory, because that method
            // reads the field, not the event.
            searchInput.setText((String) event.tag);
            // Puts the cursor after the last character of the inserted text.
            searchInput.setSelection(searchInput.length());
            saveSearchHistory();
        }
    }

    private void initFragments() {
        historyFragment = new SearchEmptyFragment();
        resultFragment = new SearchResultFragment();
        // Only the history fragment is added now; resultFragment is added the first time
        // showFragment(1) runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_container, historyFragment).commit();
        // Set here so the first switch hides the history fragment instead of only recording the
        // target.
        currentFragment = historyFragment;
    }

    private void showFragment(int index) {
        switch (index) {
            case 0:
                switchFragment(historyFragment);
                break;
            case 1:
                switchFragment(resultFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        // After initFragments this is never null, so every call runs a transaction.
        if (currentFragment == null) {
            currentFragment = fragment;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fl_search_container, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        currentFragment = fragment;
    }

    /**
     * History is stored as entries each followed by a comma, such as "shoes,hat,". split drops the
     * trailing empty piece, giving ["shoes","hat"]. Searching "hat" matches and returns without
     * writing. Searching "cap" appends "cap," to give "shoes,hat,cap,". An empty stored string
     * splits to [""], so the first query is stored as "cap,".
     */
    private void saveSearchHistory() {
        String searchContent = PrefUtils.getString(getActivity(), PrefUtils.KEY_SEARCH_HISTORY);
        String[] searchItems = searchContent.split(",");
        for (int i = 0; i < searchItems.length; i++) {
            if (searchItems[i].equals(searchInput.getText().toString())) {
                return;
            }
        }
        StringBuilder builder = new StringBuilder(searchContent).append(searchInput.getText().toString()).append(",");
        PrefUtils.putString(getActivity(), PrefUtils.KEY_SEARCH_HISTORY, builder.toString());
    }

    @Override
    public Presenter createPresenter() {
        return null;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
