package com.android.yiyue.ui.mumu;

/**
 * 预定须知: the booking notice of ProjectDetailActivity.
 */
public class projectNoticeFragment extends KnowFragment {

    @Override
    protected void load() {
        // The fragment itself is passed as the receiver of the request.
        ac.api.projectNotice(this);
    }
}
