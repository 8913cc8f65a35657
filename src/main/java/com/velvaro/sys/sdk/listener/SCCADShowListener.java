/*
 * Three outcomes of an ad query: an ad bean, failure, or error.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCAdPopBean;

/**
 * 广告查询结果
 */
public interface SCCADShowListener {

    void onSucess(SCAdPopBean bean);

    void onFailure();

    void onError();
}
