/*
 * Plain bean that GetSeasonFlagCallBack reports. Its fields stay 0 until set, and toString prints
 * all three. Its int flag shares its name with the flag and seasonFlag parameters of GuildApi's
 * season calls.
 */
package com.zenratra.guild.bean;

/**
 * A season's flag and its start and end times.
 */
public class SeasonFlagInfo {

    private int flag;
    private long start_time;
    private long end_time;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public String toString() {
        return "SeasonFlagInfo{flag=" + flag + ", start_time=" + start_time + ", end_time=" + end_time + "}";
    }
}
