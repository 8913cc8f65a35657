/*
 * A popup ad record with public fields and accessors, for filling from data. id can be set but has
 * no getter. The other text fields have both a getter and a setter.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 弹窗广告
 */
public class SCAdPopBean {

    /**
     * The fields are public, so they can be read and written directly as well as through the
     * accessors.
     */
    public String id;
    public String url;
    public String title;
    public String subTitle;
    public String titleIcon;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
