/*
 * The full OPEN_GAME reply as parsed by Gson; only data is exposed.
 */
package com.velvaro.sys.sdk.http.response;

import com.velvaro.sys.sdk.bean.SCConfigurationBean;

/**
 * OPEN_GAME 的完整返回（Gson 解析），配置在 data 中
 */
public class ConfigurationResponseSCC {

    private SCConfigurationBean data;

    public SCConfigurationBean getData() {
        return data;
    }
}
