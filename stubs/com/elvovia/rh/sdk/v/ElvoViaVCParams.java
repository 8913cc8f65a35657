/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.v.ElvoViaVCParams (the host framework
 * that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the plug-in's config
 * (DEBUG_MODES, ELVOVIA_CENTER_APPID, ELVOVIA_Channel, ELVOVIA_CENTER_APPKEY, SCC_CENTER_ShowSplash),
 * read by ElvoViaVSDK.init from the assets file developer_configs_elvovia.properties.
 */
package com.elvovia.rh.sdk.v;

import java.util.Properties;

public class ElvoViaVCParams {

    private final Properties values;

    public ElvoViaVCParams(Properties values) {
        this.values = values;
    }

    /** null for a missing key. */
    public String getString(String key) {
        String value = values.getProperty(key);
        return value == null ? null : value.trim();
    }

    /** "true" (any case) is true; anything else or a missing key is false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /** Throws NumberFormatException for a missing or non-numeric value. */
    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }
}
