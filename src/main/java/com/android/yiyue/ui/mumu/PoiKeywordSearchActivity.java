/*
 * Lets the user search for a place by keyword and hands the chosen one back to the caller. A
 * search click runs the device Geocoder for up to ten matches, on its own callback from API 33 and
 * on a worker thread before that, and both paths end in show() on the main thread. show() fills
 * two parallel lists, the Address objects and their display names, in the same order, so a tapped
 * row index also picks its Address. pick() copies the name and coordinates into a PoiAddressBean,
 * sets it as the result and closes the screen.
 */
package com.android.yiyue.ui.mumu;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.bean.mumu.PoiAddressBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keyword place search: the keyword is looked up with the device's Geocoder, and the tapped
 * place goes back to the caller as RESULT_OK with a PoiAddressBean under "obj".
 */
public class PoiKeywordSearchActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Created once in onCreate with the device locale, so results come back in the user's
     * language.
     */
    private Geocoder geocoder;
    /**
     * Kept index for index with the adapter's rows; show() clears and refills both together, and
     * the row click relies on this.
     */
    private final List<Address> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_keyword_search);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("搜索地点")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        geocoder = new Geocoder(this, Locale.getDefault());
        // The adapter gets its own empty list, so show() changes it only through clear() and
        // add().
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid here because addresses was filled in the same order as the
                // adapter rows.
                pick(addresses.get(position));
            }
        });
    }

    @OnClick({R.id.tv_search})
    public void click(View v) {
        // Trimmed so that a keyword of only spaces counts as empty and shows the prompt toast
        // instead of searching.
        final String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            UIHelper.showToast("请输入地点关键字");
            return;
        }
        // Every path below ends in show(), which hides this dialog again.
        showWaitDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for at most ten matches; on API 33 and up the result comes through this
            // listener instead of a blocking call.
            geocoder.getFromLocationName(keyword, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> found) {
                    // The list and the wait dialog are views, so the result is moved to the main
                    // thread before show() touches them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(found);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any geocoder error becomes null, which show() reports as a failed
                            // search.
                            show(null);
                        }
                    });
                }
            });
        } else {
            // Before API 33 the lookup blocks while it does I/O, so it runs on a new thread to
            // keep the main thread free.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> found = null;
                    try {
                        // On IOException found stays null, so the user sees the failure toast, not
                        // the "nothing found" toast.
                        found = geocoder.getFromLocationName(keyword, 10);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A final copy, because the Runnable below can only capture final locals.
                    final List<Address> result = found;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(result);
                        }
                    });
                }
            }).start();
        }
    }

    /** Lists the places found; null means the lookup failed. */
    private void show(List<Address> found) {
        hideWaitDialog();
        // Both lists are cleared before the null check, so old results never stay on screen or
        // stay tappable after a failed search.
        addresses.clear();
        adapter.clear();
        if (found == null) {
            UIHelper.showToast("搜索失败，请重试");
            return;
        }
        // An empty list shows its own toast; the loop then adds nothing, and the list stays blank.
        if (found.isEmpty()) {
            UIHelper.showToast("未找到相关地点");
        }
        for (Address a : found) {
            addresses.add(a);
            adapter.add(name(a));
        }
    }

    private static String name(Address a) {
        // getMaxAddressLineIndex() is -1 when the Address has no address lines; in that case the
        // feature name is used.
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
    }

    private void pick(Address a) {
        PoiAddressBean bean = new PoiAddressBean();
        bean.detailAddress = name(a);
        // The coordinates go into the bean as text; a latitude of 31.23 becomes "31.23".
        bean.latitude = String.valueOf(a.getLatitude());
        bean.longitude = String.valueOf(a.getLongitude());
        setResult(RESULT_OK, new Intent().putExtra("obj", bean));
        finish();
    }
}
