/*
 * Lets the user pick a city and returns its name to the calling activity as the "city" extra with
 * RESULT_OK. On create it builds the views, asks for hot cities and starts a one-shot location
 * fix. When the gethot response arrives, onApiSuccess merges the hot names with the bundled
 * city.json areas and sorts them by pinyin. It then fills both the full list and the cityData list
 * that the search box filters. The side letter bar scrolls the full list to a letter, typing swaps
 * the full list for the search list, and the location listener reports its outcome to the
 * adapter's locate entry, which can be tapped to try again.
 */
package com.android.yiyue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.adapter.AreasBean;
import com.android.yiyue.adapter.City;
import com.android.yiyue.adapter.CityListAdapter;
import com.android.yiyue.adapter.CitySearchAdapter;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.ImgsBean;
import com.android.yiyue.utils.PinyinUtils;
import com.android.yiyue.utils.ReadAssetsFileUtil;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.widget.cityselect.CityPickerBean;
import com.android.yiyue.widget.cityselect.GsonUtil;
import com.android.yiyue.widget.cityselect.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityPickerActivity extends BaseActivity {

    private TopBarView topbar;
    private EditText et_content;
    private ListView mListView, lv_search;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    private RelativeLayout rl_city;
    private CitySearchAdapter searchAdapter;
    /**
     * The client and its option are replaced by each getLocation call.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Full, pinyin-sorted list that the search filters; it stays empty until the gethot response
     * is handled, so a search before then matches nothing.
     */
    private ArrayList<City> cityData = new ArrayList<City>();
    /**
     * One list reused for every search: it is cleared and refilled on each edit and handed to
     * searchAdapter by the same reference.
     */
    private ArrayList<City> searchData = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_city_list);
        initImmersionBar(false);
        // Order matters: initView creates the adapters that initData and getLocation call into.
        initView();
        initData();
        getLocation();
    }

    protected void initView() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setTitle("城市选择")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        rl_city = findViewById(R.id.rl_city);
        lv_search = findViewById(R.id.lv_search);
        mListView = (ListView) findViewById(R.id.listview_all_city);
        et_content = (EditText) findViewById(R.id.et_content);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        // Each letter touched scrolls the full list to the position the adapter gives for that
        // letter.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        searchAdapter = new CitySearchAdapter(this);
        lv_search.setAdapter(searchAdapter);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit on the trimmed text, using a plain case-sensitive
                // substring test on each name, so typing "  ab " keeps every name containing "ab";
                // empty or blank input clears the results and shows the full list again.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchData.clear();
                    for (int i = 0; i < cityData.size(); i++) {
                        if (cityData.get(i).getName().contains(s.toString().trim())) {
                            searchData.add(cityData.get(i));
                        }
                    }
                    searchAdapter.setData(searchData);
                    lv_search.setVisibility(View.VISIBLE);
                    rl_city.setVisibility(View.GONE);
                } else {
                    searchData.clear();
                    lv_search.setVisibility(View.GONE);
                    rl_city.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the list from city.json alone: each top-level area, with full-width spaces removed
     * from its name, and each of its children, marked hot when is_hot is 1. The result goes to the
     * adapter sorted but is not stored in cityData, so the search does not see it.
     */
    public void getCityData() {
        String json = ReadAssetsFileUtil.getJson(this, "city.json");
        CityPickerBean pickerBean = GsonUtil.getBean(json, CityPickerBean.class);
        // The set drops entries only as far as City's equals and hashCode count them equal.
        Set<City> set = new HashSet<>();
        for (AreasBean item : pickerBean.data.areas) {
            String name = item.name.replace("　", "");
            set.add(new City(item.id, name, PinyinUtils.getPinYin(name), item.is_hot == 1));
            for (AreasBean.ChildrenBeanX subItem : item.children) {
                set.add(new City(subItem.id, subItem.name, PinyinUtils.getPinYin(subItem.name), subItem.is_hot == 1));
            }
        }
        List<City> cityBeenList = new ArrayList<>(set);
        Collections.sort(cityBeenList, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        mCityAdapter.setData(cityBeenList);
    }

    protected void initData() {
        getHosCity();
        // Both city lists end the activity the same way: the tapped name goes back as the "city"
        // extra with RESULT_OK.
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent intent = new Intent();
                intent.putExtra("city", name);
                _activity.setResult(RESULT_OK, intent);
                _activity.finish();
            }

            @Override
            public void onLocateClick() {
                // Shows the locating state before a fresh request; getLocation then replaces the
                // old client.
                mCityAdapter.updateLocateState(CityListAdapter.LOCATING, null);
                getLocation();
            }
        });
        searchAdapter.setOnCityClickListener(new CitySearchAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent intent = new Intent();
                intent.putExtra("city", name);
                _activity.setResult(RESULT_OK, intent);
                _activity.finish();
            }

        });
    }

    private void getHosCity() {
        // The reply comes back through onApiSuccess with the tag gethot.
        ac.api.gethot(this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        // The base handling runs for every tag first; only gethot is handled here.
        super.onApiSuccess(res, tag);
        if ("gethot".equals(tag)) {
            ImgsBean bean = (ImgsBean) res;
            Set<City> set = new HashSet<>();
            // Hot names carry id -1 and the hot flag. They enter the set before the city.json
            // entries, and HashSet.add keeps an existing element, so where City counts two entries
            // equal the hot one stays.
            for (String item : bean.getData()) {
                set.add(new City(-1, item, PinyinUtils.getPinYin(item), true));
            }

            String json = ReadAssetsFileUtil.getJson(this, "city.json");
            CityPickerBean pickerBean = GsonUtil.getBean(json, CityPickerBean.class);
            for (AreasBean item : pickerBean.data.areas) {
                String name = item.name.replace("　", "");
                // Top-level areas go in as not hot here whatever their is_hot field says; only
                // children keep their is_hot value.
                set.add(new City(item.id, name, PinyinUtils.getPinYin(name), false));
                for (AreasBean.ChildrenBeanX subItem : item.children) {
                    set.add(new City(subItem.id, subItem.name, PinyinUtils.getPinYin(subItem.name), subItem.is_hot == 1));
                }
            }
            // The field is replaced by a new list, and the search watcher reads the field on each
            // edit, so it sees the new data from then on.
            cityData = new ArrayList<>(set);
            // Plain String.compareTo on the pinyin orders by character code, so a pinyin starting
            // with b comes before one starting with s.
            Collections.sort(cityData, new Comparator<City>() {
                @Override
                public int compare(City lhs, City rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });
            mCityAdapter.setData(cityData);
        }
    }

    private void getLocation() {
        try {
            // Each call creates a new client and releases the previous one, so onDestroy only has
            // the latest one to release.
            if (mLocationClient != null) mLocationClient.onDestroy();
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            // If the client cannot be created, the locate entry shows FAILED and no fix is
            // requested.
            mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//获取一次定位结果
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored, leaving the locate entry in whatever state it had, such as
            // LOCATING after a retry.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    if (amapLocation.getCity() == null || amapLocation.getCity().equals("")) {
                        mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
                    } else {
                        mCityAdapter.updateLocateState(CityListAdapter.SUCCESS, amapLocation.getCity().replace("市", ""));
                    }
                    // stopLocation is called only on this success path.
                    mLocationClient.stopLocation();//停止定位
                } else {
                    mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.e("高德地图", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null here when client creation failed on the first attempt.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
