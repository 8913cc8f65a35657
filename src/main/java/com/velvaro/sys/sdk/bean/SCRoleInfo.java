/*
 * An immutable role snapshot built in one constructor call. isEmpty tests only the two string
 * fields.
 */
package com.velvaro.sys.sdk.bean;

import android.text.TextUtils;

/**
 * 上报的角色信息
 */
public class SCRoleInfo {

    private String roleName;
    private int roleLevel;
    private String roleServer;
    private int roleMoney;

    public SCRoleInfo(String roleName, int roleLevel, String roleServer, int roleMoney) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleServer = roleServer;
        this.roleMoney = roleMoney;
    }

    /**
     * 缺少角色名或区服时为 true
     */
    public boolean isEmpty() {
        // Level and money are never checked. For example, ("Ann", 0, "S1", 0) is not empty, while
        // ("Ann", 5, "", 9) is.
        return TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleServer);
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public int getRoleMoney() {
        return roleMoney;
    }
}
