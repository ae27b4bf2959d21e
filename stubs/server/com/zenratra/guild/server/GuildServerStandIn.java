/*
 * Stand-in for the guild server, which is a game's server and is not rebuilt here. It runs on
 * 127.0.0.1 for the tests and the README's example: it checks each request's x-guild-bid, x-guild-nid and
 * x-guild-sn headers (a missing or wrong one gets HTTP 403), XORs the body back with the bid, gunzips it
 * when it came gzipped, decodes it as the endpoint's request, prints it, keeps the last one of each
 * endpoint, and answers with the endpoint's reply, XORed with the bid. It is stateless: every reply is
 * computed from that request's own fields, and an endpoint whose reply the SDK does not parse gets an
 * empty body. A list holds as many items as the request asks for; where it asks no number, two.
 */
package com.zenratra.guild.server;

import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.constant.GuildRole;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.request.GuildUrls.Endpoint;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class GuildServerStandIn {

    public static final String HOST = "127.0.0.1";
    /** How many items a list holds when its request asks for no number. */
    public static final int DEFAULT_ITEMS = 2;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private final HttpServer server;
    private final Map<Endpoint, Message> lastRequests = new ConcurrentHashMap<>();

    public GuildServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        for (Endpoint endpoint : Endpoint.values()) {
            server.createContext(endpoint.path, exchange -> handle(endpoint, exchange));
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL an app puts into its YFGuildConfig. */
    public String getBaseUrl() {
        return "http://" + HOST + ":" + getPort();
    }

    /** The last request that reached the endpoint, decoded, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Message> T lastRequest(Endpoint endpoint) {
        return (T) lastRequests.get(endpoint);
    }

    private void handle(Endpoint endpoint, HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String bid = exchange.getRequestHeaders().getFirst("x-guild-bid");
            String nid = exchange.getRequestHeaders().getFirst("x-guild-nid");
            String sn = exchange.getRequestHeaders().getFirst("x-guild-sn");
            if (bid == null || nid == null || sn == null || !sn.equals(CryptoUtils.sign(body, nid))) {
                System.out.println("[guild stand-in] " + endpoint.path + " refused: missing or wrong sign");
                send(exchange, 403, new byte[0]);
                return;
            }
            byte[] plain = CryptoUtils.xor(body, bid);
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("content-encoding"))) {
                try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(plain))) {
                    plain = gzip.readAllBytes();
                }
            }
            Message request = parse(endpoint, plain);
            lastRequests.put(endpoint, request);
            System.out.println("[guild stand-in] " + endpoint.path + " "
                    + request.getDescriptorForType().getName() + " {" + request.toString().trim().replace('\n', ' ') + "}");
            Message reply = reply(endpoint, request);
            send(exchange, 200, reply == null ? new byte[0] : CryptoUtils.xor(reply.toByteArray(), bid));
        } catch (IOException | RuntimeException e) {
            System.out.println("[guild stand-in] " + endpoint.path + " bad request: " + e);
            send(exchange, 400, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Message parse(Endpoint endpoint, byte[] b) throws IOException {
        switch (endpoint) {
            case CREATE_GUILD: return GuildGa.GuildCreateRequest.parseFrom(b);
            case GET_GUILD_INFO: return GuildGa.GuildGetInfoRequest.parseFrom(b);
            case MODIFY_GUILD: return GuildGa.GuildModifyRequest.parseFrom(b);
            case O_MODIFY_GUILD: return GuildGa.GuildOrdinaryModifyRequest.parseFrom(b);
            case EXPEND: return GuildGa.GuildExpandRequest.parseFrom(b);
            case DISMISS_GUILD: return GuildGa.GuildDismissRequest.parseFrom(b);
            case JOIN_GUILD: return GuildGa.GuildJoinRequest.parseFrom(b);
            case QUIT_GUILD: return GuildGa.GuildQuitRequest.parseFrom(b);
            case KICKOUT_GUILD: return GuildGa.GuildKickoutRequest.parseFrom(b);
            case MODIFY_USER_ROLE: return GuildGa.GuildModifyUserRoleRequest.parseFrom(b);
            case TRANSFER_GUILD: return GuildGa.GuildTransferRequest.parseFrom(b);
            case MIGRATE_GUILD: return ActivityGuild.GuildMigrateReq.parseFrom(b);
            case GET_GUILD_USERS: return GuildGa.GuildGetMembersRequest.parseFrom(b);
            case RECOMMONDED_GUILDS: return GuildGa.GuildGetRecommondedGuildsRequest.parseFrom(b);
            case RECOMMONDED_PLAYERS: return GuildGa.GuildGetRecommondedUsersRequest.parseFrom(b);
            case SEARCH_GUILDS: return GuildGa.GuildSearchGuildRequest.parseFrom(b);
            case SEARCH_PLAYERS: return GuildGa.GuildSearchUserRequest.parseFrom(b);
            case SEARCH_FRIEND: return GuildGa.ListUserByIdReq.parseFrom(b);
            case SOCKET_INFO: return GuildGa.GuildSocketInfoReq.parseFrom(b);
            case SYNC_USER_INFO: return GuildGa.GuildSyncUserInfoRequest.parseFrom(b);
            case GET_USER_INFO: return GuildGa.GuildGetUserInfoRequest.parseFrom(b);
            case MODIFY_USER: return GuildGa.GuildModifyUserRequest.parseFrom(b);
            case TRANSFER_USER_INFO: return GuildGa.UserTransferRequest.parseFrom(b);
            case SEND_OUTLINE_MSG:
            case SEND_SYSTEM_MSG: return OfflineMessageGa.Message.parseFrom(b);
            case GET_OUTLINE_MSG: return OfflineMessageGa.MessageGetRequest.parseFrom(b);
            case GET_SLIDE_MSG: return OfflineMessageGa.MessageSlideRequest.parseFrom(b);
            case GET_VALID_OUTLINE_MSG: return OfflineMessageGa.MessageGetValidRequest.parseFrom(b);
            case GET_SUB_MSG: return OfflineMessageGa.MessageSubMsgRequest.parseFrom(b);
            case HANDLE_OUTLINE_MSG: return OfflineMessageGa.MessageHandleRequest.parseFrom(b);
            case HANDLELIST_OUTLINE_MSG: return OfflineMessageGa.MessageHandleListRequest.parseFrom(b);
            case GUILD_RANKING: return GuildGa.GuildRankingReq.parseFrom(b);
            case GUILD_R_FETCH: return RankingGuild.GuildRankingFetchReq.parseFrom(b);
            case GUILD_R_COMMIT: return RankingGuild.GuildRankingCommitReq.parseFrom(b);
            case GUILD_R_HISTORY: return RankingGuild.GuildRankHistoryReq.parseFrom(b);
            case GUILD_MEMBER_FETCH: return RankingGuild.GuildRankMemberReq.parseFrom(b);
            case GUILD_R_RANK: return RankingGuild.GuildRankReq.parseFrom(b);
            case GUILD_JOIN: return ActivityGuild.JoinGuildActivityReq.parseFrom(b);
            case GUILD_CHECK: return ActivityGuild.CheckGuildActivityReq.parseFrom(b);
            case GUILD_COMMIT: return ActivityGuild.CommitGuildActivityReq.parseFrom(b);
            case GUILD_FETCH: return ActivityGuild.FetchGuildActivityReq.parseFrom(b);
            case MEMBER_FETCH: return ActivityGuild.FetchPlayerActivityReq.parseFrom(b);
            case A_T_CREATE: return ActivityGuild.CreateTeamReq.parseFrom(b);
            case A_T_JION: return ActivityGuild.JoinTeamActivityReq.parseFrom(b);
            case A_T_COMIT: return ActivityGuild.CommitTeamActivityReq.parseFrom(b);
            case A_T_FTPLIST: return ActivityGuild.FetchTeamPlayerListReq.parseFrom(b);
            case A_T_FETCH: return ActivityGuild.FetchTeamListActivityReq.parseFrom(b);
            case A_T_NOTJION: return ActivityGuild.NotInTeamPlayerListReq.parseFrom(b);
            case TOURNAMENT_JOIN: return ActivityGuild.GuildTournamentJoinReq.parseFrom(b);
            case TOURNAMENT_FTECH: return ActivityGuild.GuildTournamentFetchReq.parseFrom(b);
            case TOURNAMENT_ATTACK: return ActivityGuild.GuildTournamentAttackReq.parseFrom(b);
            case TOURNAMENT_GOLD: return ActivityGuild.GuildTournamentGoldUpdateReq.parseFrom(b);
            case TOURNAMENT_DETAIL: return ActivityGuild.GuildTournamentDetailReq.parseFrom(b);
            case A_S_FLAG: return ActivityGuild.GetSeasonFlagReq.parseFrom(b);
            case A_S_COMMIT: return ActivityGuild.CommitContributeReq.parseFrom(b);
            case A_S_GUILD_FETCH: return ActivityGuild.FetchSeasonGuildInfoReq.parseFrom(b);
            case A_S_MEBER_FETCH: return ActivityGuild.FetchSeasonMemberReq.parseFrom(b);
            case A_S_REWARD_LIST: return ActivityGuild.SeasonClaimRecordReq.parseFrom(b);
            case A_S_REWARD_CLAIM: return ActivityGuild.SeasonClaimReq.parseFrom(b);
            case A_TREASURE: return ActivityGuild.GetCurrentTreasureReq.parseFrom(b);
            case A_TREASURE_RULE: return ActivityGuild.GetTreasureRuleReq.parseFrom(b);
            case GRID_FETCH: return ActivityGuild.GuildGridFetchReq.parseFrom(b);
            case GRID_UPDATE: return ActivityGuild.GuildGridUpdateReq.parseFrom(b);
            case GRID_UPLOAD: return ActivityGuild.GuildGridUploadReq.parseFrom(b);
            case GRID_BIND: return ActivityGuild.GuildGridBindReq.parseFrom(b);
            case GRID_UNBIND: return ActivityGuild.GuildGridUnbindReq.parseFrom(b);
            case GRID_FINSH: return ActivityGuild.GuildGridFinishReq.parseFrom(b);
            default: throw new IllegalArgumentException("no request for " + endpoint);
        }
    }

    /** The endpoint's reply to the request, or null for an endpoint whose reply the SDK does not parse. */
    private Message reply(Endpoint endpoint, Message m) {
        switch (endpoint) {
            case CREATE_GUILD: {
                GuildGa.GuildCreateRequest r = (GuildGa.GuildCreateRequest) m;
                return GuildGa.GuildCreateResponse.newBuilder()
                        .setGuildId(guildIdOf(r.getName())).setCtime(System.currentTimeMillis()).build();
            }
            case GET_GUILD_INFO: {
                GuildGa.GuildGetInfoRequest r = (GuildGa.GuildGetInfoRequest) m;
                return Guild.GuildInfo.newBuilder().setId(r.getGuildId()).setName("guild " + r.getGuildId())
                        .setCount(GuildRole.values().length - 1).build();
            }
            case GET_GUILD_USERS: {
                GuildGa.GuildGetMembersRequest r = (GuildGa.GuildGetMembersRequest) m;
                GuildGa.GuildGetMembersResponse.Builder b = GuildGa.GuildGetMembersResponse.newBuilder();
                for (GuildRole role : GuildRole.values()) {
                    b.addMember(player(r.getGuildId() + "-" + role.name().toLowerCase(), r.getGuildId(), 1)
                            .setRole(role.getRole()));
                }
                return b.build();
            }
            case RECOMMONDED_GUILDS: {
                GuildGa.GuildGetRecommondedGuildsRequest r = (GuildGa.GuildGetRecommondedGuildsRequest) m;
                GuildGa.GuildGetRecommondedGuildsResponse.Builder b = GuildGa.GuildGetRecommondedGuildsResponse.newBuilder();
                for (int i = 0; i < r.getNumber(); i++) {
                    b.addGuildInfo(guild("recommended " + (r.getIndex() + i), r.getLevel()));
                }
                return b.build();
            }
            case RECOMMONDED_PLAYERS: {
                GuildGa.GuildGetRecommondedUsersRequest r = (GuildGa.GuildGetRecommondedUsersRequest) m;
                GuildGa.GuildGetRecommondedUsersResponse.Builder b = GuildGa.GuildGetRecommondedUsersResponse.newBuilder();
                for (int i = 0; i < r.getNumber(); i++) {
                    b.addUserInfo(player("user-" + (r.getIndex() + i), "", r.getLevel()));
                }
                return b.build();
            }
            case SEARCH_GUILDS: {
                GuildGa.GuildSearchGuildRequest r = (GuildGa.GuildSearchGuildRequest) m;
                GuildGa.GuildSearchGuildResponse.Builder b = GuildGa.GuildSearchGuildResponse.newBuilder();
                for (int i = 0; i < r.getNumber(); i++) {
                    b.addGuild(guild(i == 0 ? r.getKeyword() : r.getKeyword() + " " + (r.getIndex() + i), 1));
                }
                return b.build();
            }
            case SEARCH_PLAYERS: {
                GuildGa.GuildSearchUserRequest r = (GuildGa.GuildSearchUserRequest) m;
                GuildGa.GuildSearchUserResponse.Builder b = GuildGa.GuildSearchUserResponse.newBuilder();
                for (int i = 0; i < r.getNumber(); i++) {
                    b.addUser(player(r.getKeyword() + "-" + (r.getIndex() + i), r.getGuildId(), 1));
                }
                return b.build();
            }
            case SEARCH_FRIEND: {
                GuildGa.ListUserByIdReq r = (GuildGa.ListUserByIdReq) m;
                GuildGa.ListUserByIdResp.Builder b = GuildGa.ListUserByIdResp.newBuilder();
                for (long id : r.getIdListList()) {
                    b.addList(GuildGa.GPlayer.newBuilder().setId(id).setUid("user-" + id).setName("player " + id));
                }
                for (String uid : r.getUidListList()) {
                    b.addList(GuildGa.GPlayer.newBuilder().setId(Math.abs((long) uid.hashCode())).setUid(uid).setName("player " + uid));
                }
                return b.build();
            }
            case SOCKET_INFO:
                return GuildGa.GuildSocketInfoResp.newBuilder().setHost(HOST).setSocketPort(getPort()).setWebSocketPort(getPort()).build();
            case GET_USER_INFO: {
                GuildGa.GuildGetUserInfoRequest r = (GuildGa.GuildGetUserInfoRequest) m;
                return Guild.Player.newBuilder().setUserId(r.getUserId()).setName("player " + r.getUserId()).build();
            }
            case GET_OUTLINE_MSG: {
                OfflineMessageGa.MessageGetRequest r = (OfflineMessageGa.MessageGetRequest) m;
                OfflineMessageGa.MessageListResponse.Builder b = OfflineMessageGa.MessageListResponse.newBuilder();
                for (int i = 0; i < r.getTypeCount(); i++) {
                    b.addList(message(r.getTid() + "-" + i, "", r.getTid(), r.getType(i), r.getCtime() + i + 1));
                }
                return b.build();
            }
            case GET_SLIDE_MSG: {
                OfflineMessageGa.MessageSlideRequest r = (OfflineMessageGa.MessageSlideRequest) m;
                OfflineMessageGa.MessageListResponse.Builder b = OfflineMessageGa.MessageListResponse.newBuilder();
                for (int i = 0; i < r.getLimit(); i++) {
                    b.addList(message(r.getGid() + "-" + i, r.getGid(), "", typeAt(r.getTypeList(), i), r.getCtime() - i - 1));
                }
                return b.build();
            }
            case GET_VALID_OUTLINE_MSG: {
                OfflineMessageGa.MessageGetValidRequest r = (OfflineMessageGa.MessageGetValidRequest) m;
                OfflineMessageGa.MessageListResponse.Builder b = OfflineMessageGa.MessageListResponse.newBuilder();
                for (int i = 0; i < r.getCount(); i++) {
                    b.addList(message(r.getGid() + "-" + i, r.getGid(), "", typeAt(r.getValidTypeList(), i), i + 1));
                }
                return b.build();
            }
            case GET_SUB_MSG: {
                OfflineMessageGa.MessageSubMsgRequest r = (OfflineMessageGa.MessageSubMsgRequest) m;
                OfflineMessageGa.MessageListResponse.Builder b = OfflineMessageGa.MessageListResponse.newBuilder();
                for (int i = 0; i < r.getMainMessageIdsCount(); i++) {
                    int type = r.getSubTypeCount() == 0 ? r.getMainType() : typeAt(r.getSubTypeList(), i);
                    b.addList(message(r.getMainMessageIds(i) + "-sub", r.getGid(), "", type, i + 1));
                }
                return b.build();
            }
            case GUILD_RANKING: {
                GuildGa.GuildRankingReq r = (GuildGa.GuildRankingReq) m;
                GuildGa.GuildRankingResp.Builder b = GuildGa.GuildRankingResp.newBuilder();
                for (int rank = r.getStartIndex(); rank <= r.getEndIndex(); rank++) {
                    b.addList(GuildGa.RankingScore.newBuilder().setRank(rank).setId(r.getRankingId() + "-" + rank)
                            .setScore(scoreOf(rank, r.getEndIndex())).setExtend(r.getGeo()));
                }
                return b.build();
            }
            case GUILD_R_FETCH: {
                RankingGuild.GuildRankingFetchReq r = (RankingGuild.GuildRankingFetchReq) m;
                RankingGuild.GuildRankingFetchResp.Builder b = RankingGuild.GuildRankingFetchResp.newBuilder();
                for (int rank = r.getStartIndex(); rank <= r.getEndIndex(); rank++) {
                    b.addList(rankInfo(rank, r.getRankingId() + "-" + rank, scoreOf(rank, r.getEndIndex()), r.getGeo()));
                }
                return b.build();
            }
            case GUILD_R_HISTORY: {
                RankingGuild.GuildRankHistoryReq r = (RankingGuild.GuildRankHistoryReq) m;
                RankingGuild.GuildRankHistoryResp.Builder b = RankingGuild.GuildRankHistoryResp.newBuilder();
                for (int i = 0; i < r.getLimit(); i++) {
                    b.addList(RankingGuild.GuildRankHistory.newBuilder().setEndTime(r.getEndTime() - i * DAY_MS)
                            .setGuildId(r.getRankingId() + "-1").setRank(1).setScore(scoreOf(1, (int) r.getLimit())));
                }
                return b.build();
            }
            case GUILD_MEMBER_FETCH: {
                RankingGuild.GuildRankMemberReq r = (RankingGuild.GuildRankMemberReq) m;
                RankingGuild.GuildRankMemberResp.Builder b = RankingGuild.GuildRankMemberResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addList(RankingGuild.GuildRankMember.newBuilder().setUserId(r.getGuildId() + "-p" + i)
                            .setScore(scoreOf(i + 1, DEFAULT_ITEMS)).setExtend(r.getRankingId()));
                }
                return b.build();
            }
            case GUILD_R_RANK: {
                RankingGuild.GuildRankReq r = (RankingGuild.GuildRankReq) m;
                int rank = Math.abs(r.getGuildId().hashCode() % 100) + 1;
                return RankingGuild.GuildRankResp.newBuilder().setRank(rank)
                        .setInfo(rankInfo(rank, r.getGuildId(), scoreOf(rank, 100), r.getGeo())).build();
            }
            case GUILD_JOIN:
                return ActivityGuild.JoinGuildActivityResp.newBuilder()
                        .setRoomId(roomOf(((ActivityGuild.JoinGuildActivityReq) m).getActivityId())).build();
            case GUILD_CHECK:
                return ActivityGuild.CheckGuildActivityResp.newBuilder()
                        .setRoomId(roomOf(((ActivityGuild.CheckGuildActivityReq) m).getActivityId())).build();
            case TOURNAMENT_JOIN:
                return ActivityGuild.GuildTournamentJoinResp.newBuilder()
                        .setRoomId(roomOf(((ActivityGuild.GuildTournamentJoinReq) m).getActivityId())).build();
            case GUILD_FETCH: {
                ActivityGuild.FetchGuildActivityReq r = (ActivityGuild.FetchGuildActivityReq) m;
                ActivityGuild.FetchGuildActivityResp.Builder b = ActivityGuild.FetchGuildActivityResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addList(ActivityGuild.GuildActivity.newBuilder().setGid(r.getRoomId() + "-g" + i).setScore(scoreOf(i + 1, DEFAULT_ITEMS)));
                }
                return b.build();
            }
            case MEMBER_FETCH: {
                ActivityGuild.FetchPlayerActivityReq r = (ActivityGuild.FetchPlayerActivityReq) m;
                ActivityGuild.FetchPlayerActivityResp.Builder b = ActivityGuild.FetchPlayerActivityResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addList(ActivityGuild.PlayerActivity.newBuilder().setUserId(r.getGid() + "-p" + i).setScore(scoreOf(i + 1, DEFAULT_ITEMS)));
                }
                return b.build();
            }
            case A_T_CREATE: {
                ActivityGuild.CreateTeamReq r = (ActivityGuild.CreateTeamReq) m;
                return ActivityGuild.CreateTeamResp.newBuilder().setRoomId(roomOf(r.getActivityId()))
                        .setTeamId("team-" + r.getUserId()).build();
            }
            case A_T_FTPLIST: {
                ActivityGuild.FetchTeamPlayerListReq r = (ActivityGuild.FetchTeamPlayerListReq) m;
                return ActivityGuild.FetchTeamPlayerListResp.newBuilder().addAllList(teamPlayers(r.getTeamId()))
                        .setRoomId(roomOf(r.getActivityId())).build();
            }
            case A_T_FETCH: {
                ActivityGuild.FetchTeamListActivityReq r = (ActivityGuild.FetchTeamListActivityReq) m;
                ActivityGuild.FetchTeamListActivityResp.Builder b = ActivityGuild.FetchTeamListActivityResp.newBuilder();
                for (int t = 0; t < DEFAULT_ITEMS; t++) {
                    b.addList(ActivityGuild.FetchTeamListActivityResp.Team.newBuilder()
                            .addAllTeamPlayerList(teamPlayers(r.getRoomId() + "-t" + t)));
                }
                return b.build();
            }
            case A_T_NOTJION:
                return ActivityGuild.NotInTeamPlayerListResp.newBuilder()
                        .addAllList(((ActivityGuild.NotInTeamPlayerListReq) m).getFriendUidListList()).build();
            case TOURNAMENT_FTECH: {
                ActivityGuild.GuildTournamentFetchReq r = (ActivityGuild.GuildTournamentFetchReq) m;
                ActivityGuild.GuildTournamentFetchResp.Builder b = ActivityGuild.GuildTournamentFetchResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addGuildList(ActivityGuild.TournamentGuild.newBuilder().setGid(r.getRoomId() + "-g" + i)
                            .setGold(scoreOf(i + 1, DEFAULT_ITEMS)).setDamage(scoreOf(i + 1, DEFAULT_ITEMS)));
                }
                return b.build();
            }
            case TOURNAMENT_DETAIL: {
                ActivityGuild.GuildTournamentDetailReq r = (ActivityGuild.GuildTournamentDetailReq) m;
                ActivityGuild.GuildTournamentDetailResp.Builder b = ActivityGuild.GuildTournamentDetailResp.newBuilder();
                int wins = 0;
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    boolean win = i % 2 == 0;
                    wins += win ? 1 : 0;
                    b.addList(ActivityGuild.TournamentDetail.newBuilder().setRoomId(roomOf(r.getActivityId()))
                            .setGid(r.getGid() + "-rival" + i).setWin(win));
                }
                return b.setWinCount(wins).build();
            }
            case A_S_FLAG: {
                long now = System.currentTimeMillis();
                return ActivityGuild.GetSeasonFlagResp.newBuilder().setFlag((int) (now / (7 * DAY_MS)))
                        .setStartTime(now - DAY_MS).setEndTime(now + DAY_MS).build();
            }
            case A_S_GUILD_FETCH: {
                ActivityGuild.FetchSeasonGuildInfoReq r = (ActivityGuild.FetchSeasonGuildInfoReq) m;
                return ActivityGuild.FetchSeasonGuildInfoResp.newBuilder().setContribute(r.getFlag() * 100L)
                        .setGuildExtents(r.getGid() + "@" + r.getActivityId()).build();
            }
            case A_S_MEBER_FETCH: {
                ActivityGuild.FetchSeasonMemberReq r = (ActivityGuild.FetchSeasonMemberReq) m;
                ActivityGuild.FetchSeasonMemberResp.Builder b = ActivityGuild.FetchSeasonMemberResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addList(ActivityGuild.SeasonMember.newBuilder().setUid(r.getGid() + "-m" + i)
                            .setContribute(r.getFlag() * 10L + i).setUserExtents(r.getActivityId()));
                }
                return b.build();
            }
            case A_S_REWARD_LIST: {
                ActivityGuild.SeasonClaimRecordReq r = (ActivityGuild.SeasonClaimRecordReq) m;
                ActivityGuild.SeasonClaimRecordResp.Builder b = ActivityGuild.SeasonClaimRecordResp.newBuilder();
                for (int i = 0; i < DEFAULT_ITEMS; i++) {
                    b.addRewardIdList(r.getActivityId() + "-s" + r.getSeasonFlag() + "-r" + i);
                }
                return b.build();
            }
            case A_TREASURE:
                return ActivityGuild.GetCurrentTreasureResp.newBuilder()
                        .setTreasure(Math.abs(((ActivityGuild.GetCurrentTreasureReq) m).getGid().hashCode() % 5) + 1).build();
            case A_TREASURE_RULE: {
                ActivityGuild.GetTreasureRuleResp.Builder b = ActivityGuild.GetTreasureRuleResp.newBuilder();
                for (int i = 1; i <= DEFAULT_ITEMS; i++) {
                    b.addList(ActivityGuild.TreasureRule.newBuilder().setTreasure(i).setContribute(i * 100L));
                }
                return b.build();
            }
            case GRID_FETCH: {
                ActivityGuild.GuildGridFetchReq r = (ActivityGuild.GuildGridFetchReq) m;
                ActivityGuild.GuildGridFetchResp.Builder b = ActivityGuild.GuildGridFetchResp.newBuilder();
                for (int id = 1; id <= DEFAULT_ITEMS; id++) {
                    b.addList(ActivityGuild.GuildGrid.newBuilder().setGridId(id)
                            .setGridExtends(r.getGid() + "-r" + r.getRound() + "-" + id));
                }
                return b.build();
            }
            default:
                return null;
        }
    }

    private static String guildIdOf(String name) {
        return "g" + Integer.toHexString(name.hashCode());
    }

    private static String roomOf(String activityId) {
        return "room-" + activityId;
    }

    /** Higher ranks score more: the score falls by 100 a place down to the last. */
    private static long scoreOf(int rank, int last) {
        return (last - rank + 1) * 100L;
    }

    private static int typeAt(List<Integer> types, int i) {
        return types.isEmpty() ? 0 : types.get(i % types.size());
    }

    private static GuildGa.GuildInfo guild(String name, int level) {
        return GuildGa.GuildInfo.newBuilder().setId(guildIdOf(name)).setName(name).setLevel(level).setCount(1).build();
    }

    private static GuildGa.Player.Builder player(String userId, String guildId, int level) {
        return GuildGa.Player.newBuilder().setUserId(userId).setGuildId(guildId).setName("player " + userId).setLevel(level);
    }

    private static OfflineMessageGa.Message message(String mid, String guildId, String tid, int type, long ctime) {
        return OfflineMessageGa.Message.newBuilder().setMid(mid).setGuildId(guildId).setTid(tid).setType(type)
                .setContent("message " + mid).setCtime(ctime).build();
    }

    private static RankingGuild.GuildRankInfo rankInfo(int rank, String guildId, long score, String extend) {
        return RankingGuild.GuildRankInfo.newBuilder().setRank(rank).setGuildId(guildId).setScore(score).setExtend(extend).build();
    }

    private static Iterable<ActivityGuild.TeamPlayer> teamPlayers(String teamId) {
        List<ActivityGuild.TeamPlayer> players = new ArrayList<>();
        for (int i = 0; i < DEFAULT_ITEMS; i++) {
            players.add(ActivityGuild.TeamPlayer.newBuilder().setUserId(teamId + "-p" + i).setScore(scoreOf(i + 1, DEFAULT_ITEMS)).build());
        }
        return players;
    }
}
