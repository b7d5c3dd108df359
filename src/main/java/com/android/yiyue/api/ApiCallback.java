package com.android.yiyue.api;

import com.android.yiyue.base.Result;

public interface ApiCallback {

    void onApiSuccess(Result result, String url);

    void onApiFailure(String jsonString, String exception, String url);

    void onApiStart(String url);



    void onApiLoading(long count, long current, String url);

    void onParseError(String jsonString, String url);


}
