/*
 * Data holder for a version-check response, extending SCBaseBean with update, download url, sdk
 * and game version, file size, force and update-log fields. It is either built empty for the
 * setters to fill, or filled all at once through the seven-argument constructor, and toString
 * renders the fields as an ampersand-joined key=value string.
 */
package com.velvaro.sys.sdk.bean;

import java.text.MessageFormat;

/**
 * 版本号接口返回实体类
 */

public class SCVersionBeanSC extends SCBaseBean {

    private int isUpdate;
    private String downloadUrl;
    private String sdkVersion;
    private String gameVersion;
    private int fileSize;
    private int isForce;
    private String updateLog;

    public SCVersionBeanSC() {
    }

    /**
     * Arguments follow the field declaration order, with fileSize before isForce.
     */
    public SCVersionBeanSC(int isUpdate, String downloadUrl, String sdkVersion, String gameVersion, int fileSize, int isForce, String updateLog) {
        this.isUpdate = isUpdate;
        this.downloadUrl = downloadUrl;
        this.sdkVersion = sdkVersion;
        this.gameVersion = gameVersion;
        this.fileSize = fileSize;
        this.isForce = isForce;
        this.updateLog = updateLog;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    @Override
    public String toString() {
        // Here isForce comes before fileSize, the reverse of the field and constructor order.
        // MessageFormat formats the int arguments with the default locale's number format, so a
        // fileSize of 1048576 appears as 1,048,576 under an English locale, and a null string
        // prints as null.
        return MessageFormat.format("isUpdate={0}&downloadUrl={1}&sdkVersion={2}&gameVersion={3}&isForce={4}&fileSize={5}&updateLog={6}",
                isUpdate, downloadUrl, sdkVersion, gameVersion, isForce, fileSize, updateLog);
    }

}
