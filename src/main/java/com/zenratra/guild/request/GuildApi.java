/*
 * Declares every guild operation as a void method that reports through a callback typed to its
 * result, so results arrive only via onSuccess or onError(code, msg). Ids are plain Strings
 * throughout, so the compiler cannot catch two ids passed in the wrong order, and that order
 * varies between methods. Some calls hand back values that others take, such as createTeam's team
 * id and the room id in GuildActivityCallBack. Paging uses three shapes: startPos and numbers,
 * startIndex and endIndex, and index and number.
 */
package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.CreateTeamCallBack;
import com.zenratra.guild.callback.FetchGridInfoCallBack;
import com.zenratra.guild.callback.FetchGuildActivityCallBack;
import com.zenratra.guild.callback.FetchGuildrankHistoryCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.FetchPlayerActivityCallBack;
import com.zenratra.guild.callback.FetchPlayerListCallBack;
import com.zenratra.guild.callback.FetchSeasonGuildInfoCallBack;
import com.zenratra.guild.callback.FetchSeasonMemberCallBack;
import com.zenratra.guild.callback.FetchTeamListActivityCallBack;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.callback.GetGuildRankMember;
import com.zenratra.guild.callback.GetGuildRankingCallBack;
import com.zenratra.guild.callback.GetSeasonFlagCallBack;
import com.zenratra.guild.callback.GetTreasureCallBack;
import com.zenratra.guild.callback.GetTreasureRuleCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.constant.GuildRole;
import com.zenratra.guildga.callback.SocketCallBack;

import java.util.List;

/**
 * The guild calls an app makes: init first, then each call reports to its callback.
 */
public interface GuildApi {

    /**
     * GuildExample calls this once, before any other method, with a config whose server URL
     * GuildUrls.getUrl prepends to endpoint paths.
     */
    void init(YFGuildConfig config);

    void getRecommondedGuilds(String playerId, int level, int startPos, int numbers, GuildListCallBack callback);

    void getRecommondedUsers(String guildId, int level, int startPos, int numbers, PlayerListCallBack callback);

    /**
     * GuildExample passes startIndex 1 and endIndex 3 and labels the step places 1 to 3: three
     * entries, with both ends counted.
     */
    void fetchGuildRanking(String rankingId, int startIndex, int endIndex, String geo, FetchGuildrankInfoCallBack callback);

    /**
     * Same window shape as fetchGuildRanking, but reports GuildGa.RankingScore entries through
     * RankingSorceCallBack.
     */
    void getRankingScores(String rankingId, int startIndex, int endIndex, String geo, RankingSorceCallBack callback);

    /**
     * maxNumber comes before guildId here, unlike most guild calls; the int and String types
     * differ, so swapping them does not compile.
     */
    void modifyMaxMembers(int maxNumber, String guildId, CommonCallBack callback);

    /**
     * round comes before end_time here but after endTime in updateGuildGrid; the int and long
     * types make a plain swap fail to compile.
     */
    void fetchGuildGrid(String gid, int round, long end_time, FetchGridInfoCallBack callback);

    /**
     * contribute and guild_extents share their names with SeasonGuildInfo's fields, which
     * fetchSeasonGuildInfo reports. uid and gid, and user_extents and guild_extents, are adjacent
     * Strings whose swap compiles.
     */
    void commitContribute(String activity_id, int flag, long contribute, String uid, String gid, String user_extents, String guild_extents, CommonCallBack callback);

    void fetchSeasonGuildInfo(String activity_id, int flag, String gid, FetchSeasonGuildInfoCallBack callback);

    void fetchSeasonMember(String activity_id, int flag, String gid, FetchSeasonMemberCallBack callback);

    void syncUser(String user_id, int level, String name, String icon, String geo, String extended_info, CommonCallBack callback);

    /**
     * mainMessageIds is a String list, while msgTypes is an int array, the same filter shape
     * getOfflineMsgs takes.
     */
    void getOfflineSubMsgs(String gid, int mainType, int[] msgTypes, List<String> mainMessageIds, OfflineMsgCallBack callBack);

    /**
     * Takes GuildGridUpdateInfo entries, each an immutable grid id and extends pair; endTime comes
     * before round, the reverse of fetchGuildGrid.
     */
    void updateGuildGrid(String gid, long endTime, int round, List<GuildGridUpdateInfo> gridList, CommonCallBack callBack);

