/*
 * Static helpers: two number parsers that return a caller-given default instead of throwing, and a
 * filler that writes a default into each empty field of a role record.
 */
package com.quicksdk.apiadapter.elvovia;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class Utiles {

    private static final String TAG = ActivityAdapter.tag;

    /**
     * Long.valueOf throws NumberFormatException for null, empty, non-numeric or out-of-range text;
     * the catch logs it and returns the default. For example, "42" gives 42 and "4x" gives
     * defaultData.
     */
    public static long stringToLong(String data, long defaultData) {
        try {
            return Long.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: " + e.toString());
            return defaultData;
        }

    }

    /**
     * Same pattern for int: "2147483648" is out of int range and returns defaultData, as null or
     * "abc" would.
     */
    public static int stringToInt(String data, int defaultData) {
        try {
            return Integer.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToInt: " + e.toString());
            return defaultData;
        }
    }

    /**
     * 将角色信息中为空的字段填充为默认值
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo roleInfo, String defaultValue) {
        Log.d(TAG, "checkRoleInfo: ");
        // TextUtils.isEmpty is true for both null and "", so either one is replaced. The record is
        // changed in place, and the same object is returned.
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            Log.e(TAG, "checkRoleInfo: getServerID is " + roleInfo.getServerID());
            roleInfo.setServerID(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getServerName())) {
            Log.e(TAG, "checkRoleInfo: getServerName is " + roleInfo.getServerName());
            roleInfo.setServerName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + roleInfo.getGameRoleName());
            roleInfo.setGameRoleName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + roleInfo.getGameRoleID());
            roleInfo.setGameRoleID(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameBalance())) {
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + roleInfo.getGameBalance());
            roleInfo.setGameBalance(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getVipLevel())) {
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + roleInfo.getVipLevel());
            roleInfo.setVipLevel(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleLevel())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + roleInfo.getGameRoleLevel());
            roleInfo.setGameUserLevel(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyName())) {
            Log.e(TAG, "checkRoleInfo: getPartyName is " + roleInfo.getPartyName());
            roleInfo.setPartyName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + roleInfo.getRoleCreateTime());
            roleInfo.setRoleCreateTime(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyId())) {
            Log.e(TAG, "checkRoleInfo: getPartyId is " + roleInfo.getPartyId());
            roleInfo.setPartyId(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleGender())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + roleInfo.getGameRoleGender());
            roleInfo.setGameRoleGender(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRolePower())) {
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + roleInfo.getGameRolePower());
            roleInfo.setGameRolePower(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyRoleId())) {
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + roleInfo.getPartyRoleId());
            roleInfo.setPartyRoleId(defaultValue);
        }
        // 工会职位名称
        if (TextUtils.isEmpty(roleInfo.getPartyRoleName())) {
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + roleInfo.getPartyRoleName());
            roleInfo.setPartyRoleName(defaultValue);
        }
        // 角色职业
        if (TextUtils.isEmpty(roleInfo.getProfession())) {
            Log.e(TAG, "checkRoleInfo: getProfession is " + roleInfo.getProfession());
            roleInfo.setProfession(defaultValue);
        }
        // 角色职业id
        if (TextUtils.isEmpty(roleInfo.getProfessionId())) {
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + roleInfo.getProfessionId());
            roleInfo.setProfessionId(defaultValue);
        }
        // The friend list is filled with "{}" rather than defaultValue, so an empty list is stored
        // as an empty JSON object text.
        if (TextUtils.isEmpty(roleInfo.getFriendlist())) {
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + roleInfo.getFriendlist());
            roleInfo.setFriendlist("{}");
        }
        return roleInfo;
    }
}
