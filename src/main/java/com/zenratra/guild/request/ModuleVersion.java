/*
 * Pairs an int module id with a version string; both fields are final and set once by the
 * constructor, so an instance never changes.
 */
package com.zenratra.guild.request;

/**
 * One module of the SDK and its version, as registered for a bundle id.
 */
public class ModuleVersion {

    public final int moduleId;
    public final String version;

    public ModuleVersion(int moduleId, String version) {
        this.moduleId = moduleId;
        this.version = version;
    }
}
