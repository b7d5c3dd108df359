package com.android.yiyue.ui.mumu;

/**
 * 项目详情: the project's content, handed over by ProjectDetailActivity as the "info" argument.
 */
public class ProjectKnowFragment extends KnowFragment {

    @Override
    protected void load() {
        // The content comes from the "info" argument, not from a request.
        show(getArguments().getString("info"));
    }
}
