/*
 * Base screen that locks portrait orientation, sets the status bar and reports pause and resume to
 * MobclickAgent. It also manages one loading dialog. showLoading builds a fresh dialog and posts
 * showDialogRunnable with a 500 ms delay, so work that ends sooner never shows it, and
 * dismissLoading cancels that post and closes a visible dialog. The loadingDialog field is the
 * state shared by the runnable, showLoading and dismissLoading.
 */
package com.norbelia.total.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelia.birthday.R;
import com.norbelia.total.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import app.util.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    private final Handler handler = new Handler();
    /**
     * The runnable reads the field when it runs, so it shows whichever dialog is current at that
     * moment.
     */
    private final Runnable showDialogRunnable = () -> showDelayedDialog(BaseActivity.this);

    /**
     * Does nothing if the dialog was cleared before the delay ran out.
     */
    public static void showDelayedDialog(BaseActivity activity) {
        LoadingDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showLoading() {
        // Clearing first cancels any earlier pending show, so at most one show is ever queued.
        dismissLoading();
        final LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setMessage(null);
        loadingDialog = new LoadingDialog(builder, R.style.LoadingDialog);
        // 延迟 500 毫秒再显示加载框
        handler.postDelayed(showDialogRunnable, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setStatusBar(this, false, R.color.color_main);
        StatusBarUtils.setDarkStatusBar(this, false);
    }

    /**
     * The pending show is always cancelled. While finishing, an open dialog is left to onDestroy,
     * which dismisses it. A dialog that never appeared keeps its reference until the next
     * showLoading.
     */
    public void dismissLoading() {
        // 移除回调，避免重复执行
        handler.removeCallbacks(showDialogRunnable);
        if (!isFinishing() || isDestroyed()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending show so the runnable cannot fire after destruction.
        dismissLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
