/*
 * Shows a notice that the server returns as HTML, as the single row of a list. Creating the view
 * binds it, attaches the adapter and calls load(), which requests the order notice. onApiSuccess
 * accepts either an orderNotice or a projectNotice reply and passes its data string to show(),
 * which replaces the list content and notifies the adapter. Subclasses override load() to request
 * another text and reuse the same rendering, and the list view is handed to a scrollable layout so
 * an outer header scrolls with it.
 */
package com.android.yiyue.ui.mumu;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseFragment;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.ResultBean;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KnowFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Adapter's backing list; show() clears it before adding, so it holds at most one entry.
     */
    private List<String> datas = new ArrayList<String>();
    private ProjectListAdapter projectListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container here.
        View view = inflater.inflate(R.layout.fragment_list, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View v) {
        projectListAdapter = new ProjectListAdapter();
        listview.setAdapter(projectListAdapter);
        // Called after the adapter is created, because show() calls notifyDataSetChanged on it
        // when the reply arrives.
        load();
    }

    /** Fetches the notice; ProjectKnowFragment and projectNoticeFragment show other texts. */
    protected void load() {
        ac.api.orderNotice(this);
    }

    /** Shows html as the only row, so a rebuilt view or a second reply does not repeat it. */
    protected void show(String html) {
        datas.clear();
        datas.add(html);
        projectListAdapter.notifyDataSetChanged();
    }

    @Override
    public View getScrollableView() {
        return listview;
    }

    private class ProjectListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder myViewHolder;
            // Holder pattern: a row is inflated only when no recycled view is passed in, and its
            // TextView is cached in the tag so later calls skip findViewById.
            if (convertView == null) {
                myViewHolder = new MyViewHolder();
                convertView = View.inflate(_activity, R.layout.item_knowfragment, null);
                myViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

                convertView.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) convertView.getTag();
            }
            DecimalFormat df = new DecimalFormat("#.##");

            // From API 24 the overload with flags is used; FROM_HTML_MODE_LEGACY matches the
            // single-argument behaviour, which is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myViewHolder.tv_content.setText(Html.fromHtml(datas.get(position), Html.FROM_HTML_MODE_LEGACY));
            } else {
                myViewHolder.tv_content.setText(Html.fromHtml(datas.get(position)));
            }


            return convertView;
        }


        private class MyViewHolder {
            private TextView tv_content;
        }

    }


    @Override
    public void onApiSuccess(Result res, String url) {
        super.onApiSuccess(res, url);
        // Both notice urls share this path; the result is cast to ResultBean, whose data is the
        // HTML string.
        if ("orderNotice".equals(url) || "projectNotice".equals(url)) {
            ResultBean bean = (ResultBean) res;
            show(bean.getData());
        }


    }


}
