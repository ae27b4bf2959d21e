/*
 * Public mutable fields with no checks; GuildApi.handleOfflineMessages takes a list of these.
 */
package com.zenratra.guild.bean;

/**
 * One offline message and the action to take on it.
 */
public class MidActionInfo {

    public String messageId;
    public int action;
}
