package com.android.yiyue.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.yiyue.AppContext;
import com.android.yiyue.api.ApiCallback;

/**
 * Base of every fragment. The fields are set on attach, before onCreateView; fm is the child
 * fragment manager, for pagers inside the fragment. The base callbacks close the host's wait
 * dialog.
 */
public class BaseFragment extends Fragment implements ApiCallback {

    protected BaseActivity _activity;
    protected AppContext ac;
    protected FragmentManager fm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, otherwise this cast throws.
        _activity = (BaseActivity) context;
        ac = (AppContext) context.getApplicationContext();
        // Fragments added through fm belong to this fragment, not to the host.
        fm = getChildFragmentManager();
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        // Closes the host's dialog, since a fragment has none of its own.
        _activity.hideWaitDialog();
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        _activity.hideWaitDialog();
    }

    @Override
    public void onApiStart(String tag) {
    }

    @Override
    public void onApiLoading(long count, long current, String tag) {
    }

    @Override
    public void onParseError(String json, String tag) {
        _activity.hideWaitDialog();
    }
}
