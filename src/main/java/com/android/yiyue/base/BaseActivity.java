/*
 * Each screen registers with AppManager in onCreate and leaves it in onDestroy. onCreate fills the
 * shared fields before super.onCreate, so they are already set while it runs. switchFragment
 * tracks the shown fragment in currentFragment and swaps fragments in the container from
 * getFragmentContentId. The success, failure and parse-error callbacks close the wait dialog, so
 * an override must call super or close the dialog itself.
 */
package com.android.yiyue.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.yiyue.AppContext;
import com.android.yiyue.AppManager;
import com.android.yiyue.R;
import com.android.yiyue.api.ApiCallback;

/**
 * Base of every screen: the shared fields, the wait dialog, fragment switching, and the server
 * callbacks, whose base versions close the wait dialog.
 */
public class BaseActivity extends FragmentActivity implements ApiCallback {

    protected BaseActivity _activity;
    protected AppContext ac;
    /** The intent's extras; empty when the intent carries none. */
    protected Bundle _Bundle;
    protected FragmentManager fm;

    private ProgressDialog waitDialog;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _activity = this;
        ac = (AppContext) getApplication();
        _Bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        fm = getSupportFragmentManager();
        // Runs after the shared fields are filled.
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, so it does not outlive the screen.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Light status bar with dark icons. Every caller passes false; the flag changes nothing. */
    protected void initImmersionBar(boolean fullScreen) {
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The container that switchFragment shows fragments in. */
    public int getFragmentContentId() {
        // A screen that uses switchFragment must override this with a real container id.
        return 0;
    }

    /** Shows target in the content container and hides the current one; both stay alive. */
    public void switchFragment(Fragment target) {
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A fragment added before is only shown again, so each fragment keeps its view and state
        // across switches.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(getFragmentContentId(), target);
        }
        // The commit runs at once, so the next call already sees isAdded. Allowing state loss
        // avoids an exception after the state is saved, but such a change may be missing when the
        // screen is restored.
        ft.commitNowAllowingStateLoss();
        currentFragment = target;
    }

    public void showWaitDialog() {
        showWaitDialog("加载中...", true);
    }

    public void showWaitDialog(String msg, boolean cancelable) {
        // No dialog is shown for a screen that is already finishing.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused for the screen's whole life; each call only updates its message and
        // whether it can be cancelled.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
        }
        waitDialog.setMessage(msg);
        waitDialog.setCancelable(cancelable);
        waitDialog.show();
    }

    /**
     * Behaves the same as showWaitDialog(msg, cancelable).
     */
    public void showLoginWaitDialog(String msg, boolean cancelable) {
        showWaitDialog(msg, cancelable);
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        hideWaitDialog();
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        hideWaitDialog();
    }

    @Override
    public void onApiStart(String tag) {
    }

    @Override
    public void onApiLoading(long count, long current, String tag) {
    }

    @Override
    public void onParseError(String json, String tag) {
        hideWaitDialog();
    }
}
