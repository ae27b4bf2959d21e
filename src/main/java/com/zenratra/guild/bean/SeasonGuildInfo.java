/*
 * Plain bean that FetchSeasonGuildInfoCallBack reports; contribute stays 0 and guild_extents null
 * until set. toString quotes guild_extents, so an unset value prints as 'null'. Both fields share
 * their names with commitContribute's parameters.
 */
package com.zenratra.guild.bean;

/**
 * A guild's contribution in a season.
 */
public class SeasonGuildInfo {

    private long contribute;
    private String guild_extents;

    public long getContribute() {
        return contribute;
    }

    public void setContribute(long contribute) {
        this.contribute = contribute;
    }

    public String getGuild_extents() {
        return guild_extents;
    }

    public void setGuild_extents(String guild_extents) {
        this.guild_extents = guild_extents;
    }

    @Override
    public String toString() {
        return "SeasonGuildInfo{contribute=" + contribute + ", guild_extents='" + guild_extents + "'}";
    }
}
