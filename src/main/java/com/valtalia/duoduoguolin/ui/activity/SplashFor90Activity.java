/*
 * Shows a splash screen that asks for phone-state permission and, after a fixed three-second
 * countdown, opens the login page when no token is stored or the main page otherwise, then closes
 * itself. The countdown starts right after the permission request, so the jump does not wait for
 * the user's answer. A denied permission only shows a short toast.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.util.ActionUtil;
import com.valtalia.duoduoguolin.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashFor90Activity extends BaseActivity {

    private FrameLayout adContainer;

    private CountDownTimer splashTimer;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_splash;
    }

    @Override
    public Presenter newPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initView() {
        adContainer = (FrameLayout) findViewById(R.id.fl_splash_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        requestPhonePermission();

        // The timer runs 3000 ms in total with 1000 ms ticks. onTick does nothing; only onFinish
        // matters.
        splashTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                jumpToNextPage();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

    }

    private void requestPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults array, as happens when the request is cancelled, counts as a
            // failure just like a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void jumpToNextPage() {
        // A missing token and an empty token both count as logged out. finish() then takes the
        // splash off the back stack, so Back does not return to it.
        if (TextUtils.isEmpty(PrefUtils.getString(getActivity(), PrefUtils.KEY_TOKEN))) {
            ActionUtil.openLogin(getActivity());
        } else {
            ActionUtil.openMain(getActivity());
        }
        finish();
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

        // Cancelling keeps a pending onFinish from opening another page after the splash is gone,
        // e.g. when the user leaves within the three seconds.
        splashTimer.cancel();
    }
}
