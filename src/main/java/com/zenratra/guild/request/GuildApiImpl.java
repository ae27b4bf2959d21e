package com.zenratra.guild.request;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.StringUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi {

    public String appKey = "";
    public YFGuildConfig config;
    public static GuildApiImpl instance;

    public static YFGuildConfig getConfig(GuildApiImpl api) {
        return api.config;
    }

    public static GuildApiImpl getInstance() {
        if (instance == null) {
            instance = new GuildApiImpl();
        }
        return instance;
    }

    @Override
    public void init(YFGuildConfig config) {
        if (config == null || config.getContext() == null) {
            throw new RuntimeException("Context is null!");
        }
        this.config = config;
        try {
            appKey = AppUtils.getMetaDataInApp(config.getContext(), "APP_KEY");
            if (TextUtils.isEmpty(appKey)) {
                appKey = this.config.getContext().getPackageName();
            }
        } catch (Exception e) {
            DebugLog.e(e.getLocalizedMessage());
        }

        if (!StringUtils.isEmpty(this.config.getBundleId())) {
            ModuleVersion moduleVersion = new ModuleVersion(8, YFGuildConfig.getVersion());
            ArrayList<ModuleVersion> pluginsList = new ArrayList<ModuleVersion>();
            pluginsList.add(moduleVersion);
            GuildRegistry.register(config.getContext(), this.config.getBundleId(), pluginsList);
        }
    }

    /**
     * 获取推荐公会
     */
    @Override
    public void getRecommondedGuilds(String playerId, int level, int startPos, int numbers,final  GuildListCallBack callback) {
        GuildGa.GuildGetRecommondedGuildsRequest snowFightRequest = GuildGa.GuildGetRecommondedGuildsRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(playerId)
                .setLevel(level)
                .setIndex(startPos)
                .setNumber(numbers)
                .build();
        byte[] result = snowFightRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getRecommondedGuilds] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.RECOMMONDED_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRecommondedGuilds] url=> " + url);
        }
        String NId = CryptoUtils.newNonce();
        boolean grzip = GzipUtils.shouldGzip(result);
        if (grzip) {
            try {
                result = GzipUtils.gzip(result);
            }  catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getRecommondedGuilds] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[getRecommondedGuilds] not hasGzip ");
            }
        }
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[getRecommondedGuilds] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + grzip);
        }

        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, grzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRecommondedGuilds] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            GuildGa.GuildGetRecommondedGuildsResponse h = GuildGa.GuildGetRecommondedGuildsResponse.parseFrom(responseContent);
                            List<GuildGa.GuildInfo> guildInfos = h.getGuildInfoList();
                            List<Guild.GuildInfo> recommondedGuilds = new ArrayList<>();
                            for (GuildGa.GuildInfo g : guildInfos) {
                                recommondedGuilds.add(GuildConverter.toGuildInfo(g));
                            }
                            if (callback != null){
                                callback.onSuccess(recommondedGuilds);
                            }
                        } catch (Exception ex) {
                            DebugLog.e(ex);
                            if (callback != null){
                                callback.onError(204,ex.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[getRecommondedGuilds] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callback != null){
                            callback.onError(errorCode,errorMsg);
                        }
                    }
                });
    }

    /**
     * 获取推荐用户
     */
    @Override
    public void getRecommondedUsers(String guildId, int level, int startPos, int numbers,final  PlayerListCallBack callback) {
        GuildGa.GuildGetRecommondedUsersRequest snowFightRequest = GuildGa.GuildGetRecommondedUsersRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setLevel(level)
                .setIndex(startPos)
                .setNumber(numbers)
                .build();
        byte[] result = snowFightRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getRecommondedUsers] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.RECOMMONDED_PLAYERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRecommondedUsers] url=> " + url);
        }
        String NId = CryptoUtils.newNonce();
        boolean grzip = GzipUtils.shouldGzip(result);
        if (grzip) {
            try {
                result = GzipUtils.gzip(result);
            }  catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getRecommondedUsers] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[getRecommondedUsers] not hasGzip ");
            }
        }
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[getRecommondedUsers] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + grzip);
        }

        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, grzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRecommondedUsers] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            GuildGa.GuildGetRecommondedUsersResponse h = GuildGa.GuildGetRecommondedUsersResponse.parseFrom(responseContent);
                            List<GuildGa.Player> users = h.getUserInfoList();
                            List<Guild.Player> ps = new ArrayList<>();
                            for (GuildGa.Player p : users) {
                                ps.add(GuildConverter.toPlayer(p));
                            }
                            if (callback != null){
                                callback.onSuccess(ps);
                            }
                        } catch (Exception ex) {
                            DebugLog.e(ex);
                            if (callback != null){
                                callback.onError(204,ex.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[getRecommondedUsers] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callback != null){
                            callback.onError(errorCode,errorMsg);
                        }
                    }
                });
    }

    @Override
    public void fetchGuildRanking(String rankingId, int startIndex, int endIndex, String geo, final FetchGuildrankInfoCallBack callback) {
        RankingGuild.GuildRankingFetchReq snowFightRequest = RankingGuild.GuildRankingFetchReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingId)
                .setStartIndex(startIndex)
                .setEndIndex(endIndex)
                .setGeo(geo)
                .build();
        byte[] result = snowFightRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchGuildRanking] ranking_id："+rankingId+"geo:"+geo+" start_index:"+startIndex+" end_index:"+endIndex);
                DebugLog.i("[FetchGuildRanking] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getRankingUrl(GuildUrls.Endpoint.GUILD_R_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildRanking] url=> " + url);
        }
        String NId = CryptoUtils.newNonce();
        boolean grzip = GzipUtils.shouldGzip(result);
        if (grzip) {
            try {
                result = GzipUtils.gzip(result);
            }  catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[FetchGuildRanking] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[FetchGuildRanking] not hasGzip ");
            }
        }
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[FetchGuildRanking] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + grzip);
        }

        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, grzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            RankingGuild.GuildRankingFetchResp h = RankingGuild.GuildRankingFetchResp.parseFrom(responseContent);
                            if (DebugLog.isAble()) {
                                try {

                                    DebugLog.i("[FetchGuildRanking] responseContent => " + new String(responseContent, "utf-8"));
                                    DebugLog.i("[FetchGuildRanking]  list:" + h.getListList());
                                } catch (Exception ex) {
                                }
                            }

                            if (callback != null){
                                callback.onSuccess(h.getListList());
                            }
                        } catch (Exception ex) {
                            DebugLog.e(ex);
                            if (callback != null){
                                callback.onError(204,ex.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[FetchGuildRanking] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callback != null){
                            callback.onError(errorCode,errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getRankingScores(String rankingId, int startIndex, int endIndex, String geo, final RankingSorceCallBack callback) {
        GuildGa.GuildRankingReq snowFightRequest = GuildGa.GuildRankingReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingId)
                .setStartIndex(startIndex)
                .setEndIndex(endIndex)
                .setGeo(geo)
                .build();
        byte[] result = snowFightRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getRankingSorce] ranking_id："+rankingId+" start_index:"+startIndex+"end_index:"+endIndex+"geo:"+geo);
                DebugLog.i("[getRankingSorce] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.GUILD_RANKING);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRankingSorce] url=> " + url);
        }
        String NId = CryptoUtils.newNonce();
        boolean grzip = GzipUtils.shouldGzip(result);
        if (grzip) {
            try {
                result = GzipUtils.gzip(result);
            }  catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getRankingSorce] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[getRankingSorce] not hasGzip ");
            }
        }
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[getRankingSorce] 获取公会排行榜 bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + grzip);
        }

        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, grzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRankingSorce] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            GuildGa.GuildRankingResp h = GuildGa.GuildRankingResp.parseFrom(responseContent);

                            if (callback != null){
                                callback.onSuccess(h.getListList());
                            }
                        } catch (Exception ex) {
                            DebugLog.e(ex);
                            if (callback != null){
                                callback.onError(204,ex.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[getRankingSorce] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callback != null){
                            callback.onError(errorCode,errorMsg);
                        }
                    }
                });
    }

    /**
     * 修改公会最大成员数量
     */
    @Override
    public void modifyMaxMembers(int maxNumber, String guildId, final  CommonCallBack callback) {
        if (DebugLog.isAble()) {
            DebugLog.i("[修改公会最大成员数量] maxNumber: " + maxNumber);
        }
        GuildGa.GuildExpandRequest snowFightRequest = GuildGa.GuildExpandRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setMaxNumber(maxNumber)
                .setGuildId(guildId)
                .build();
        byte[] result = snowFightRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[修改公会最大成员数量] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.EXPEND);
        if (DebugLog.isAble()) {
            DebugLog.i("[修改公会最大成员数量] url=> " + url);
        }
        String NId = CryptoUtils.newNonce();
        boolean grzip = GzipUtils.shouldGzip(result);
        if (grzip) {
            try {
                result = GzipUtils.gzip(result);
            }  catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[修改公会最大成员数量] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[修改公会最大成员数量] not hasGzip ");
            }
        }
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[修改公会最大成员数量] 更新玩家信息 bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + grzip);
        }

        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, grzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                        GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[修改公会最大成员数量] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception ex) {
                            }
                        }
                        if (callback != null){
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[修改公会最大成员数量] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callback != null){
                            callback.onError(errorCode,errorMsg);
                        }
                    }
                });
    }


    /**
     * 为请求添加一些公共的header值
     */
    public static Map<String, String> buildHeaders(String bid, String nid, String signToken, boolean isGzip) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-guild-bid", bid);
        headers.put("x-guild-nid", nid);
        headers.put("x-guild-sn", signToken);
        if (isGzip) {
            headers.put("content-encoding", "gzip");
        }
        return headers;
    }
}