    /**
     * CreateTeamCallBack reports a roomId and a teamId. teamId is the parameter name that
     * joinTeamActivity and commitTeamActivity take, and fetchTeamPlayerList takes team_id.
     */
    void createTeam(String activityId, long endTime, String userId, CreateTeamCallBack callBack);

    void getCurrentTreasure(String activityId, long endTime, String gid, GetTreasureCallBack callBack);

    /**
     * tournamentGuildJoin, checkGuildActivity and joinGuildActivity all report through
     * GuildActivityCallBack, whose only data is a room id. fetchGuildActivity and the tournament
     * calls take a roomId String.
     */
    void tournamentGuildJoin(String activityId, long endTime, String userId, GuildActivityCallBack callBack);

    void joinTeamActivity(String activityId, long endTime, String teamId, String userId, CommonCallBack callBack);

    void fetchGuildActivity(String roomId, FetchGuildActivityCallBack callBack);

    void getTreasureRule(String activityId, GetTreasureRuleCallBack callBack);

    void getUserInfo(String userId, PlayerInfoCallBack callBack);

    /**
     * GuildExample calls this after joinGuild and prints each member's userId and role.
     */
    void getGuildMembers(String guildId, PlayerListCallBack callBack);

    /**
     * The only call whose callback type comes from the guildga callback package.
     */
    void getGuildSocketInfo(String guildId, SocketCallBack callBack);

    void unbindGuildGrid(String gid, String uid, int round, int gridId, long endTime, CommonCallBack callback);

    /**
     * index and number page the matches; GuildExample passes 0 and 2 and labels the step 2
     * results. searchGuildsById has the same shape, with a guild id in place of the keyword.
     */
    void searchGuilds(String userId, String keyword, int index, int number, GuildListCallBack callback);

    void searchUsers(String guildId, String keyword, int index, int number, PlayerListCallBack callback);

    /**
     * bindTime is an int while endTime is a long, and round and gridId are adjacent ints whose
     * swap compiles.
     */
    void bindGuildGrid(String gid, String uid, int round, int gridId, String userExtends, int bindTime, long endTime, CommonCallBack callback);

    /**
     * levelProgress, name and avatarId are three adjacent Strings, and guildID and playerId two
     * more, so a swap among them compiles.
     */
    void updatePlayerInfo(String guildID, String playerId, int level, long worldRank, String levelProgress, String name, String avatarId, int secondRank, CommonCallBack callback);

    /**
     * Handles one message with one action. handleListOfflineMsg applies one msgType to many ids,
     * and handleOfflineMessages pairs each MidActionInfo's messageId with its own action.
     */
    void handleOfflineMsg(String messageId, String userId, int action, CommonCallBack callback);

    void fetchSeasonClaimRecord(String activityId, String uid, int seasonFlag, SeasonClaimRecordCallBack callback);

    /**
     * Takes one reward id per call; claimSeasonRewardList takes several, and
     * fetchSeasonClaimRecord reports ids as Strings.
     */
    void claimSeasonReward(String activityId, String uid, int seasonFlag, String rewardId, CommonCallBack callback);

    void claimSeasonRewardList(String activityId, String uid, int seasonFlag, List<String> rewardList, CommonCallBack callback);

    void fetchGuildRankHistory(String rankingId, String geo, long endTime, long limit, FetchGuildrankHistoryCallBack callback);

    void fetchTournamentDetail(String activityId, String gid, long endTime, TournamenDetailInfoCallBack callback);

    void commitTeamActivity(String activityId, String userId, long score, String teamId, CommonCallBack callback);

    /**
     * GuildExample commits score 420 for alice under ranking id weekly, geo us and extend {}, then
     * fetches places 1 to 3 of weekly in us.
     */
    void commitGuildRanking(String ranking_id, String user_id, long score, String geo, String extend, CommonCallBack callback);

    void fetchNotInTeamPlayerList(String guild_id, String activity_id, long end_time, List<String> friend_list, NotInTeamListCallBack callback);

    void transferUser(String old_user_id, String new_user_id, CommonCallBack callback);

    void fetchTeamPlayerList(String team_id, String activity_id, FetchPlayerListCallBack callback);

    void fetchTeamListActivity(String activity_id, String room_id, FetchTeamListActivityCallBack callback);

    void getSeasonFlag(String activity_id, String user_id, GetSeasonFlagCallBack callback);

