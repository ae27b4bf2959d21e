package com.zenratra.guild.request;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchPlayerActivityCallBack;
import com.zenratra.guild.callback.GetGuildRankMember;
import com.zenratra.guild.callback.GetGuildRankingCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.model.GuildRole;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.Map;

public class GuildApiImpl implements GuildApi {
    public YFGuildConfig config;

    @Override
    public void modifyUserRole(String guildId, String fromId, String toId, GuildRole userRole, final CommonCallBack callBack) {
        GuildGa.GuildModifyUserRoleRequest req = GuildGa.GuildModifyUserRoleRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setFromId(fromId)
                .setToId(toId)
                .setRole(userRole.getRole())
                .build();
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[modifyUserRole] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.MODIFY_USER_ROLE);
        if (DebugLog.isAble()) {
            DebugLog.i("[modifyUserRole] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[modifyUserRole] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[modifyUserRole] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[modifyUserRole] 设置管理员/管理员变回普通成员 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[modifyUserRole] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                if (DebugLog.isAble()) {
                    try {
                        byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                        String content = new String(returnByte, "utf-8");
                        DebugLog.i("[modifyUserRole] responseContent => " + content);
                    } catch (Exception e) {

                    }
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void transferGuild(String uid, String guild1, String guild2, final CommonCallBack callBack) {
        GuildGa.GuildTransferRequest req = GuildGa.GuildTransferRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(uid)
                .setFrom(guild1)
                .setTo(guild2)
                .build();
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[transferGuild] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.TRANSFER_GUILD);
        if (DebugLog.isAble()) {
            DebugLog.i("[transferGuild] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[transferGuild] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[transferGuild] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[transferGuild] 用户转移接口 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[transferGuild] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                if (DebugLog.isAble()) {
                    try {
                        byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                        String content = new String(returnByte, "utf-8");
                        DebugLog.i("[transferGuild] responseContent => " + content);
                    } catch (Exception e) {

                    }
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void fetchPlayerActivity(String activityId, String roomId, String guild, final FetchPlayerActivityCallBack callBack) {
        ActivityGuild.FetchPlayerActivityReq req = ActivityGuild.FetchPlayerActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setRoomId(roomId)
                .setGid(guild)
                .build();

        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchPlayerActivity] activity_id：" + activityId + "room_id:" + roomId + "guildId:" + guild);
                DebugLog.i("[FetchPlayerActivity] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.MEMBER_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[FetchPlayerActivity] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[FetchPlayerActivity] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[FetchPlayerActivity] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[FetchPlayerActivity] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[FetchPlayerActivity] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                try {
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                    //实例化
                    ActivityGuild.FetchPlayerActivityResp result = ActivityGuild.FetchPlayerActivityResp.parseFrom(returnByte);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[FetchPlayerActivity] responseContent => " + new String(returnByte, "utf-8"));
                            DebugLog.i("[FetchPlayerActivity] list:" + result.getListList());
                        } catch (Exception e) {

                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(result.getListList());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    //如果解析出现错误，证明协议或者返回数据出现问题
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getGuildRankMember(String rankingID, String guildId, String geo, final GetGuildRankMember callBack) {
        RankingGuild.GuildRankMemberReq req = RankingGuild.GuildRankMemberReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingID)
                .setGeo(geo)
                .setGuildId(guildId)
                .build();

        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[GetGuildRankMember] ranking_id：" + rankingID + "geo:" + geo + " guildId:" + guildId);
                DebugLog.i("[GetGuildRankMember] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GUILD_MEMBER_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[GetGuildRankMember] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[GetGuildRankMember] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[GetGuildRankMember] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[GetGuildRankMember] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[GetGuildRankMember] onFailure errorCode => " + errorCode + "; errorMsg: " + res.errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                try {
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                    //实例化
                    RankingGuild.GuildRankMemberResp result = RankingGuild.GuildRankMemberResp.parseFrom(returnByte);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[GetGuildRankMember] responseContent => " + new String(returnByte, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(result.getListList());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    //如果解析出现错误，证明协议或者返回数据出现问题
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getGuildRanking(String rankingID, String guildId, String geo, final GetGuildRankingCallBack callBack) {
        RankingGuild.GuildRankReq req = RankingGuild.GuildRankReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingID)
                .setGeo(geo)
                .setGuildId(guildId)
                .build();

        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[GetGuildRankInfo] ranking_id：" + rankingID + "geo:" + geo + " guildId:" + guildId);
                DebugLog.i("[GetGuildRankInfo] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GUILD_R_RANK);

        if (DebugLog.isAble()) {
            DebugLog.i("[GetGuildRankInfo] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[GetGuildRankInfo] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[GetGuildRankInfo] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[GetGuildRankInfo] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[GetGuildRankInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + res.errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                try {
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                    //实例化
                    RankingGuild.GuildRankResp result = RankingGuild.GuildRankResp.parseFrom(returnByte);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[GetGuildRankInfo] responseContent => " + new String(returnByte, "utf-8"));
                            DebugLog.i("[GetGuildRankInfo]  排名:" + result.getRank());
                        } catch (Exception e) {

                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(result.getRank(), result.getInfo());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    //如果解析出现错误，证明协议或者返回数据出现问题
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void createGuild(String userId, String name, String badge, String description, int type, int level, String geo,String extendedInfo, final GuildCallBack callBack) {
        GuildGa.GuildCreateRequest req = GuildGa.GuildCreateRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setBadge(badge)
                .setName(name)
                .setDescription(description)
                .setLevel(level)
                .setGeo(geo)
                .setType(type)
                .setExtendedInfo(extendedInfo)
                .build();
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[createGuild] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.CREATE_GUILD);
        if (DebugLog.isAble()) {
            DebugLog.i("[createGuild] url=> " + url);
        }

        String nid = CryptoUtils.createNonce();
        boolean needGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipByte;//Gzip后的二进制流

        if (needGzip) {
            try {
                gzipByte = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
                gzipByte = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[createGuild] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[createGuild] not hasGzip ");
            }
            gzipByte = requestByte;
        }
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[createGuild] 创建公会 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getRequestOptions(), null,true, head, xorByte, new XCallback() {
            @Override
            public void onFailure(Response res, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[createGuild] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response res) {
                try {
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[createGuild] responseContent => " + new String(returnByte, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    //实例化
                    GuildGa.GuildCreateResponse result = GuildGa.GuildCreateResponse.parseFrom(returnByte);

                    String guildId = result.getGuildId();
                    long ctime = result.getCtime();
                    // A missing or bogus creation time falls back to the local clock
                    if (ctime < 1000) {
                        ctime = System.currentTimeMillis();
                    }
                    if (!TextUtils.isEmpty(guildId)) {
                        Guild.GuildInfo obj = Guild.GuildInfo.newBuilder()
                                .setId(guildId)
                                .setName(name)
                                .setBadge(badge)
                                .setDescription(description)
                                .setType(type)
                                .setOwnerId(userId)
                                .setCount(1)
                                .setCtime(ctime)
                                .setLevel(level)
                                .setHelp(0)
                                .build();
                        if (callBack != null) {
                            callBack.onSuccess(obj);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(104, "Server error");
                        }
                    }

                } catch (Exception e) {
                    DebugLog.e(e);
                    //如果解析出现错误，证明协议或者返回数据出现问题
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

}
