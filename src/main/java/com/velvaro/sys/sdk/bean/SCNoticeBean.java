/*
 * A notice reference holding its id, navigation id and time as strings.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 公告
 */
public class SCNoticeBean {

    public String id;
    public String navId;
    public String time;
}
