/*
 * Callbacks for a request's start, loading progress, success, failure and parse error, each passed
 * a string tag.
 */
package com.android.yiyue.api;

import com.android.yiyue.base.Result;

public interface ApiCallback {

    void onApiSuccess(Result result, String tag);

    void onApiFailure(String code, String msg, String tag);

    void onApiStart(String tag);



    void onApiLoading(long count, long current, String tag);

    void onParseError(String jsonString, String tag);


}
