/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.b.ElvoViaLoginBean (the host framework
 * that loads the plug-in com.elvovia.fuses.sdk is not part of this project): a channel login result.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaLoginBean {

    private final boolean suc;
    private final String suid;
    private final String username;
    private final String token;

    public ElvoViaLoginBean(boolean suc, String suid, String username, String token) {
        this.suc = suc;
        this.suid = suid;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSuid() {
        return suid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
