/*
 * Writes one preference per module under the key bundleId:moduleId, so registering the same module
 * again overwrites its version. All puts go out in a single apply, which updates memory at once
 * and writes to disk in the background.
 */
package com.zenratra.guild.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Records, in the app's SharedPreferences, which SDK modules and versions run under a bundle id.
 */
public class GuildRegistry {

    public static final String PREFS = "zenratra_guild_registry";

    public static void register(Context context, String bundleId, ArrayList<ModuleVersion> modules) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (ModuleVersion module : modules) {
            editor.putString(bundleId + ":" + module.moduleId, module.version);
        }
        editor.apply();
    }
}
