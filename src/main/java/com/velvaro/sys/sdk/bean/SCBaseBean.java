package com.velvaro.sys.sdk.bean;

/**
 * 实体类基类
 */
public class SCBaseBean {

}
