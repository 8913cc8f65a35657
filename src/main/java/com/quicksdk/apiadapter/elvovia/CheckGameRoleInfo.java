package com.quicksdk.apiadapter.elvovia;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 提交角色信息前的检查：为空的字段填上默认值
 */
public class CheckGameRoleInfo {

    /**
     * "0" keeps the numeric fields parseable: the plug-in turns the role level into an int and
     * sends an empty level as 0 too; server id and balance are parsed by Utiles.stringToInt.
     */
    private static final String DEFAULT_VALUE = "0";

    public static void setGameRoleInfo(GameRoleInfo info) {
        Utiles.checkRoleInfo(info, DEFAULT_VALUE);
    }
}
