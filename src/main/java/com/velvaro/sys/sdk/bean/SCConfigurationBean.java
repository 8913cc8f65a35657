/*
 * The field names must match the JSON keys for Gson to fill them. A missing key leaves its field
 * null, and that includes the lists.
 */
package com.velvaro.sys.sdk.bean;

import java.util.ArrayList;

/**
 * OPEN_GAME 返回的 data：登录界面标题、第三方登录、悬浮窗设置项（Gson 解析）
 */
public class SCConfigurationBean {

    public Title title;
    public ArrayList<ThridPartInfo> thirdPartyLogins;
    public ArrayList<Setting> setting;

    public static class Title {
        public String img;
        public String text;
    }

    public static class ThridPartInfo {
        public String name;
        public String logo;
        public String url;
    }

    public static class Setting {
        public String id;
        public String name;
        public String iconUrl;
        public String url;
    }
}
