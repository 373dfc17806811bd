/*
 * Four-tab home screen. Each tab's clicks and the EventBus events 10006 to 10009 all go through
 * selectTab. selectTab clears the selected state on every icon and label, marks the chosen pair,
 * and shows that tab's fragment. The four fragments are built once. Home is added at start, and
 * each other tab is added on its first visit, then hidden or shown, so a tab keeps its views while
 * another is in front. currentFragment records which one is visible. Back must be pressed twice
 * within two seconds to end the process.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.ui.friends.FriendsFragment;
import com.valtalia.duoduoguolin.ui.friends.HomeFragment;
import com.valtalia.duoduoguolin.ui.friends.MallFragment;
import com.valtalia.duoduoguolin.ui.friends.MineFragment;
import com.valtalia.duoduoguolin.util.holder.TaggedValue;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFor90Activity extends BaseActivity {

    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    private TextView tabText1, tabText2, tabText3, tabText4;

    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private FriendsFragment friendsFragment;
    private MallFragment mallFragment;
    private MineFragment mineFragment;

    /**
     * Milliseconds of the last back press that showed the toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    // The tabs' fragments are made anew by initFragments, so none are restored from a saved state
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Lets onBaseEvent receive the tab events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        LinearLayout tab1 = findViewById(R.id.ll_main_tag_1);
        LinearLayout tab2 = findViewById(R.id.ll_main_tag_2);
        LinearLayout tab3 = findViewById(R.id.ll_main_tag_3);
        LinearLayout tab4 = findViewById(R.id.ll_main_tag_4);
        tabIcon1 = findViewById(R.id.iv_main_tag_1);
        tabIcon2 = findViewById(R.id.iv_main_tag_2);
        tabIcon3 = findViewById(R.id.iv_main_tag_3);
        tabIcon4 = findViewById(R.id.iv_main_tag_4);
        tabText1 = findViewById(R.id.tv_main_tag_1);
        tabText2 = findViewById(R.id.tv_main_tag_2);
        tabText3 = findViewById(R.id.tv_main_tag_3);
        tabText4 = findViewById(R.id.tv_main_tag_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // Order matters: selectTab(0) reaches switchFragment, which needs homeFragment set. With
        // currentFragment still null, that first call only records homeFragment, because the
        // transaction in initFragments has already added it.
        initFragments();
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main_tag_1:
                selectTab(0);
                break;
            case R.id.ll_main_tag_2:
                selectTab(1);
                break;
            case R.id.ll_main_tag_3:
                selectTab(2);
                break;
            case R.id.ll_main_tag_4:
                selectTab(3);
                break;
        }
    }

    // Events asking to switch to one of the four tabs
    @Subscribe
    public void onBaseEvent(TaggedValue event) {
        switch (event.index) {
            case 10006:
                selectTab(0);
                break;
            case 10007:
                selectTab(1);
                break;
            case 10008:
                selectTab(2);
                break;
            case 10009:
                selectTab(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is taken. Repeats from a held key, and all other
        // keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Example: with last press at 0, a press at 10000 ms differs by more than 2000, so the
        // toast shows and 10000 is stored. A press at 11500 differs by 1500, so the app exits. A
        // press at 12500 instead would differ by 2500 and show the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    private void initFragments() {
        homeFragment = new HomeFragment();
        friendsFragment = new FriendsFragment();
        mallFragment = new MallFragment();
        mineFragment = new MineFragment();
        // Only home is added here; the other three are added in switchFragment the first time
        // their tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, homeFragment).commit();
    }

    /**
     * Positions 0 to 3 match the tabs left to right. Any other value leaves no tab marked, and
     * showTabFragment then changes nothing.
     */
    private void selectTab(int position) {
        setTabSelected(tabIcon1, false);
        setTabSelected(tabIcon2, false);
        setTabSelected(tabIcon3, false);
        setTabSelected(tabIcon4, false);
        setTabSelected(tabText1, false);
        setTabSelected(tabText2, false);
        setTabSelected(tabText3, false);
        setTabSelected(tabText4, false);
        switch (position) {
            case 0:
                setTabSelected(tabIcon1, true);
                setTabSelected(tabText1, true);
                break;
            case 1:
                setTabSelected(tabIcon2, true);
                setTabSelected(tabText2, true);
                break;
            case 2:
                setTabSelected(tabIcon3, true);
                setTabSelected(tabText3, true);
                break;
            case 3:
                setTabSelected(tabIcon4, true);
                setTabSelected(tabText4, true);
                break;
        }
        showTabFragment(position);
    }

    private void setTabSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    private void showTabFragment(int position) {
        switch (position) {
            case 0:
                switchFragment(homeFragment);
                break;
            case 1:
                switchFragment(friendsFragment);
                break;
            case 2:
                switchFragment(mallFragment);
                break;
            case 3:
                switchFragment(mineFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        // Null only on the very first call, which needs no transaction. Later calls hide the
        // visible fragment, then add the target if it has never been added, or show it if it has.
        if (currentFragment == null) {
            currentFragment = fragment;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fl_main_container, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        // Keeps currentFragment as the one to hide on the next switch.
        currentFragment = fragment;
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
