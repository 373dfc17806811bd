/*
 * Shows a centered tips popup whose title and content are set after construction, plus an optional
 * copy button that puts caller-supplied text on the clipboard. The window dims the activity to 70%
 * alpha and is already showing when the constructor returns, so setTitle, setContent and
 * setCopyText update a visible window. Copying does not dismiss the popup. Only the close icon or
 * an outside touch closes it, and the dismiss listener then restores full alpha.
 */
package com.valtalia.duoduoguolin.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.util.AppUtils;

public class TipsPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private FrameLayout goldContainer;
    private TextView titleView;
    private TextView contentView;
    private TextView copyView;
    private String copyText;

    public TipsPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_tips, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleView = view.findViewById(R.id.tv_pop_tips_title);
        contentView = view.findViewById(R.id.tv_pop_tips_content);
        copyView = view.findViewById(R.id.tv_pop_tips_copy);
        ImageView closeView = view.findViewById(R.id.iv_pop_close);
        goldContainer = view.findViewById(R.id.fl_pop_achieve_gold_container);

        copyView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(activity, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_close:
                dismiss();
                break;

            case R.id.tv_pop_tips_copy:
                copyToClipboard();
                break;
        }
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public void setContent(String str) {
        contentView.setText(str);
    }

    /**
     * Calling this reveals the copy button. The stored text is read only when the button is
     * tapped, so a later call replaces what gets copied.
     */
    public void setCopyText(String str) {
        copyText = str;
        copyView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts copyText on the primary clipboard as plain text under the label "Label", then shows a
     * short toast confirming the copy while the popup stays open.
     */
    private void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", copyText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
