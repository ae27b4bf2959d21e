/*
 * Send getRole, not ordinal, so reordering the constants never changes the numbers.
 */
package com.zenratra.guild.constant;

/**
 * A player's role in a guild, as the server numbers it.
 */
public enum GuildRole {
    NO_GUILD(0),
    MEMBER(1),
    ADMIN(2);

    private final int role;

    GuildRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
