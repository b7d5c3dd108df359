/*
 * Shows an AMap map screen with a back button that closes it. onCreate sets the layout, binds
 * views, passes the saved state to the MapView and keeps its AMap. The later lifecycle callbacks
 * forward to the MapView so the map resumes, pauses and is destroyed along with the activity.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;

public class WaitDrivingerActivity extends BaseActivity {
    @BindView(R.id.map_mv)
    MapView map_mv;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_drivinger);
        // Binding must follow setContentView, or map_mv would still be null on the next line.
        ButterKnife.bind(this);
        map_mv.onCreate(savedInstanceState);
        aMap = map_mv.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_mv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_mv.onDestroy();
    }

    @OnClick({R.id.iv_back})
    public void click(View v) {
        // Only iv_back is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
