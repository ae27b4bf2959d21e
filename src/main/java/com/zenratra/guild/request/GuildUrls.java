/*
 * Holds every endpoint path in one enum and builds full URLs by appending a path to the server URL
 * held in the GuildApiImpl singleton's config. The timeout and platform name are fixed constants
 * returned by static getters, so every caller gets the same values.
 */
package com.zenratra.guild.request;

/**
 * The guild server's endpoints; each URL is the base URL of the app's YFGuildConfig and the endpoint's path.
 */
public class GuildUrls {

    /**
     * 15000 ms is 15 seconds: one value for every request, since getTimeout takes no endpoint.
     */
    public static final int TIMEOUT_MS = 15000;
    public static final String PLATFORM = "android";

    /**
     * getUrl uses a constant only through its path field. Renaming a constant leaves its URL
     * unchanged, while editing a path changes where that call goes.
     */
    public enum Endpoint {
        // guilds
        CREATE_GUILD("/guild/create"),
        GET_GUILD_INFO("/guild/info"),
        MODIFY_GUILD("/guild/modify"),
        O_MODIFY_GUILD("/guild/ordinary_modify"),
        EXPEND("/guild/expand"),
        DISMISS_GUILD("/guild/dismiss"),
        JOIN_GUILD("/guild/join"),
        QUIT_GUILD("/guild/quit"),
        KICKOUT_GUILD("/guild/kickout"),
        MODIFY_USER_ROLE("/guild/user_role"),
        TRANSFER_GUILD("/guild/transfer"),
        MIGRATE_GUILD("/guild/migrate"),
        GET_GUILD_USERS("/guild/members"),
        RECOMMONDED_GUILDS("/guild/recommended_guilds"),
        RECOMMONDED_PLAYERS("/guild/recommended_users"),
        SEARCH_GUILDS("/guild/search"),
        SEARCH_PLAYERS("/guild/search_users"),
        SEARCH_FRIEND("/guild/users_by_id"),
        SOCKET_INFO("/guild/socket_info"),
        // players
        SYNC_USER_INFO("/user/sync"),
        GET_USER_INFO("/user/info"),
        MODIFY_USER("/user/modify"),
        TRANSFER_USER_INFO("/user/transfer"),
        // offline messages
        SEND_OUTLINE_MSG("/message/send"),
        SEND_SYSTEM_MSG("/message/send_system"),
        GET_OUTLINE_MSG("/message/get"),
        GET_SLIDE_MSG("/message/slide"),
        GET_VALID_OUTLINE_MSG("/message/valid"),
        GET_SUB_MSG("/message/sub"),
        HANDLE_OUTLINE_MSG("/message/handle"),
        HANDLELIST_OUTLINE_MSG("/message/handle_list"),
        // rankings
        GUILD_RANKING("/ranking/scores"),
        GUILD_R_FETCH("/ranking/guild/fetch"),
        GUILD_R_COMMIT("/ranking/guild/commit"),
        GUILD_R_HISTORY("/ranking/guild/history"),
        GUILD_MEMBER_FETCH("/ranking/guild/members"),
        GUILD_R_RANK("/ranking/guild/rank"),
        // guild activity
        GUILD_JOIN("/activity/guild/join"),
        GUILD_CHECK("/activity/guild/check"),
        GUILD_COMMIT("/activity/guild/commit"),
        GUILD_FETCH("/activity/guild/fetch"),
        MEMBER_FETCH("/activity/guild/members"),
        // team activity
        A_T_CREATE("/activity/team/create"),
        A_T_JION("/activity/team/join"),
        A_T_COMIT("/activity/team/commit"),
        A_T_FTPLIST("/activity/team/players"),
        A_T_FETCH("/activity/team/list"),
        A_T_NOTJION("/activity/team/not_joined"),
        // tournament
        TOURNAMENT_JOIN("/activity/tournament/join"),
        TOURNAMENT_FTECH("/activity/tournament/fetch"),
        TOURNAMENT_ATTACK("/activity/tournament/attack"),
        TOURNAMENT_GOLD("/activity/tournament/gold"),
        TOURNAMENT_DETAIL("/activity/tournament/detail"),
        // season
        A_S_FLAG("/activity/season/flag"),
        A_S_COMMIT("/activity/season/contribute"),
        A_S_GUILD_FETCH("/activity/season/guild"),
        A_S_MEBER_FETCH("/activity/season/members"),
        A_S_REWARD_LIST("/activity/season/claim_record"),
        A_S_REWARD_CLAIM("/activity/season/claim"),
        // treasure
        A_TREASURE("/activity/treasure/current"),
        A_TREASURE_RULE("/activity/treasure/rule"),
        // guild grid
        GRID_FETCH("/activity/grid/fetch"),
        GRID_UPDATE("/activity/grid/update"),
        GRID_UPLOAD("/activity/grid/upload"),
        GRID_BIND("/activity/grid/bind"),
        GRID_UNBIND("/activity/grid/unbind"),
        GRID_FINSH("/activity/grid/finish");

        /**
         * Public and final, set once by the constructor. getUrl appends it directly, so it must
         * begin with a slash and must not contain the base URL.
         */
        public final String path;

        Endpoint(String path) {
            this.path = path;
        }
    }

    /**
     * Reads the config on every call rather than caching it, so the URL follows whatever config
     * the singleton holds. With server URL S, getUrl(JOIN_GUILD) returns S followed by
     * /guild/join. If that config is null, this throws NullPointerException.
     */
    public static String getUrl(Endpoint endpoint) {
        return GuildApiImpl.getInstance().config.getServerUrl() + endpoint.path;
    }

    public static int getTimeout() {
        return TIMEOUT_MS;
    }

    public static String getPlatform() {
        return PLATFORM;
    }
}
