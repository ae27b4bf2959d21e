package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.SeasonGuildInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGridInfoCallBack;
import com.zenratra.guild.callback.FetchSeasonGuildInfoCallBack;
import com.zenratra.guild.callback.FetchSeasonMemberCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.proto.ActivityGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.proto.GuildGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi {
    // 配置
    public YFGuildConfig config;

    @Override
    public void fetchGuildGrid(String gid,
                               int round,
                               long end_time,
                               FetchGridInfoCallBack callback) {
        // 构建请求内容
        ActivityGuild.GuildGridFetchReq guildGridFetchReq = ActivityGuild.GuildGridFetchReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setRound(round)
                .setEndTime(end_time)
                .build();
        byte[] requestContet = guildGridFetchReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[fetchGuildGrid] gid：" + gid + " round:" + round + " endTime:" + end_time);
                DebugLog.i("[fetchGuildGrid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.buildUrl(GuildUrls.Endpoint.GRID_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[fetchGuildGrid] url=> " + url);
        }
        // 生成 nid
        String nid = CryptoUtils.generateNid();
        // 请求内容是否压缩
        boolean kkw = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (kkw) {
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[fetchGuildGrid] hasGzip ");
            }
        } else {
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[fetchGuildGrid] not hasGzip ");

            }
        }

        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[fetchGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + kkw);
        }
        Map<String, String> headers = GuildApiImpl.this.buildHeaders(config.getBundleId(), nid, sign, kkw);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[fetchGuildGrid] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.GuildGridFetchResp gridFetchResp = ActivityGuild.GuildGridFetchResp.parseFrom(responseContent);
                    List destList = gridFetchResp.getListList();
                    if (destList != null) {
                        DebugLog.i("[fetchGuildGrid] list size: " + destList.size());
                    }
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[fetchGuildGrid] responseContent => " + new String(responseContent, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    if (null != callback) {
                        callback.onSuccess(destList);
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
    public void commitContribute(String activity_id, int flag, long contribute, String uid, String gid, String user_extents, String guild_extents, CommonCallBack callback) {
        ActivityGuild.CommitContributeReq commitContributeReq = ActivityGuild.CommitContributeReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setFlag(flag)
                .setContribute(contribute)
                .setUid(uid)
                .setGid(gid)
                .setUserExtents(user_extents)
                .setGuildExtents(guild_extents)
                .build();
        byte[] requestContet = commitContributeReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SACommitContribute] activity_id：" + activity_id + " flag:" + flag + " contribute:" + contribute
                        + "uid:" + uid + " gid:" + gid + " user_extents:" + user_extents + "guild_extents:" + guild_extents);
                DebugLog.i("[SACommitContribute] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.buildUrl(GuildUrls.Endpoint.A_S_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[SACommitContribute] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.generateNid();
        // 请求内容是否压缩
        boolean kkw = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (kkw) {
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SACommitContribute] hasGzip ");
            }
        } else {
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SACommitContribute] not hasGzip ");

            }
        }

        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SACommitContribute] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + kkw);
        }
        Map<String, String> headers = GuildApiImpl.this.buildHeaders(config.getBundleId(), nid, sign, kkw);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SACommitContribute] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SACommitContribute] responseContent => " + new String(responseContent, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    if (null != callback) {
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
    public void fetchSeasonGuildInfo(String activity_id, int flag, String gid, FetchSeasonGuildInfoCallBack callback) {
        ActivityGuild.FetchSeasonGuildInfoReq fetchSeasonGuildInfoReq = ActivityGuild.FetchSeasonGuildInfoReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setFlag(flag)
                .setGid(gid)
                .build();
        byte[] requestContet = fetchSeasonGuildInfoReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonGuildInfo] activity_id：" + activity_id + "flag:" + flag + "gid:" + gid);
                DebugLog.i("[SAFetchSeasonGuildInfo] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.buildUrl(GuildUrls.Endpoint.A_S_GUILD_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonGuildInfo] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.generateNid();
        // 请求内容是否压缩
        boolean kkw = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (kkw) {
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonGuildInfo] hasGzip ");
            }
        } else {
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonGuildInfo] not hasGzip ");

            }
        }

        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SAFetchSeasonGuildInfo] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + kkw);
        }
        Map<String, String> headers = GuildApiImpl.this.buildHeaders(config.getBundleId(), nid, sign, kkw);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAFetchSeasonGuildInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.FetchSeasonGuildInfoResp fetchSeasonGuildInfoResp = ActivityGuild.FetchSeasonGuildInfoResp.parseFrom(responseContent);
                    SeasonGuildInfo seasonGuildInfo = new SeasonGuildInfo();
                    seasonGuildInfo.setContribute(fetchSeasonGuildInfoResp.getContribute());
                    seasonGuildInfo.setGuild_extents(fetchSeasonGuildInfoResp.getGuildExtents());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAFetchSeasonGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                            DebugLog.i("[SAFetchSeasonGuildInfo] seasonGuildInfo:" + seasonGuildInfo.toString());
                        } catch (Exception e) {

                        }
                    }

                    if (null != callback) {
                        callback.onSuccess(seasonGuildInfo);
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
    public void fetchSeasonMember(String activity_id, int flag, String gid, FetchSeasonMemberCallBack callback) {
        ActivityGuild.FetchSeasonMemberReq fetchSeasonMemberReq = ActivityGuild.FetchSeasonMemberReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setFlag(flag)
                .setGid(gid)
                .build();
        byte[] requestContet = fetchSeasonMemberReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonMember] activity_id：" + activity_id + "flag:" + flag + "gid:" + gid);
                DebugLog.i("[SAFetchSeasonMember] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.buildUrl(GuildUrls.Endpoint.A_S_MEBER_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonMember] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.generateNid();
        // 请求内容是否压缩
        boolean kkw = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (kkw) {
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonMember] hasGzip ");
            }
        } else {
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonMember] not hasGzip ");

            }
        }

        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SAFetchSeasonMember] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + kkw);
        }
        Map<String, String> headers = GuildApiImpl.this.buildHeaders(config.getBundleId(), nid, sign, kkw);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAFetchSeasonMember] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.FetchSeasonMemberResp fetchSeasonMemberResp = ActivityGuild.FetchSeasonMemberResp.parseFrom(responseContent);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SASeasonClaimRecord] responseContent => " + new String(responseContent, "utf-8"));
                            DebugLog.i("[SASeasonClaimRecord] list:" + fetchSeasonMemberResp.getListList());
                        } catch (Exception e) {

                        }
                    }
                    if (null != callback) {
                        callback.onSuccess(fetchSeasonMemberResp.getListList());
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
    public void syncUser(String user_id, int level, String name, String icon, String geo, String extended_info, CommonCallBack callback) {
        GuildGa.GuildSyncUserInfoRequest syncUserInfoRequest = GuildGa.GuildSyncUserInfoRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(user_id)
                .setLevel(level)
                .setName(name)
                .setIcon(icon)
                .setGeo(geo)
                .setExtendedInfo(extended_info)
                .build();
        byte[] requestContet = syncUserInfoRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[syncUser] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        String url = GuildUrls.buildGaUrl(GuildUrls.Endpoint.SYNC_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[syncUser] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.generateNid();
        // 请求内容是否压缩
        boolean kkw = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (kkw) {
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[syncUser] hasGzip ");
            }
        } else {
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[syncUser] not hasGzip ");

            }
        }

        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[syncUser] 同步用户信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + kkw);
        }
        Map<String, String> headers = GuildApiImpl.this.buildHeaders(config.getBundleId(), nid, sign, kkw);
        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[syncUser] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            @Override
            public void onResponse(Response response) {

                if (DebugLog.isAble()) {
                    try {
                        byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                        DebugLog.i("[syncUser] responseContent => " + new String(responseContent, "utf-8"));
                    } catch (Exception e) {

                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

}
