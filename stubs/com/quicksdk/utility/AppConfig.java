/*
 * Stand-in for QuickSDK's host class com.quicksdk.utility.AppConfig (the QuickSDK host framework
 * that loads this adapter is not part of this project): the game's config values, read from the
 * assets file developer_configs_elvovia.properties when the host calls init(Context) at start-up.
 */
package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties properties = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStreamReader reader = new InputStreamReader(
                context.getAssets().open("developer_configs_elvovia.properties"), "UTF-8")) {
            properties.clear();
            properties.load(reader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** null when the key is not configured (or init was not called). */
    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }
}
