/*
 * Static helpers the SDK calls from many places: device and app identifiers, request signing, an
 * account list kept on external storage, preference access and small UI conveniences. Signing
 * works in two steps. getPublicParams builds the URL-encoded common query from ElvoViaCenterSDK
 * and SConsts state. getParamsSign or getSignByParams then sorts the parameters, appends the app
 * key and hashes the result with md5. The account cache rereads and rewrites one JSON file through
 * AppCacheUtils on every update. activityList holds screens registered by addActivity until
 * closeAllActivity finishes and clears them.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * SDK常用工具类
 */
public class UtilTools {

    /**
     * 外部存储中的账号缓存: {"userNames":["name",...],"tokens":{"name":"token",...}}
     */
    private static final String USER_DIR = "SCCSDK";
    /**
     * AppCacheUtils uses this key as the file name inside SCCSDK.
     */
    private static final String USER_FILE = "scc_users.json";
    /**
     * Alphabet for genRandomNum: 26 lowercase letters and 10 digits, 36 characters in all.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Registered activities stay referenced until closeAllActivity, even ones that finished on
     * their own.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    /*----------------------------- 设备信息 -----------------------------*/

    /**
     * 设备号: ANDROID_ID(8-16位),取不到时生成16位随机串,由调用方缓存
     */
    public static String getUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty id, or a length outside 8..16, counts as unusable. The fallback is the
        // first 16 hex digits of a random UUID, so it differs on every call.
        if (TextUtils.isEmpty(id) || id.length() < 8 || id.length() > 16) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return id;
    }

    public static String getIMEI(Context context) {
        try {
            // Any exception, such as a missing phone permission or absent telephony service,
            // yields an empty string, as does a null id.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // Same pattern as getIMEI: any failure or a null address gives an empty string.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 渠道号: assets/developer_configs_elvovia.properties 中的 ELVOVIA_Channel
     */
    public static String getFromAssetsCid(Context context) {
        return SCC_GameCofigUtil.get_ELVOVIA_Channel(context);
    }

    /**
     * 渠道号: AndroidManifest 中 application 的 meta-data "ELVOVIA_Channel",没有时为0
     */
    public static int getChannelIdFromManifest(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf and trim accept a value stored as either a number or text. Text that
            // is not an integer throws, is logged, and the method returns 0.
            if (ai.metaData != null && ai.metaData.get("ELVOVIA_Channel") != null) {
                return Integer.parseInt(String.valueOf(ai.metaData.get("ELVOVIA_Channel")).trim());
            }
        } catch (Exception e) {
            SCCLogger.e("读取manifest渠道号失败:" + e.getMessage());
        }
        return 0;
    }

    /*----------------------------- 签名 -----------------------------*/

    /**
     * 参数签名: 按key排序(跳过sign和空值)拼成 k1=v1&k2=v2,直接接上appKey,取MD5(小写)
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts keys in natural String order, whatever map the caller passes.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // The sign key itself and null or empty values are skipped, so they never add a k=
            // pair.
            if ("sign".equals(e.getKey()) || TextUtils.isEmpty(e.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        String appKey = ElvoViaCenterSDK.getmAppKey();
        // The key follows the last value with no separator. Example: {b=2, a=1, sign=x, c=""} with
        // app key K hashes "a=1&b=2K". A null app key appends nothing.
        sb.append(appKey == null ? "" : appKey);
        return md5(sb.toString());
    }

    /**
     * 对url中?后的参数签名,规则同 getParamsSign
     */
    public static String getSignByParams(String url) {
        Map<String, String> params = new TreeMap<>();
        // With no '?', indexOf gives -1 and the whole string is parsed as the query.
        String query = url.substring(url.indexOf('?') + 1);
        try {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                // Pairs with no '=' or an empty name are dropped. Values are URL-decoded, so the
                // hash covers decoded values, as it does for a map passed to getParamsSign.
                if (i > 0) {
                    params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // A bad escape ends parsing early, and the pairs already collected are still signed.
            SCCLogger.e("签名参数解析失败:" + e.getMessage());
        }
        return getParamsSign(params);
    }

    /**
     * 公共参数,形如 k1=v1&k2=v2& (以&结尾)
     */
    public static String getPublicParams() {
        // Insertion order is kept, so gameId always comes first and appVersion last.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameId", "" + ElvoViaCenterSDK.getAppId());
        params.put("channelId", "" + ElvoViaCenterSDK.getChannelId());
        params.put("udid", ElvoViaCenterSDK.getUDID());
        params.put("uid", SConsts.CUR_UID);
        params.put("token", SConsts.CUR_TOKEN);
        params.put("sdkVersion", ElvoViaCenterSDK.SDK_VERSION);
        params.put("appVersion", ElvoViaCenterSDK.getAppVersion());
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Values are URL-encoded, with null sent as empty. Every pair ends with '&', e.g.
                // gameId=12&channelId=3&...&appVersion=1.0&, so callers can append more pairs
                // directly.
                sb.append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
            }
        } catch (Exception e) {
            // An encoding failure returns whatever was built so far.
            SCCLogger.e("公共参数编码失败:" + e.getMessage());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255 so %02x prints two lowercase digits; for
                // example, -1 becomes ff. A 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Returns an empty string if the digest or the encoding is unavailable.
            return "";
        }
    }

    /*----------------------------- 外部存储的账号缓存 -----------------------------*/

    /** 外部存储 SCCSDK/ 目录下的缓存,账号表存为 scc_users.json */
    private static AppCacheUtils userCache() {
        // Rooted at an SCCSDK folder on shared external storage; a new AppCacheUtils is made on
        // each call.
        return new AppCacheUtils(new File(Environment.getExternalStorageDirectory(), USER_DIR));
    }

    private static JSONObject readUsers() {
        try {
            String users = userCache().getString(USER_FILE);
            // A missing file gives an empty object. Malformed JSON is logged and also gives one,
            // so the next update overwrites the file with only the new data.
            if (users != null) {
                return new JSONObject(users);
            }
        } catch (Exception e) {
            SCCLogger.e("读取外部账号缓存失败:" + e.getMessage());
        }
        return new JSONObject();
    }

    private static void writeUsers(JSONObject users) {
        userCache().put(USER_FILE, users.toString());
    }

    /**
     * 外部存储中保存过的账号名,读取失败时为空列表
     */
    public static List<String> getUserNameList() {
        List<String> names = new ArrayList<>();
        JSONArray array = readUsers().optJSONArray("userNames");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
        return names;
    }

    /**
     * 账号名不在列表中时追加到末尾
     */
    public static void updateUserNameList(String userName) {
        // The duplicate test is exact and case-sensitive. It reads the file once, and the update
        // then reads it again.
        if (TextUtils.isEmpty(userName) || getUserNameList().contains(userName)) {
            return;
        }
        try {
            JSONObject users = readUsers();
            JSONArray array = users.optJSONArray("userNames");
            if (array == null) {
                array = new JSONArray();
                users.put("userNames", array);
            }
            // Appending keeps names in the order they were first saved.
            array.put(userName);
            writeUsers(users);
        } catch (Exception e) {
            SCCLogger.e("保存账号失败:" + e.getMessage());
        }
    }

    public static void saveUserToken(String userName, String token) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        try {
            JSONObject users = readUsers();
            JSONObject tokens = users.optJSONObject("tokens");
            if (tokens == null) {
                tokens = new JSONObject();
                users.put("tokens", tokens);
            }
            // A later call for the same name overwrites its token; a null token is stored as an
            // empty string.
            tokens.put(userName, token == null ? "" : token);
            writeUsers(users);
        } catch (Exception e) {
            SCCLogger.e("保存token失败:" + e.getMessage());
        }
    }

    public static String getTokenByUserName(String userName) {
        JSONObject tokens = readUsers().optJSONObject("tokens");
        // A missing file, tokens object or name each give an empty string.
        return tokens == null ? "" : tokens.optString(userName, "");
    }

    /*----------------------------- 本地存储 -----------------------------*/

    public static String get4Sp(Context context, String key) {
        // SConsts.SCC_USER names the preferences file; missing keys read as empty.
        return context.getSharedPreferences(SConsts.SCC_USER, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put2Sp(Context context, String key, String value) {
        context.getSharedPreferences(SConsts.SCC_USER, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 用户协议与隐私协议的勾选状态(与登录页共用 scc_yinsi_info / USER_LOGIN_YINSI)
     */
    public static boolean getXieYiByUserYinSi() {
        Context context = ElvoViaCenterSDK.getContext();
        // Returns false both before the SDK has a context and when nothing was saved.
        return context != null && context.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE)
                .getBoolean("USER_LOGIN_YINSI", false);
    }

    public static void saveUserByYinSi(boolean agree) {
        Context context = ElvoViaCenterSDK.getContext();
        // Without a context the choice is dropped, not stored.
        if (context != null) {
            context.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE).edit()
                    .putBoolean("USER_LOGIN_YINSI", agree).apply();
        }
    }

    /*----------------------------- 其它 -----------------------------*/

    /**
     * n位随机账号/密码(小写字母与数字)
     */
    public static String genRandomNum(int n) {
        // A fresh Random per call draws each character uniformly from the 36-character alphabet.
        // An n of 0 or less gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text, String label) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
        // label serves as both the clip label and the toast prefix; for example, label 账号 shows
        // 账号已复制.
        Toast.makeText(context, label + "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 两个时间(毫秒)之间相差的小时数
     */
    public static Double differHour(Long fromTime, Long toTime) {
        // Both Longs are unboxed, so a null argument throws. From 0 to 5,400,000 ms gives 1.5, and
        // an earlier toTime gives a negative result.
        return (toTime - fromTime) / (1000d * 60 * 60);
    }

    public static boolean existSDCard() {
        // Only storage mounted read-write counts; storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values: 10dp at density 2.75 is 27.5, and
        // adding 0.5 truncates to 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // x gets the default display's width and y its height, in the current orientation.
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    public static void showToast(String msg) {
        Context context = ElvoViaCenterSDK.getContext();
        // Without an SDK context the message is not shown.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * SDK页面登记后由 closeAllActivity 统一关闭
     */
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void closeAllActivity() {
        for (Activity activity : activityList) {
            // Activities already finishing are skipped, and the list is emptied afterward, so each
            // registration is finished at most once.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
