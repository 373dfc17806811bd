/*
 * A static rules screen: it shows its layout and finishes when the back area is tapped, with no
 * data, events or presenter.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;

/**
 * 规则说明
 */
public class RuleFor90Activity extends BaseActivity {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_rule;
    }

    @Override
    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        // BaseActivity implements View.OnClickListener, so the activity itself handles the tap and
        // onClick routes it by view id.
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is handled; taps on views with any other id do nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
