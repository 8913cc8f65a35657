/*
 * Carries the user side of the channel bridge. login and logout call the channel's user singleton,
 * and the results come back through the callbacks SdkAdapter registers, which call loginSuccessed,
 * loginFailed or logoutSuccessed here. userInfo holds the signed-in user: it is replaced on login
 * or account switch, cleared on logout, and read by getUserInfo and setGameRoleInfo. The enterGame
 * flag links login to role reporting, so the first non-create role update after a login is sent as
 * an enter-game event.
 */
package com.quicksdk.apiadapter.elvovia;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.p.ElvoViaVUser;

/**
 * <p>
 * 渠道SDK的用户接口实现类
 */
public class UserAdapter implements IUserAdapter {
    /**
     * Null until loginSuccessed or switchAccountSuccessed runs, and set back to null by
     * logoutSuccessed.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.tag;
    /**
     * Set by login and cleared by the first non-create setGameRoleInfo call after it.
     */
    private boolean enterGame = false;

    /**
     * 登录<p>
     * 调用渠道sdk登录<p>
     */
    @Override
    public void login(final Activity activity) {

        Log.d(tag, "login");
        try {

            // The flag is raised before the channel call, so it stays true even if login throws or
            // the channel reports a failure. The next non-create role update then still goes out
            // as type 3.
            enterGame = true;
            ElvoViaVUser.getInstance().login();

        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.LOGIN);
            loginFailed(ex);
        }

    }


    /**
     * 注销
     * 调用渠道sdk注销<p>
     */
    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {

            // Success is not reported here. It arrives later through the channel's logout or
            // switch-account callback, which calls logoutSuccessed.
            ElvoViaVUser.getInstance().logout();

        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.LOGOUT);
            logoutFailed(ex);
        }
    }


    /**
     * 设置游戏角色信息，提交给渠道sdk<p>
     * 创建角色、首次进入游戏和其余更新分别对应不同的数据类型<p>
     */
    @Override
    public void setGameRoleInfo(final Activity activity, GameRoleInfo info, boolean isCreate) {
        Log.d(tag, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(info);
        ElvoViaUserExtraBean userExtraBean = new ElvoViaUserExtraBean();
        // isCreate is tested first, so a create call right after login sends type 2 and leaves
        // enterGame set. For example, the calls create, update, update send 2, 3, 4.
        if (isCreate) {    //创建角色
            userExtraBean.setDataType(2);
        } else if (enterGame) { //进入游戏
            enterGame = false;
            userExtraBean.setDataType(3);
        } else {
            userExtraBean.setDataType(4); //修改角色
        }
        String gameName = AppConfig.getInstance().getConfigValue("game_name");
        // Expects a signed-in user, since getUserInfo returns the stored UserInfo, which is null
        // before login and after logout.
        userExtraBean.setSuid(getUserInfo(activity).getUID());
        userExtraBean.setUsername(getUserInfo(activity).getUserName());
        // A non-numeric server ID falls back to 1: "12" is sent as 12, but "s12" or an empty
        // string is sent as 1.
        userExtraBean.setServerID(Utiles.stringToInt(info.getServerID(),1));
        userExtraBean.setServerName(info.getServerName());
        userExtraBean.setRoleID(info.getGameRoleID());
        userExtraBean.setRoleName(info.getGameRoleName());
        userExtraBean.setRoleLevel(info.getGameRoleLevel());
        // The balance falls back to 0 when it is missing, not numeric or beyond int range. For
        // example, "99999999999" is sent as 0.
        userExtraBean.setMoneyNum(Utiles.stringToInt(info.getGameBalance(),0));
        userExtraBean.setRoleGameName(info.getProfession());
        userExtraBean.setOthers("1");
        userExtraBean.setGameName(gameName);
        userExtraBean.setMroleCTime(info.getRoleCreateTime());
        // Milliseconds divided by 1000 with integer division gives whole seconds, so 5999 ms
        // becomes "5".
        userExtraBean.setRoleLevelMTime("" + System.currentTimeMillis() / 1000);
        ElvoViaVUser.getInstance().submitExtraData(userExtraBean);

    }


    /**
     * 获取用户信息<p>
     * 未登录时返回null<p>
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /**
     * 登录成功
     * 调用完渠道sdk登录，成功后调用<p>
     * 调用quicksdk服务器接口进行登录验证<p>
     */
    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(tag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // The login notifier is passed to Connect along with the user, so this method does not
        // notify the game itself.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    /**
     * 登录失败<p>
     * 调用sdk登录失败接口<p>
     */
    public void loginFailed(Throwable ex) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A Throwable with no message passes null to onFailed; the String overload below maps
            // null to an empty string instead.
            QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 登录失败<p>
     * 调用sdk登录失败接口<p>
     */
    public void loginFailed(String content) {
        Log.e(tag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * 登录取消<p>
     * 调用sdk登录取消接口<p>
     */
    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * 切换账户成功<p>
     * 调用quicksdk服务器接口进行登录验证，结果回调给切换账户接口<p>
     */
    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(tag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // Same steps as loginSuccessed, but the result is routed to the switch-account notifier
        // instead of the login notifier.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * 切换账户失败
     * 调用sdk切换账户失败接口<p>
     */
    public void switchAccountFailed(String content) {
        Log.e(tag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * 切换账户取消<p>
     * 调用sdk切换账户取消接口<p>
     */
    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * 注销成功
     * 调用sdk注销成功接口<p>
     */
    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        // The user is cleared before the notifier runs, so a listener that calls getUserInfo
        // during onSuccess already gets null.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * 注销失败
     * 调用sdk注销失败接口<p>
     */
    public void logoutFailed(Throwable ex) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 注销失败
     * 调用sdk注销失败接口<p>
     */
    public void logoutFailed(String content) {
        Log.e(tag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
        }
    }


    /**
     * 获取UserAdapter的实例
     */
    public static UserAdapter getInstance() {
        // Lazy holder, like SdkAdapter's: one instance, created on the first call and shared by
        // the channel callbacks and the framework.
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

}