    void getGuildInfo(String guildId, String scoreRankId, GuildCallBack callback);

    void tournamentGuildFetch(String activityId, String roomId, TournamentGuildInfoCallBack callback);

    void ordinaryUpdateGuildInfo(String userId, String guildId, String extendinfo, int recommendIndex, CommonCallBack callback);

    void tournamentGuildAttack(String activityId, String roomId, String uid, int damage, String gid, long time, CommonCallBack callback);

    void sendOfflineSystemMsg(String fid, String tid, String gid, int type, String content, CommonCallBack callback);

    void tournamentGuildGoldUpdate(String activityId, String roomId, String userId, long gold, CommonCallBack callback);

    /**
     * The role is a GuildRole, not an int, so only NO_GUILD, MEMBER or ADMIN can be passed; its
     * number is getRole().
     */
    void modifyUserRole(String guildId, String fromId, String toId, GuildRole userRole, CommonCallBack callBack);

    void transferGuild(String guildId, String fromId, String toId, CommonCallBack callBack);

    void fetchPlayerActivity(String activityId, String roomId, String guild, FetchPlayerActivityCallBack callBack);

    void getGuildRankMember(String rankingID, String guildId, String geo, GetGuildRankMember callBack);

    void getGuildRanking(String rankingID, String guildId, String geo, GetGuildRankingCallBack callBack);

    /**
     * type comes before level here but after level in modifyGuildInfo, and both are ints, so a
     * swap compiles. GuildExample passes type 1 and level 3 and reads the new guild's id from the
     * callback.
     */
    void createGuild(String userId, String name, String badge, String description, int type, int level, String geo, String extendedInfo, GuildCallBack callBack);

    /**
     * Takes three ints, level, recommend_index and type, plus six Strings led by adid and gid,
     * whereas createGuild starts with userId.
     */
    void modifyGuildInfo(String adid, String gid, String name, String badge, String desc, int level, String geo, String extended_info, int recommend_index, int type, CommonCallBack callBack);

    void uploadGuildGrid(String gid, List<String> grid_extends, int round, long endTime, CommonCallBack callBack);

    /**
     * Of the three offline fetches, only getOfflineSlideMsgs takes both localLastCTime and limit;
     * this one takes a limit only, and getOfflineMsgs a localLastCTime only.
     */
    void getOfflineValidMsgs(String targetId, int[] msgTypes, int limit, OfflineMsgCallBack callBack);

    void getOfflineSlideMsgs(String targetId, int[] msgTypes, long localLastCTime, int limit, OfflineMsgCallBack callBack);

    void getOfflineMsgs(String targetId, int[] msgTypes, long localLastCTime, OfflineMsgCallBack callBack);

    void handleListOfflineMsg(List<String> msgIds, String adid, int msgType, CommonCallBack callBack);

    void handleOfflineMessages(List<MidActionInfo> infoList, String sendTo, CommonCallBack callBack);

    void findUsersByUid(List<Long> idList, List<String> uidList, GPlayerListCallBack callBack);

    void checkGuildActivity(String activity_id, long end_time, String user_id, GuildActivityCallBack callBack);

    void finishGuildGrid(String gid, String uid, int round, int grid_id, long endTime, CommonCallBack callBack);

    void searchGuildsById(String userId, String guild_id, int index, int number, GuildListCallBack callBack);

    void commitGuildActivity(String activity_id, String user_id, long score, String room_id, CommonCallBack callBack);

    /**
     * guildId comes first here and in quitGuild, but dismissGuild takes userId first; both are
     * Strings, so a swap compiles.
     */
    void joinGuild(String guildId, String userId, CommonCallBack callBack);

    /**
     * sendOfflineSystemMsg takes its arguments in the same order. GuildExample sends type 1 from
     * alice to bob, then fetches bob's types 1 and 2.
     */
    void sendOfflineMsg(String fromId, String toId, String guildId, int type, String msg, CommonCallBack callBack);

    void kickoffUser(String guildId, String userId, String toId, CommonCallBack callBack);

    void joinGuildActivity(String activityId, long endTime, String userId, GuildActivityCallBack callBack);

    void migrateGuild(String targetId, String userId, CommonCallBack callBack);

    void dismissGuild(String userId, String guildId, CommonCallBack callBack);

    void quitGuild(String guildId, String userId, CommonCallBack callBack);
}
