/*
 * Collects a feedback report made of one issue type, optional text and up to four picked images,
 * then sends it through the presenter in two stages. Submitting uploads the picked files one at a
 * time. Each successful upload stores its returned URL and posts message 0, so uploadAdvice runs
 * again for the next index. Once every path is uploaded, the text, the type number and the URL
 * list are submitted together. A failed upload or a submit reply becomes message 1, which closes
 * the loading dialog and shows the message in a popup.
 */
package com.valtalia.duoduoguolin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.adapter.PhotoListAdapter;
import com.valtalia.duoduoguolin.base.BaseActivity;
import com.valtalia.duoduoguolin.base.Presenter;
import com.valtalia.duoduoguolin.bean.JsonObjectBean;
import com.valtalia.duoduoguolin.bean.ObjectBean;
import com.valtalia.duoduoguolin.bean.PhotoBean;
import com.valtalia.duoduoguolin.mvp.FileCallbacks;
import com.valtalia.duoduoguolin.popup.TipsPopup;
import com.valtalia.duoduoguolin.presenter.UploadPresenter;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.valtalia.duoduoguolin.util.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AdviceSubmitFor90Activity extends BaseActivity implements FileCallbacks.FileRequestCallback {
    /**
     * Request code that onActivityResult checks, so only results from the image picker are
     * accepted.
     */
    private static int REQUEST_CODE_IMAGE = 10000;
    private TextView titleView, descriptionView, photoCountView;
    private EditText contentEdit;
    private PhotoListAdapter photoAdapter;
    private int position;
    /**
     * Labels indexed by the position extra; the submitted type number is that index plus one.
     */
    private String[] issueTypes = new String[]{"投诉", "意见与建议", "卡顿", "界面错乱", "其他异常"};
    private List<PhotoBean> photoList = new ArrayList<PhotoBean>();
    /**
     * Local paths of the latest picker selection, uploaded in order; empty until a selection is
     * made.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    /**
     * Index of the next path in imagePaths to upload, which also equals the number of URLs
     * gathered so far.
     */
    private int uploadedCount = 0;
    /**
     * Upload and submit callbacks pass their results through this handler, so the next step and
     * the dialog work run on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 means one upload finished; go on with the next file or with the final
                // submit.
                case 0:
                    uploadAdvice();
                    break;
                // Message 1 carries the text to show, either from the server reply or the
                // network-error fallback.
                case 1:
                    dismissLoadingDialog();
                    TipsPopup tipsPopup = new TipsPopup(getActivity());
                    tipsPopup.setTitle("系统通知");
                    tipsPopup.setContent((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public Presenter createPresenter() {
        return createAdvicePresenter();
    }

    @Override
    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_advice_submit_title);
        descriptionView = (TextView) findViewById(R.id.tv_advice_submit_description);
        RelativeLayout contentEdtLayout = (RelativeLayout) findViewById(R.id.rl_advice_edt);
        contentEdit = (EditText) findViewById(R.id.edt_advice_submit_content);
        photoCountView = (TextView) findViewById(R.id.tv_advice_submit_photo_count);
        RecyclerView photoRcv = (RecyclerView) findViewById(R.id.rv_advice_submit);
        photoRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoListAdapter(R.layout.item_for_90_list_photo, photoList);
        photoRcv.setAdapter(photoAdapter);
        TextView submitButton = (TextView) findViewById(R.id.tv_advice_submit_submit);

        backLayout.setOnClickListener(this);
        // Tapping anywhere in the input area focuses the text box and opens the keyboard.
        contentEdtLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the image view of any item, whether the placeholder or a picked photo,
                // reopens the picker.
                switch (view.getId()) {
                    case R.id.iv_item_photo_list_image:
                        pickImages();
                        break;
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // Seeds the list with one placeholder entry flagged isFirst, so the list has an item to
        // tap before any images are picked.
        PhotoBean firstPhoto = new PhotoBean();
        firstPhoto.isFirst = true;
        photoList.add(firstPhoto);
        photoAdapter.replaceData(photoList);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The index defaults to 0 and must lie within 0 to 4, or showIssueText throws on the array
        // access.
        position = intent.getIntExtra("position", 0);
        showIssueText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_advice_edt:
                KeyboardUtil.showKeyboard(getActivity(), contentEdit);
                break;
            case R.id.tv_advice_submit_submit:
                // Starts the chain; with no images picked, uploadAdvice submits at once. The
                // dialog is closed only by message 1.
                showLoadingDialog();
                uploadAdvice();
                break;
        }
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_for_90_advice_submit;
    }

    public FileCallbacks.FileListView createAdvicePresenter() {
        return new UploadPresenter(this);
    }

    @Override
    public void onFileSuccess(Call call, Response response, String data) {
        JsonObjectBean jsonObjectBean = JsonObjectBean.getBean(data);
        // Code "1" marks a successful upload; only then is the url of the first returned object
        // taken.
        if (jsonObjectBean != null && jsonObjectBean.code.equals("1")) {
            uploadedCount++;
            uploadedUrls.add(jsonObjectBean.data.get(0).get("url").getAsString());
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        } else {
            // A failed or unreadable upload reply goes to the same popup path as a submit result,
            // which stops the upload chain.
            onSubmitResult(call, response, data);
        }
    }

    @Override
    public void onSubmitResult(Call call, Response response, String data) {
        ObjectBean objectBean = ObjectBean.getBean(data);
        Message message = new Message();
        message.what = 1;
        // Falls back to a fixed network-error text when the reply cannot be parsed.
        message.obj = objectBean != null ? objectBean.msg : "网络错误";
        handler.sendMessage(message);
    }

    private void showIssueText() {
        titleView.setText(issueTypes[position]);
        descriptionView.setText(issueTypes[position]);
        switch (position) {
        }
    }

    private void pickImages() {
        ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(true)
                .setSingleType(true)
                .setMaxCount(4)
                .setImageLoader(new ImageLoader())
                .start(getActivity(), REQUEST_CODE_IMAGE);
    }

    private void showPhotos(List<String> photos) {
        // The count shows only the picked paths and leaves out the placeholder; for example, three
        // picks show 3 while the list holds four entries.
        photoCountView.setText(photos.size() + "");
        // Rebuilt from scratch with the placeholder first, so it stays at index 0.
        photoList.clear();
        PhotoBean firstPhoto = new PhotoBean();
        firstPhoto.isFirst = true;
        photoList.add(firstPhoto);
        for (int i = 0; i < photos.size(); i++) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.image = photos.get(i);
            photoList.add(photoBean);
        }
        photoAdapter.replaceData(photoList);
    }

    private void uploadAdvice() {
        // True once every path has an uploaded URL. For example, with two paths it uploads index
        // 0, then index 1, and submits when the counter reaches 2. With no paths, 0 > -1 holds, so
        // it submits immediately.
        if (uploadedCount > imagePaths.size() - 1) {
            String content = "";
            // Empty input is sent as an empty string.
            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                content = contentEdit.getText().toString();
            }
            ((FileCallbacks.FileListView) getPresenter()).submitAdvice(content, position + 1, uploadedUrls);
        } else {
            ((FileCallbacks.FileListView) getPresenter()).showFile(new File(imagePaths.get(uploadedCount)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> images = data.getStringArrayListExtra("selectItems");
            // An empty selection keeps the previous images and the previous upload state.
            if (images.size() > 0) {
                imagePaths = images;
                // A new selection makes earlier uploads stale, so the counter and the URL list
                // restart for the new paths.
                uploadedCount = 0;
                uploadedUrls.clear();
                showPhotos(images);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track this screen's session.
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

        // Hides the keyboard that may have been opened from the input area.
        KeyboardUtil.hideKeyboard(getActivity(), contentEdit);
    }
}
