/*
 * Immutable pair of a grid id and its extends string, set only by the constructor;
 * GuildApi.updateGuildGrid takes a list of these.
 */
package com.zenratra.guild.bean;

/**
 * A grid of the guild grid and its new extends.
 */
public class GuildGridUpdateInfo {

    private final int gridId;
    private final String gridExtends;

    public GuildGridUpdateInfo(int gridId, String gridExtends) {
        this.gridId = gridId;
        this.gridExtends = gridExtends;
    }

    public int getGridId() {
        return gridId;
    }

    public String getGridExtends() {
        return gridExtends;
    }
}
