/*
 * Stateless mappers from guildga types to the p types that the callbacks carry. Each builds a new
 * object by copying a fixed list of fields through the target's builder. Only the fields set here
 * reach the app, so a field added to both types must also be copied here. No value is renamed or
 * transformed on the way.
 */
package com.zenratra.guild.convert;

import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;

/**
 * Turns the server's messages into the ones the SDK hands to the app, field by field.
 */
public class GuildConverter {

    /**
     * Ten fields are copied one to one, from id through help.
     */
    public static Guild.GuildInfo toGuildInfo(GuildGa.GuildInfo g) {
        return Guild.GuildInfo.newBuilder()
                .setId(g.getId())
                .setName(g.getName())
                .setBadge(g.getBadge())
                .setDescription(g.getDescription())
                .setType(g.getType())
                .setOwnerId(g.getOwnerId())
                .setCount(g.getCount())
                .setCtime(g.getCtime())
                .setLevel(g.getLevel())
                .setHelp(g.getHelp())
                .build();
    }

    /**
     * Ten fields are copied unchanged, from userId to extendedInfo; GuildExample reads userId and
     * role from the result.
     */
    public static Guild.Player toPlayer(GuildGa.Player p) {
        return Guild.Player.newBuilder()
                .setUserId(p.getUserId())
                .setGuildId(p.getGuildId())
                .setName(p.getName())
                .setIcon(p.getIcon())
                .setLevel(p.getLevel())
                .setRole(p.getRole())
                .setScore(p.getScore())
                .setActiveIndex(p.getActiveIndex())
                .setGeo(p.getGeo())
                .setExtendedInfo(p.getExtendedInfo())
                .build();
    }

    /**
     * Seven fields are copied unchanged; GuildExample prints the mid, type, tid and ctime of the
     * result.
     */
    public static OfflineMessage.Message toMessage(OfflineMessageGa.Message m) {
        return OfflineMessage.Message.newBuilder()
                .setMid(m.getMid())
                .setFid(m.getFid())
                .setTid(m.getTid())
                .setGuildId(m.getGuildId())
                .setType(m.getType())
                .setContent(m.getContent())
                .setCtime(m.getCtime())
                .build();
    }
}
