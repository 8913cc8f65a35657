/*
 * Base callback class for login results with empty defaults; override onSuccess, onFailure or
 * onCancel as needed.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCUserBean;

public class SCCLoginListener {

    public void onSuccess(SCUserBean user) {

    }

    public void onFailure() {

    }

    public void onCancel() {

    }

}
