package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildrankHistoryCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi {

    public YFGuildConfig config;

    @Override
    public void fetchSeasonClaimRecord(final String activityId, final String uid,
                                       final int seasonFlag,
                                       final SeasonClaimRecordCallBack callback) {
        ActivityGuild.SeasonClaimRecordReq req = ActivityGuild.SeasonClaimRecordReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                .setSeasonFlag(seasonFlag).build();

        final byte[] requestByte = req.toByteArray();
        if (DebugLog.isAble()) {
            try {

                DebugLog.i("[SASeasonClaimRecord] activity_id：" + activityId + "uid:" + uid
                        + "season_flag:" + seasonFlag);
                DebugLog.i("[SASeasonClaimRecord] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_REWARD_LIST);
        if (DebugLog.isAble()) {
            DebugLog.i("[SASeasonClaimRecord] url=> " + url);
        }

        String nid = CryptoUtils.generateNid();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                String tip = "[SASeasonClaimRecord] hasGzip ";
                DLog.d(tip);
            }
        } else {
            if (DLog.isDebug()) {
                String tip = "[SASeasonClaimRecord] not hasGzip ";
                DLog.d(tip);
            }
            gzipBinaryData = requestByte;
        }

        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[SASeasonClaimRecord] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headerMap, requestContet,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[SASeasonClaimRecord] onFailure errorCode => " + errorCode
                                    + "; errorMsg: " + errorMsg);

                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }


                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] pr = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            ActivityGuild.SeasonClaimRecordResp hotResp = ActivityGuild.SeasonClaimRecordResp.parseFrom(pr);

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i(
                                            "[SASeasonClaimRecord] responseContent => " + new String(
                                                    pr, "utf-8"));

                                    DebugLog.i("[SASeasonClaimRecord] list:" + hotResp.getRewardIdListList());
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                List<String> list = hotResp.getRewardIdListList();
                                callback.onSuccess(list);
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) {
                                callback.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void claimSeasonReward(String activityId, String uid, int seasonFlag, String rewardId,
                                  CommonCallBack callback) {
        sendClaimSeasonReward(activityId, uid, seasonFlag, rewardId, null, callback);
    }

    public final void sendClaimSeasonReward(final String activityId, final String uid,
                                            final int seasonFlag, final String rewardId,
                                            final List<String> rewardlist,
                                            final CommonCallBack callback) {

        ActivityGuild.SeasonClaimReq.Builder builder = ActivityGuild.SeasonClaimReq.newBuilder();
        if (rewardId != null) {
            builder.setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                    .setSeasonFlag(seasonFlag).setRewardId(rewardId);
        }
        if (rewardlist != null) {
            builder.setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                    .setSeasonFlag(seasonFlag).addAllRewardIdList(rewardlist);
        }
        final byte[] requestByte = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i(
                        "[SASeasonClaim] activity_id：" + activityId + " uid:" + uid + " season_flag:"
                                + seasonFlag + "reward_id:" + rewardId + "rewardlist:" + rewardlist);
                DebugLog.i("[SASeasonClaim] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_REWARD_CLAIM);
        if (DebugLog.isAble()) {
            DebugLog.i("[SASeasonClaim] url=> " + url);
        }

        String nid = CryptoUtils.generateNid();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                String tip = "[SASeasonClaim] hasGzip ";
                DLog.d(tip);
            }
        } else {
            if (DLog.isDebug()) {
                String tip = "[SASeasonClaim] not hasGzip ";
                DLog.d(tip);
            }
            gzipBinaryData = requestByte;
        }

        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[SASeasonClaim] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headerMap, requestContet,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[SASeasonClaim] onFailure errorCode => " + errorCode
                                    + "; errorMsg: " + errorMsg);

                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }


                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] pr = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[SASeasonClaim] responseContent => " + new String(
                                            pr, "utf-8"));
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) {
                                callback.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void claimSeasonRewardList(String activityId, String uid, int seasonFlag,
                                      List<String> rewardList, CommonCallBack callback) {

        sendClaimSeasonReward(activityId, uid, seasonFlag, null, rewardList, callback);

    }

    @Override
    public void fetchGuildRankHistory(final String rankingId, final String geo,
                                      final long endTime, final long limit,
                                      final FetchGuildrankHistoryCallBack callback) {
        RankingGuild.GuildRankHistoryReq req = RankingGuild.GuildRankHistoryReq.newBuilder()
                .setAppKey(config.getBundleId()).setRankingId(rankingId)
                .setGeo(geo).setEndTime(endTime).setLimit(limit).build();
        final byte[] requestByte = req.toByteArray();
        if (DebugLog.isAble()) {
            try {

                DebugLog.i("[FetchGuildRankHistory] ranking_id：" + rankingId
                        + "geo:" + geo);
                DebugLog.i("[FetchGuildRankHistory] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_HISTORY);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildRankHistory] url=> " + url);
        }

        String nid = CryptoUtils.generateNid();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                String tip = "[FetchGuildRankHistory] hasGzip ";
                DLog.d(tip);
            }
        } else {
            if (DLog.isDebug()) {
                String tip = "[FetchGuildRankHistory] not hasGzip ";
                DLog.d(tip);
            }
            gzipBinaryData = requestByte;
        }

        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[FetchGuildRankHistory] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headerMap, requestContet,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[FetchGuildRankHistory] onFailure errorCode => " + errorCode
                                    + "; errorMsg: " + errorMsg);

                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }


                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] pr = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            RankingGuild.GuildRankHistoryResp hotResp = RankingGuild.GuildRankHistoryResp.parseFrom(pr);

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i(
                                            "[FetchGuildRankHistory] responseContent => " + new String(
                                                    pr, "utf-8"));

                                    DebugLog.i("[FetchGuildRankHistory]  list:" + hotResp.getListList());
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                List infos = hotResp.getListList();

                                callback.onSuccess(infos);
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) {
                                callback.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void fetchTournamentDetail(final String activityId, final String gid,
                                      final long endTime,
                                      final TournamenDetailInfoCallBack callback) {
        ActivityGuild.GuildTournamentDetailReq req = ActivityGuild.GuildTournamentDetailReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setGid(gid)
                .setEndTime(endTime).build();
        final byte[] requestByte = req.toByteArray();
        if (DebugLog.isAble()) {
            try {

                DebugLog.i("[tournamentGuildDetail] activity_id：" + activityId + " gid:" + gid + " end_time:" + endTime);
                DebugLog.i("[tournamentGuildDetail] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_DETAIL);
        if (DebugLog.isAble()) {
            DebugLog.i("[tournamentGuildDetail] url=> " + url);
        }

        String nid = CryptoUtils.generateNid();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                String tip = "[tournamentGuildDetail] hasGzip ";
                DLog.d(tip);
            }
        } else {
            if (DLog.isDebug()) {
                String tip = "[tournamentGuildDetail] not hasGzip ";
                DLog.d(tip);
            }
            gzipBinaryData = requestByte;
        }

        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[tournamentGuildDetail] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headerMap, requestContet,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[tournamentGuildDetail] onFailure errorCode => " + errorCode
                                    + "; errorMsg: " + errorMsg);

                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }


                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] pr = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            ActivityGuild.GuildTournamentDetailResp hotResp = ActivityGuild.GuildTournamentDetailResp.parseFrom(pr);
                            List list = hotResp.getListList();
                            int count = hotResp.getWinCount();
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildDetail] responseContent => " + new String(
                                            pr, "utf-8"));

                                    if (list != null) {
                                        DebugLog.i("[tournamentGuildDetail] list:" + list.size());
                                    }
                                    DebugLog.i("[tournamentGuildDetail] winCount:" + count);
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {

                                callback.onSuccess(list, count);
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) {
                                callback.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void commitTeamActivity(final String activityId, final String userId,
                                   final long score,
                                   final String teamId, final CommonCallBack callback) {

        ActivityGuild.CommitTeamActivityReq req = ActivityGuild.CommitTeamActivityReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setUserId(userId)
                .setScore(score).setTeamId(teamId).build();
        final byte[] requestByte = req.toByteArray();
        if (DebugLog.isAble()) {
            try {

                DebugLog.i("[CommitTeamActivity] activity_id：" + activityId + " user_id:" + userId
                        + " score:" + score + " team_id:" + teamId);
                DebugLog.i("[CommitTeamActivity] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_COMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitTeamActivity] url=> " + url);
        }

        String nid = CryptoUtils.generateNid();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                String tip = "[CommitTeamActivity] hasGzip ";
                DLog.d(tip);
            }
        } else {
            if (DLog.isDebug()) {
                String tip = "[CommitTeamActivity] not hasGzip ";
                DLog.d(tip);
            }
            gzipBinaryData = requestByte;
        }

        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[CommitTeamActivity] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headerMap, requestContet,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[CommitTeamActivity] onFailure errorCode => " + errorCode
                                    + "; errorMsg: " + errorMsg);

                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }


                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] pr = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[CommitTeamActivity] responseContent => " + new String(
                                            pr, "utf-8"));
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) {
                                callback.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }
}
