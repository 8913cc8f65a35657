/*
 * Reads string settings from properties files bundled in the app's assets. Seven getters each open
 * one fixed asset, load it with Properties, pull out a single key and return it, logging a message
 * when the value is present but empty. getAssetPropConfig instead loads any named asset as UTF-8
 * and copies every trimmed entry into a new map. No state is kept between calls, and none of the
 * methods depends on another having run first.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Each getter below reopens developer_configs_elvovia.properties from assets on every call;
 * nothing is cached, so repeated lookups reread the file.
 */
public class SCC_GameCofigUtil {

    public static String get_ELVOVIA_TAP_WEB(Context context) {
        // Starts as the empty string, so a failed open or load returns "" rather than null.
        String elvovia_tap_web = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            // getProperty returns null when the key is absent, and that null is what the method
            // returns; the empty check below does not log it, because "".equals(null) is false.
            elvovia_tap_web = properties
                    .getProperty("elvovia_tap_web");
            if ("".equals(elvovia_tap_web)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            // The exception is only printed, so the caller still receives the empty-string
            // default.
            e.printStackTrace();
        }
        return elvovia_tap_web;
    }

    public static String get_ELVOVIA_TAP_APPID(Context context) {
        String elvovia_tap_appId = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            elvovia_tap_appId = properties
                    .getProperty("elvovia_tap_appId");
            if ("".equals(elvovia_tap_appId)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return elvovia_tap_appId;
    }


    public static String getElvoviaGameActvity(Context context) {
        String elvovia_game_actvity = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            elvovia_game_actvity = properties
                    .getProperty("elvovia_Game_actvity");
            if ("".equals(elvovia_game_actvity)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return elvovia_game_actvity;
    }

    public static String getshunchen_SCREEN(Context context) {
        String elvovia_SCREEN = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            elvovia_SCREEN = properties
                    .getProperty("elvovia_SCREEN");
            if ("".equals(elvovia_SCREEN)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return elvovia_SCREEN;
    }

    public static String get_ELVOVIA_Channel(Context context) {
        String ELVOVIA_Channel = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            // Looked up with this exact mixed case; a key written as elvovia_channel would not
            // match.
            ELVOVIA_Channel = properties
                    .getProperty("ELVOVIA_Channel");
            if ("".equals(ELVOVIA_Channel)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ELVOVIA_Channel;
    }


    public static String get_ELVOVIA_APPID(Context context) {
        String ELVOVIA_APPID = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            ELVOVIA_APPID = properties
                    .getProperty("ELVOVIA_APPID");
            if ("".equals(ELVOVIA_APPID)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ELVOVIA_APPID;
    }

    public static String get_Elvovia_LOGIN_TYPE(Context context) {
        String elvovia_LOGIN_TYPE = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            properties.load(in);
            elvovia_LOGIN_TYPE = properties
                    .getProperty("elvovia_LOGIN_TYPE");
            if ("".equals(elvovia_LOGIN_TYPE)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return elvovia_LOGIN_TYPE;
    }

    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        // try-with-resources closes the reader, and with it the asset stream, whether loading
        // succeeds or throws.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), "UTF-8")) {
            Properties pro = new Properties();
            pro.load(reader);
            Map<String, String> result = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                // Properties.load already strips leading whitespace, and trim also removes
                // trailing spaces, so a value written as "abc  " is stored as "abc".
                String keyStr = entry.getKey().toString().trim();
                String keyVal = entry.getValue().toString().trim();
                // Keys are unique in Properties, but two of them can become the same text after
                // trimming; only the first one the iteration reaches, in no fixed order, is kept.
                if (!result.containsKey(keyStr)) {
                    result.put(keyStr, keyVal);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
