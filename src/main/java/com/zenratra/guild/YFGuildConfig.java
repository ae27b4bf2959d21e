/*
 * Carries the three values that init needs; they are fixed at construction and never checked.
 * GuildUrls.getUrl prepends getServerUrl to each endpoint path, so a base URL ending in a slash
 * yields a doubled slash.
 */
package com.zenratra.guild;

import android.content.Context;

/**
 * What an app hands to GuildApiImpl.init: its context, its bundle id and the guild server's base URL.
 */
public class YFGuildConfig {

    private static final String VERSION = "1.0.0";

    private final Context context;
    private final String bundleId;
    private final String serverUrl;

    public YFGuildConfig(Context context, String bundleId, String serverUrl) {
        this.context = context;
        this.bundleId = bundleId;
        this.serverUrl = serverUrl;
    }

    public static String getVersion() {
        return VERSION;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
