/*
 * Adapts a list of models to rows built by reflection from template classes, and reuses a recycled
 * row when the list view passes one. getItemViewType picks the template index through typeOf.
 * getView builds a new row only when there is nothing to reuse, hands it the list, this adapter
 * and the helper, then rebinds it with setBean on every call. notifyDataSetChanged tells the list
 * view first and then runs the stored runnable.
 */
package com.android.yiyue.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.yiyue.widget.pulltorefresh.helper.IDataAdapter;
import com.android.yiyue.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * Shows the list data with row templates: a row's template is templates.get(its item view type),
 * built with its (Context, int) constructor. The runnable set with setRunnable runs after every
 * notifyDataSetChanged.
 */
public class BaseListAdapter<Model> extends BaseAdapter implements IDataAdapter<ArrayList<Model>> {

    private final AbsListView listView;
    private final Context context;
    /**
     * Kept by reference and not copied, so changes made to the caller's list show here after
     * notifyDataSetChanged.
     */
    private final ArrayList<Model> data;
    private final ArrayList<Class> templates;
    private final ListViewHelper listViewHelper;
    private Runnable runnable;

    public BaseListAdapter(AbsListView listView, Context context, ArrayList<Model> data,
                           ArrayList<Class> templates, ListViewHelper listViewHelper) {
        this.listView = listView;
        this.context = context;
        this.data = data;
        this.templates = templates;
        this.listViewHelper = listViewHelper;
    }

    /** The template index of a row. */
    protected int typeOf(Model item) {
        // Items that are not Base, and null items, use template 0, since instanceof is false for
        // null.
        return item instanceof Base ? ((Base) item).getItemViewType() : 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least 1. Every value typeOf returns must be below this count, or
        // templates.get in getView throws IndexOutOfBoundsException.
        return Math.max(1, templates.size());
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(data.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a BaseTpl of the right template, because a ListView
        // reuses views only within one item view type.
        BaseTpl tpl = (BaseTpl) convertView;
        if (tpl == null) {
            int type = getItemViewType(position);
            try {
                // getConstructor finds only public constructors, so each template needs a public
                // (Context, int) one; without it the call ends in the IllegalStateException below.
                tpl = (BaseTpl) templates.get(type).getConstructor(Context.class, int.class).newInstance(context, type);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build the row template " + templates.get(type), e);
            }
            tpl.data = data;
            tpl.adapter = this;
            tpl.listViewHelper = listViewHelper;
        }
        // This runs for new and recycled rows alike, so setBean must set all row state from the
        // item and leave nothing from an earlier row.
        tpl.setBean(data.get(position), position);
        return tpl;
    }

    @Override
    public void notifyDataSetChanged() {
        // The runnable runs only after the list view has been told of the change.
        super.notifyDataSetChanged();
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }
}
