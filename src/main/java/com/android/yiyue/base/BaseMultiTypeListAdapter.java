package com.android.yiyue.base;

import android.content.Context;
import android.widget.AbsListView;

import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * A list whose rows are groups of models; a group's template is the item view type of its first
 * model.
 */
public class BaseMultiTypeListAdapter<Model extends Result> extends BaseListAdapter<ArrayList<Model>> {

    public BaseMultiTypeListAdapter(AbsListView listView, Context context, ArrayList<ArrayList<Model>> data,
                                    ArrayList<Class> templates, ListViewHelper<ArrayList<Model>> listViewHelper) {
        // Each row is a whole group, so data holds one list per shown row.
        super(listView, context, data, templates, listViewHelper);
    }

    @Override
    protected int typeOf(ArrayList<Model> group) {
        // An empty group uses template 0. Only the first model's type counts, so one group must
        // not mix models that need different templates.
        return group.isEmpty() ? 0 : group.get(0).getItemViewType();
    }
}
