/*
 * Callbacks for a login or share outcome: a string result, a result map, an error or a cancel.
 */
package com.android.yiyue.share.model;

import java.util.HashMap;

public interface PlatformActionListener {
    void onSuccess(String result);

    void onComplete(HashMap<String, Object> resultMap);

    void onError();

    void onCancel();
}
