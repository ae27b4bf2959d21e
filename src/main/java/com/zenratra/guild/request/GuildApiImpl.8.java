package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GuildApiImpl implements GuildApi {
    public YFGuildConfig config;

    @Override
    public void getGuildInfo(String userId, String nick, final GuildCallBack callback) {
        GuildGa.GuildGetInfoRequest.Builder res = GuildGa.GuildGetInfoRequest.newBuilder();
        res.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGuildId(userId).setScoreRankId(nick);
        byte[] req = res.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildInfo] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.GET_GUILD_INFO);
        if (DebugLog.isAble()) DebugLog.i("[getGuildInfo] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
            }
            if (DLog.isDebug()) DLog.d("[getGuildInfo] hasGzip ");
        } else {
            content = req;
            if (DLog.isDebug()) DLog.d("[getGuildInfo] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[getGuildInfo] 获取公会信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            Guild.GuildInfo guildInfo = Guild.GuildInfo.parseFrom(responseContent);
                            if (callback != null) callback.onSuccess(guildInfo);
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) callback.onError(204, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[getGuildInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 拉取比赛公会数据，返回公会列表
     */
    @Override
    public void tournamentGuildFetch(String activityId, String roomId, final TournamentGuildInfoCallBack callback) {
        ActivityGuild.GuildTournamentFetchReq.Builder res = ActivityGuild.GuildTournamentFetchReq.newBuilder();
        res.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId);
        byte[] req = res.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildFetch] activity_id：" + activityId + " room_id:" + roomId);
                DebugLog.i("[tournamentGuildFetch] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.TOURNAMENT_FTECH);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildFetch] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
            }
            if (DLog.isDebug()) DLog.d("[tournamentGuildFetch] hasGzip ");
        } else {
            content = req;
            if (DLog.isDebug()) DLog.d("[tournamentGuildFetch] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildFetch] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            ActivityGuild.GuildTournamentFetchResp guildInfos = ActivityGuild.GuildTournamentFetchResp.parseFrom(responseContent);
                            List guilds = guildInfos.getGuildListList();
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildFetch] responseContent => " + new String(responseContent, "utf-8"));
                                    if (guilds != null) {
                                        DebugLog.i("[tournamentGuildFetch] list:" + guilds.size());
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (callback != null) callback.onSuccess(guilds);
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) callback.onError(204, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[tournamentGuildFetch] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void ordinaryUpdateGuildInfo(String userId, String guildId, String extendinfo, int recommendIndex, final CommonCallBack callback) {
        if (DebugLog.isAble())
            DebugLog.i("[ordinaryUpdateGuildInfo] 无权限更新公会信息userId： " + userId + " guildId:" + guildId + " recommend_index:" + recommendIndex + "extendInfo:" + extendinfo);
        GuildGa.GuildOrdinaryModifyRequest.Builder res = null;
        if (recommendIndex > 0) {//推荐序号大于0时才设置;非管理员更新公会信息
            res = GuildGa.GuildOrdinaryModifyRequest.newBuilder();
            res.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(userId).setGuildId(guildId).setExtendedInfo(extendinfo).setRecommendIndex(recommendIndex);
        } else {
            res = GuildGa.GuildOrdinaryModifyRequest.newBuilder();
            res.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(userId).setGuildId(guildId).setExtendedInfo(extendinfo);
        }
        byte[] req = res.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[ordinaryUpdateGuildInfo] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.O_MODIFY_GUILD);
        if (DebugLog.isAble()) DebugLog.i("[ordinaryUpdateGuildInfo] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
            }
            if (DLog.isDebug()) DLog.d("[ordinaryUpdateGuildInfo] hasGzip ");
        } else {
            content = req;
            if (DLog.isDebug()) DLog.d("[ordinaryUpdateGuildInfo] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[ordinaryUpdateGuildInfo] 无权限更新公会信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[modifyGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception e) {
                            }
                        }
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[modifyGuildInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 公会 [比赛] 战绩上传
     * - 活动ID，房间ID，攻击者id，当前攻击伤害值，公会ID，结束时间
     */
    @Override
    public void tournamentGuildAttack(String activityId, String roomId, String uid,
                                      int damage, String gid, long time, final CommonCallBack callback) {
        ActivityGuild.GuildTournamentAttackReq.Builder res = ActivityGuild.GuildTournamentAttackReq.newBuilder();
        res.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId)
                .setAttackGid(gid).setAttackDamage(damage).setAttackUid(uid).setEndTime(time);
        byte[] req = res.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildAttack] activity_id：" + activityId + " room_id:" + roomId
                        + " attack_uid:" + uid + " attack_damage:" + damage + " attack_gid:"
                        + gid + " end_time:" + time);
                DebugLog.i("[tournamentGuildAttack] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.TOURNAMENT_ATTACK);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildAttack] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
            }
            if (DLog.isDebug()) DLog.d("[tournamentGuildAttack] hasGzip ");
        } else {
            content = req;
            if (DLog.isDebug()) DLog.d("[tournamentGuildAttack] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildAttack] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildAttack] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            if (callback != null) callback.onSuccess();
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) callback.onError(204, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[tournamentGuildAttack] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 公会 离线系统消息 [无返回值]
     */
    @Override
    public void sendOfflineSystemMsg(String fid, String tid, String gid, int type, String content, final CommonCallBack callback) {
        OfflineMessageGa.Message message = OfflineMessageGa.Message.newBuilder()
                .setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setMid(UUID.randomUUID().toString())
                .setFid(fid).setTid(tid).setGuildId(gid).setType(type).setContent(content).build();

        byte[] req = message.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[sendOfflineSystemMsg] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.SEND_SYSTEM_MSG);
        if (DebugLog.isAble()) DebugLog.i("[sendOfflineSystemMsg] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content_d;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content_d = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content_d = null;
            }
            if (DLog.isDebug()) DLog.d("[sendOfflineSystemMsg] hasGzip ");
        } else {
            content_d = req;
            if (DLog.isDebug()) DLog.d("[sendOfflineSystemMsg] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content_d, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[sendOfflineSystemMsg] 发送离线系统消息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[sendOfflineSystemMsg] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception e) {
                            }
                        }
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[sendOfflineSystemMsg] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 更新公会比赛金币，
     * - 活动ID/房间ID/用户ID/金币
     */
    @Override
    public void tournamentGuildGoldUpdate(String activityId, String roomId, String userId,
                                          long gold, final CommonCallBack callback) {
        ActivityGuild.GuildTournamentGoldUpdateReq.Builder res = ActivityGuild.GuildTournamentGoldUpdateReq.newBuilder();
        res.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId)
                .setUserId(userId).setGold(gold);
        byte[] req = res.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildGoldUpdate] activity_id：" + activityId + " room_id:" + roomId
                        + " user_id:" + userId + " gold:" + gold);
                DebugLog.i("[tournamentGuildGoldUpdate] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.TOURNAMENT_GOLD);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildGoldUpdate] url=> " + url);
        String nid = CryptoUtils.createNonce();
        byte[] content;
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                content = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
            }
            if (DLog.isDebug()) DLog.d("[tournamentGuildGoldUpdate] hasGzip ");
        } else {
            content = req;
            if (DLog.isDebug()) DLog.d("[tournamentGuildGoldUpdate] not hasGzip ");
        }
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildGoldUpdate] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getRequestParams(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildGoldUpdate] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            if (callback != null) callback.onSuccess();
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callback != null) callback.onError(204, e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble())
                            DebugLog.e("[tournamentGuildGoldUpdate] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

}
