/*
 * Sends the guild client's server requests. Each public method copies its arguments into a
 * protobuf request and serializes it. The bytes may be gzipped, then go through CryptoUtils.xor
 * keyed by the configured bundle id and are signed with a fresh nonce. They are posted with
 * headers from buildHeaders to an endpoint resolved by GuildUrls. Replies arrive asynchronously on
 * an XCallback, pass through the same xor with the bundle id, and are parsed into the matching
 * response (or only logged) before reaching the caller's callback. Every method reads the config
 * stored by init, so init must run on the shared instance before any request, and any callback may
 * be null.
 */
package com.zenratra.guild.request;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.bean.SeasonFlagInfo;
import com.zenratra.guild.bean.SeasonGuildInfo;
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
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.constant.GuildRole;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.model.TeamInfo;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.StringUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 公会请求操作
 */
public class GuildApiImpl implements GuildApi {

    /**
     * Filled during init from the APP_KEY manifest meta-data, falling back to the package name
     * when that entry is empty. The request methods in this class take their app key field from
     * config.getBundleId(), not from this field.
     */
    public String appKey = "";
    // 配置
    public YFGuildConfig config;
    /**
     * The shared instance created lazily by getInstance. This class never reassigns it after
     * creation, so the config and appKey stored by init stay attached to it.
     */
    public static GuildApiImpl instance;

    /**
     * Returns the shared instance, constructing it on the first call. The instance cannot send
     * requests until init has stored a config, because every request method dereferences
     * config.getBundleId().
     */
    public static GuildApiImpl getInstance() {
        if (instance == null) {
            instance = new GuildApiImpl();
        }
        return instance;
    }

    /**
     * Stores the configuration every request depends on. It fails fast with a RuntimeException
     * when config or its Context is null, since both the meta-data lookup and registration need
     * the Context. Calling it again replaces the stored config and recomputes appKey.
     */
    @Override
    public void init(YFGuildConfig config) {
        if (config == null || config.getContext() == null) {
            throw new RuntimeException("Context is null!");
        }
        // Assigned before the appKey lookup, because the package-name fallback reads this.config
        // and must see the new value.
        this.config = config;
        try {
            // An exception from the meta-data lookup is caught below and only logged. In that case
            // the package-name fallback is skipped and appKey keeps its previous value, which is
            // the empty string on a first init.
            appKey = AppUtils.getMetaDataInApp(config.getContext(), "APP_KEY");
            // An absent or empty APP_KEY entry is replaced by the application's package name, so
            // appKey is non-empty whenever the lookup itself succeeded.
            if (TextUtils.isEmpty(appKey)) {
                appKey = this.config.getContext().getPackageName();
            }
        } catch (Exception e) {
            DebugLog.e(e.getLocalizedMessage());
        }

        // Registration with GuildRegistry happens only when a bundle id is configured. With an
        // empty bundle id, init stores the config and returns without registering anything.
        if (!StringUtils.isEmpty(this.config.getBundleId())) {
            // Wraps the module version reported by YFGuildConfig.getVersion() in a single-element
            // list, which is the shape passed to GuildRegistry.register below.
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
        // Asks for guilds to recommend to player playerId at the given level. startPos and numbers
        // go unchanged into the index and number fields. The app key field carries the bundle id
        // and the platform string comes from GuildUrls.
        GuildGa.GuildGetRecommondedGuildsRequest request = GuildGa.GuildGetRecommondedGuildsRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(playerId)
                .setLevel(level)
                .setIndex(startPos)
                .setNumber(numbers)
                .build();
        // Serialized request bytes. The gzip decision, compression, xor and signature all work on
        // this array or on arrays derived from it, so any new request field has to be set on the
        // builder above.
        byte[] result = request.toByteArray();
        // Request dumps are gated by DebugLog.isAble() and decode the binary protobuf as UTF-8
        // only for display. The empty catch keeps a logging failure from affecting the request.
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getRecommondedGuilds] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // The URL is resolved by GuildUrls from an Endpoint constant. This class never builds
        // request URLs by hand.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.RECOMMONDED_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRecommondedGuilds] url=> " + url);
        }
        // One nonce per call. It is sent in the x-guild-nid header and is also the second input to
        // CryptoUtils.sign, so header and signature must use this same value.
        String NId = CryptoUtils.createNonce();
        // GzipUtils.shouldCompress inspects the serialized bytes. The flag both selects
        // compression here and, through buildHeaders, adds the content-encoding header, which
        // keeps body and header consistent.
        boolean hasGzip = GzipUtils.shouldCompress(result);
        if (hasGzip) {
            try {
                result = GzipUtils.compress(result);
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
        // Compression comes before the xor, and the signature is computed over the xored bytes, so
        // the signed array is exactly the body posted below. Reordering these steps would change
        // which transformation the receiver has to undo first.
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        // Signature diagnostics are gated by DLog.isDebug(), a separate switch from the DebugLog
        // one used for request and response dumps.
        if (DLog.isDebug()) {
            DLog.d("[getRecommondedGuilds] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + hasGzip);
        }

        // Header map from buildHeaders: bundle id, nonce and signature always, plus
        // content-encoding when the body was gzipped.
        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, hasGzip);
        // Non-blocking POST using the timeout from GuildUrls. The method returns at once, and the
        // outcome reaches the caller only through the XCallback below.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Replies come back in the same xored form as requests, so the body
                            // goes through CryptoUtils.xor with the bundle id before it can be
                            // parsed.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRecommondedGuilds] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            // A body that is not a valid GuildGetRecommondedGuildsResponse throws
                            // here and lands in the catch, which reports it as onError(204,
                            // message).
                            GuildGa.GuildGetRecommondedGuildsResponse resp = GuildGa.GuildGetRecommondedGuildsResponse.parseFrom(responseContent);
                            List<GuildGa.GuildInfo> guildInfos = resp.getGuildInfoList();
                            List<Guild.GuildInfo> recommondedGuilds = new ArrayList<>();
                            // Each wire-level GuildGa.GuildInfo is converted to the public
                            // Guild.GuildInfo by GuildConverter, in server order. An empty reply
                            // produces an empty list delivered through onSuccess, not an error.
                            for (GuildGa.GuildInfo g : guildInfos) {
                                recommondedGuilds.add(GuildConverter.toGuildInfo(g));
                            }
                            // Callbacks are optional throughout this class. With null the request
                            // still runs and its result is discarded.
                            if (callback != null){
                                callback.onSuccess(recommondedGuilds);
                            }
                        } catch (Exception ex) {
                            // onSuccess runs inside this try, so an exception thrown by the
                            // caller's own callback is also caught here and reported again as
                            // onError(204).
                            DebugLog.e(ex);
                            if (callback != null){
                                callback.onError(204,ex.getLocalizedMessage());
                            }
                        }
                    }

                    // Transport failures are forwarded with the code and message HttpUtils
                    // supplies. In this class the code 204 appears only in the catch blocks that
                    // follow a received response.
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
        // Guild-side counterpart of getRecommondedGuilds: asks for players to recommend to
        // guildId, copying level, startPos and numbers into the level, index and number fields.
        GuildGa.GuildGetRecommondedUsersRequest request = GuildGa.GuildGetRecommondedUsersRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setLevel(level)
                .setIndex(startPos)
                .setNumber(numbers)
                .build();
        // Serialized form of the request; it is logged, possibly compressed, xored and signed
        // below.
        byte[] result = request.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getRecommondedUsers] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.RECOMMONDED_PLAYERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRecommondedUsers] url=> " + url);
        }
        // Fresh nonce for this request, shared by the x-guild-nid header and the signature.
        String NId = CryptoUtils.createNonce();
        // Compression is decided per request from the serialized size and content, so two calls
        // with different arguments may differ in whether they are gzipped.
        boolean hasGzip = GzipUtils.shouldCompress(result);
        if (hasGzip) {
            try {
                result = GzipUtils.compress(result);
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
        // The xor with the bundle id is applied after compression. The signature on the next line
        // is taken over this final array, the same one posted.
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[getRecommondedUsers] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + hasGzip);
        }

        // The header values have to match the body just signed: same nonce, same signature, and
        // the same compression flag.
        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Undoes the transport xor with the bundle id before parsing the
                            // player list.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRecommondedUsers] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            // Parse failures throw into the catch below and surface to the caller
                            // as error 204.
                            GuildGa.GuildGetRecommondedUsersResponse resp = GuildGa.GuildGetRecommondedUsersResponse.parseFrom(responseContent);
                            List<GuildGa.Player> users = resp.getUserInfoList();
                            List<Guild.Player> ps = new ArrayList<>();
                            // Each GuildGa.Player becomes a public Guild.Player through
                            // GuildConverter, keeping reply order.
                            for (GuildGa.Player p : users) {
                                ps.add(GuildConverter.toPlayer(p));
                            }
                            // The list is delivered only after every element has converted. A
                            // single conversion failure aborts the whole result into onError(204).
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

                    // HttpUtils failures pass straight through with their original code and
                    // message.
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

    /**
     * Reads part of guild ranking rankingId for region geo, copying startIndex and endIndex as
     * given. This RankingGuild request carries no platform field, unlike the GuildGa requests, and
     * the reply list reaches the caller unconverted.
     */
    @Override
    public void fetchGuildRanking(String rankingId, int startIndex, int endIndex, String geo, final FetchGuildrankInfoCallBack callback) {
        RankingGuild.GuildRankingFetchReq request = RankingGuild.GuildRankingFetchReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingId)
                .setStartIndex(startIndex)
                .setEndIndex(endIndex)
                .setGeo(geo)
                .build();
        // Serialized ranking request; the gzip, xor and signature steps below operate on it.
        byte[] result = request.toByteArray();
        if (DebugLog.isAble()) {
            try {
                // Logs the ranking coordinates before the raw bytes; both are skipped unless
                // DebugLog is enabled.
                DebugLog.i("[FetchGuildRanking] ranking_id："+rankingId+"geo:"+geo+" start_index:"+startIndex+" end_index:"+endIndex);
                DebugLog.i("[FetchGuildRanking] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // GUILD_R_FETCH endpoint, a different one from the GUILD_RANKING endpoint used by
        // getRankingScores.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildRanking] url=> " + url);
        }
        // Nonce that feeds both the x-guild-nid header and the signature below.
        String NId = CryptoUtils.createNonce();
        // Same compression decision as the other requests; the flag travels to buildHeaders.
        boolean hasGzip = GzipUtils.shouldCompress(result);
        if (hasGzip) {
            try {
                result = GzipUtils.compress(result);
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
        // Compressed-or-plain bytes xored with the bundle id; this array is both the signed data
        // and the posted body.
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[FetchGuildRanking] bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + hasGzip);
        }

        // Header set tied to this body's nonce, signature and compression flag.
        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, hasGzip);
        // Asynchronous send; results and errors come back through the callback object below.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Reverses the xor with the bundle id so the ranking reply can be
                            // parsed.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            // Parsed before logging so the debug block can print the list. When
                            // parsing fails, the raw body is not logged for this call.
                            RankingGuild.GuildRankingFetchResp resp = RankingGuild.GuildRankingFetchResp.parseFrom(responseContent);
                            if (DebugLog.isAble()) {
                                try {

                                    DebugLog.i("[FetchGuildRanking] responseContent => " + new String(responseContent, "utf-8"));
                                    DebugLog.i("[FetchGuildRanking]  list:" + resp.getListList());
                                } catch (Exception ex) {
                                }
                            }

                            if (callback != null){
                                // The RankingGuild list is handed over as returned, so callers
                                // work with the protobuf types directly.
                                callback.onSuccess(resp.getListList());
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

    /**
     * Ranking read with the same coordinates as fetchGuildRanking, but built as a
     * GuildGa.GuildRankingReq and sent to the GUILD_RANKING endpoint. The reply list goes to
     * RankingSorceCallBack unconverted.
     */
    @Override
    public void getRankingScores(String rankingId, int startIndex, int endIndex, String geo, final RankingSorceCallBack callback) {
        GuildGa.GuildRankingReq request = GuildGa.GuildRankingReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingId)
                .setStartIndex(startIndex)
                .setEndIndex(endIndex)
                .setGeo(geo)
                .build();
        // Bytes of the GuildRankingReq; the later steps derive the posted body from them.
        byte[] result = request.toByteArray();
        if (DebugLog.isAble()) {
            try {
                // Prints the ranking coordinates only when DebugLog is enabled.
                DebugLog.i("[getRankingSorce] ranking_id："+rankingId+" start_index:"+startIndex+"end_index:"+endIndex+"geo:"+geo);
                DebugLog.i("[getRankingSorce] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // Ranking endpoint for GuildGa score lists.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_RANKING);
        if (DebugLog.isAble()) {
            DebugLog.i("[getRankingSorce] url=> " + url);
        }
        // Per-request nonce, also the signing input.
        String NId = CryptoUtils.createNonce();
        // Decides compression from the serialized bytes; the flag also controls the
        // content-encoding header.
        boolean hasGzip = GzipUtils.shouldCompress(result);
        if (hasGzip) {
            try {
                result = GzipUtils.compress(result);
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
        // Xor after optional gzip, then sign the xored bytes; the order matches every other
        // request in this class.
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[getRankingSorce] 获取公会排行榜 bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + hasGzip);
        }

        // Headers built from this request's own nonce and signature.
        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, hasGzip);
        // Fire-and-forget from the caller's side: the method returns before any response arrives.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Response bytes are un-xored with the bundle id before parsing.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRankingSorce] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception ex) {
                                }
                            }

                            // An invalid body throws here and is reported as error 204.
                            GuildGa.GuildRankingResp resp = GuildGa.GuildRankingResp.parseFrom(responseContent);

                            if (callback != null){
                                // Passes the raw protobuf list, without conversion, to the
                                // callback.
                                callback.onSuccess(resp.getListList());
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
        // Asks the server to change the member cap of guild guildId to maxNumber. Success is
        // reported as soon as HttpUtils delivers a response: the body is decoded only for the
        // debug log, so its content does not affect the outcome.
        if (DebugLog.isAble()) {
            DebugLog.i("[修改公会最大成员数量] maxNumber: " + maxNumber);
        }
        // Request carrying the new cap, the guild id, the platform and the bundle id as app key.
        GuildGa.GuildExpandRequest request = GuildGa.GuildExpandRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setMaxNumber(maxNumber)
                .setGuildId(guildId)
                .build();
        // Serialized cap-change request, the input to the encoding steps below.
        byte[] result = request.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[修改公会最大成员数量] requestContet => " + new String(result, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // EXPEND endpoint for the member-cap change.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.EXPEND);
        if (DebugLog.isAble()) {
            DebugLog.i("[修改公会最大成员数量] url=> " + url);
        }
        // Nonce for header and signature.
        String NId = CryptoUtils.createNonce();
        // Compression flag from GzipUtils, reused in the headers.
        boolean hasGzip = GzipUtils.shouldCompress(result);
        if (hasGzip) {
            try {
                result = GzipUtils.compress(result);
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
        // Xored payload, signed and posted as is.
        byte[] package_content = CryptoUtils.xor(result, config.getBundleId());
        String SN = CryptoUtils.sign(package_content, NId);
        if (DLog.isDebug()) {
            DLog.d("[修改公会最大成员数量] 更新玩家信息 bid:" + config.getBundleId() + " nid:" + NId + " xor:"
                    + package_content + " sign:" + SN + " 是否压缩:" + hasGzip);
        }

        // Headers matching this body.
        Map<String, String> extraHeaders = buildHeaders(config.getBundleId(), NId, SN, hasGzip);
        // The response arrives asynchronously on the callback below.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true,
                extraHeaders, package_content, new XCallback() {
                    @Override
                    public void onResponse(Response response) {
                        // The response body is read only inside this debug branch. Outside debug
                        // logging it is never decoded.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                        config.getBundleId());
                                DebugLog.i("[修改公会最大成员数量] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception ex) {
                            }
                        }
                        // Any delivered response counts as success, with no data passed back.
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
        // Creates a new mutable map on every call with three x-guild headers: bundle id, nonce and
        // signature. content-encoding: gzip is added only when isGzip is true, so an uncompressed
        // body carries no content-encoding header at all. Public and static, so callers outside
        // instance methods can build the same set.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-guild-bid", bid);
        headers.put("x-guild-nid", nid);
        headers.put("x-guild-sn", signToken);
        // For example, buildHeaders(b, n, s, false) returns three entries and buildHeaders(b, n,
        // s, true) returns four.
        if (isGzip) {
            headers.put("content-encoding", "gzip");
        }
        return headers;
    }


    /**
     * Fetches the grid list of guild gid for one round ending at end_time. Here the variable xor
     * first holds the compressed or original bytes and is then overwritten with the xored form, so
     * requestContet itself is never modified.
     */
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
        // Serialized grid request, kept unchanged; the working copy lives in xor.
        byte[] requestContet = guildGridFetchReq.toByteArray();
        // Logs gid, round and end time, then the raw bytes, when DebugLog is enabled.
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[fetchGuildGrid] gid：" + gid + " round:" + round + " endTime:" + end_time);
                DebugLog.i("[fetchGuildGrid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        // GRID_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[fetchGuildGrid] url=> " + url);
        }
        // 生成 nid
        String nid = CryptoUtils.createNonce();
        // 请求内容是否压缩
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (hasGzip) {
            // The compressed bytes go into xor, not back into requestContet.
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[fetchGuildGrid] hasGzip ");
            }
        } else {
            // Without compression, xor simply refers to the serialized bytes.
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[fetchGuildGrid] not hasGzip ");

            }
        }

        // xor is replaced by its xored form. The signature on the next line must be taken from
        // this final array because it is also the posted body.
        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        // Debug line with bundle id, nonce, signature and compression flag, gated by DLog.
        if (DLog.isDebug()) {
            DLog.d("[fetchGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + hasGzip);
        }
        // Headers derived from the final nonce, signature and compression flag.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Async POST; the failure and response handlers follow.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            // Transport failure: HttpUtils' code and message go straight to the caller.
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[fetchGuildGrid] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            // Response path: un-xor, parse, hand over the grid list.
            @Override
            public void onResponse(Response response) {
                try {
                    // Undoes the xor with the bundle id before parsing.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Throws into the catch below when the body is not a valid GuildGridFetchResp.
                    ActivityGuild.GuildGridFetchResp gridFetchResp = ActivityGuild.GuildGridFetchResp.parseFrom(responseContent);
                    // Raw List type: the grid entries are passed on exactly as the protobuf
                    // returns them, with no conversion.
                    List destList = gridFetchResp.getListList();
                    // The null check guards only this size log, which is written outside the
                    // DebugLog.isAble() check used elsewhere.
                    if (destList != null) {
                        DebugLog.i("[fetchGuildGrid] list size: " + destList.size());
                    }
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[fetchGuildGrid] responseContent => " + new String(responseContent, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    // Delivers the list; an exception from the callback itself ends in the catch
                    // as error 204.
                    if (null != callback) {
                        callback.onSuccess(destList);
                    }
                } catch (Exception e) {
                    // Local decoding or parsing problems are reported with the fixed code 204.
                    DebugLog.e(e);
                    if (callback != null) {
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });

    }

    /**
     * Reports a contribution value for activity activity_id by user uid of guild gid, with
     * free-form user and guild extension strings. flag and contribute are copied as given. Success
     * carries no data; the reply is decoded only for the log.
     */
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
        // Serialized contribution request; everything below works on copies of it.
        byte[] requestContet = commitContributeReq.toByteArray();
        // Debug dump of all arguments, including both extension strings, followed by the raw
        // bytes.
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SACommitContribute] activity_id：" + activity_id + " flag:" + flag + " contribute:" + contribute
                        + "uid:" + uid + " gid:" + gid + " user_extents:" + user_extents + "guild_extents:" + guild_extents);
                DebugLog.i("[SACommitContribute] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        // A_S_COMMIT endpoint for contribution commits.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[SACommitContribute] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.createNonce();
        // 请求内容是否压缩
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (hasGzip) {
            // Compressed copy goes into xor; requestContet stays as serialized.
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SACommitContribute] hasGzip ");
            }
        } else {
            // Uncompressed case: xor points at the original bytes.
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SACommitContribute] not hasGzip ");

            }
        }

        // Final xored payload; it is both signed and posted.
        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SACommitContribute] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + hasGzip);
        }
        // Headers for this exact payload.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous submission.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            // Transport errors are relayed unchanged.
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SACommitContribute] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            // Response path: the body is decoded but not parsed, so only a decoding exception or a
            // failing callback leads to error 204.
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor with the bundle id, used here only for the debug dump.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SACommitContribute] responseContent => " + new String(responseContent, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    // Success carries no payload for contribution commits.
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // Reports the exception message under code 204.
                    DebugLog.e(e);
                    if (callback != null) {
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });


    }

    /**
     * Reads a guild's season totals for activity activity_id and season flag flag. Only contribute
     * and guild extents are copied from the reply into a new SeasonGuildInfo for the caller.
     */
    @Override
    public void fetchSeasonGuildInfo(String activity_id, int flag, String gid, FetchSeasonGuildInfoCallBack callback) {
        ActivityGuild.FetchSeasonGuildInfoReq fetchSeasonGuildInfoReq = ActivityGuild.FetchSeasonGuildInfoReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setFlag(flag)
                .setGid(gid)
                .build();
        // Serialized season-info request.
        byte[] requestContet = fetchSeasonGuildInfoReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonGuildInfo] activity_id：" + activity_id + "flag:" + flag + "gid:" + gid);
                DebugLog.i("[SAFetchSeasonGuildInfo] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        // A_S_GUILD_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_GUILD_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonGuildInfo] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.createNonce();
        // 请求内容是否压缩
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (hasGzip) {
            // Compressed bytes go into xor, leaving the serialized array intact.
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonGuildInfo] hasGzip ");
            }
        } else {
            // Plain bytes used directly when no compression is chosen.
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonGuildInfo] not hasGzip ");

            }
        }

        // Xored payload that is signed and posted.
        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SAFetchSeasonGuildInfo] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + hasGzip);
        }
        // Headers bound to this payload.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous call; the results follow in the handlers below.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            // Transport failures forwarded as received.
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAFetchSeasonGuildInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            // Parses the reply and repackages two of its fields for the caller.
            @Override
            public void onResponse(Response response) {
                try {
                    // Reverses the bundle-id xor on the reply.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // An invalid body throws here and becomes error 204.
                    ActivityGuild.FetchSeasonGuildInfoResp fetchSeasonGuildInfoResp = ActivityGuild.FetchSeasonGuildInfoResp.parseFrom(responseContent);
                    // SeasonGuildInfo is filled with only the contribute value and the guild
                    // extents string from the reply.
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

                    // Delivers the populated bean.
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

    /**
     * Reads the per-member season entries for activity activity_id, season flag flag and guild
     * gid. The reply list is handed over unconverted.
     */
    @Override
    public void fetchSeasonMember(String activity_id, int flag, String gid, FetchSeasonMemberCallBack callback) {
        ActivityGuild.FetchSeasonMemberReq fetchSeasonMemberReq = ActivityGuild.FetchSeasonMemberReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setFlag(flag)
                .setGid(gid)
                .build();
        // Serialized member request.
        byte[] requestContet = fetchSeasonMemberReq.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonMember] activity_id：" + activity_id + "flag:" + flag + "gid:" + gid);
                DebugLog.i("[SAFetchSeasonMember] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        // A_S_MEBER_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_MEBER_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonMember] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.createNonce();
        // 请求内容是否压缩
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (hasGzip) {
            // Compression writes into xor, not into requestContet.
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonMember] hasGzip ");
            }
        } else {
            // No compression: xor refers to the original bytes.
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[SAFetchSeasonMember] not hasGzip ");

            }
        }

        // Xored payload, signed next and posted.
        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[SAFetchSeasonMember] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + hasGzip);
        }
        // Headers from this payload's nonce and signature.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous request.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAFetchSeasonMember] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }

            }

            // Decodes and parses the member list.
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply with the bundle id.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Parse failures jump to the catch as error 204.
                    ActivityGuild.FetchSeasonMemberResp fetchSeasonMemberResp = ActivityGuild.FetchSeasonMemberResp.parseFrom(responseContent);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SASeasonClaimRecord] responseContent => " + new String(responseContent, "utf-8"));
                            DebugLog.i("[SASeasonClaimRecord] list:" + fetchSeasonMemberResp.getListList());
                        } catch (Exception e) {

                        }
                    }
                    // The protobuf member list goes to the caller without conversion.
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

    /**
     * Pushes the player's profile (level, name, icon, geo, extended info) to the server under the
     * configured platform. Any delivered response counts as success; the body is decoded only for
     * the debug log.
     */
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
        // Serialized profile update.
        byte[] requestContet = syncUserInfoRequest.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[syncUser] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {

            }
        }
        // SYNC_USER_INFO endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SYNC_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[syncUser] url=> " + url);
        }

        // 生成 nid
        String nid = CryptoUtils.createNonce();
        // 请求内容是否压缩
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        // 请求内容加密
        byte[] xor = null;
        // 是否压缩
        if (hasGzip) {
            // Compressed bytes go into xor.
            try {
                xor = GzipUtils.compress(requestContet);
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[syncUser] hasGzip ");
            }
        } else {
            // Plain bytes otherwise.
            xor = requestContet;
            if (DLog.isDebug()) {
                DLog.d("[syncUser] not hasGzip ");

            }
        }

        // Final xored payload for signing and posting.
        xor = CryptoUtils.xor(xor, config.getBundleId());
        // 生成签名
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug()) {
            DLog.d("[syncUser] 同步用户信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + hasGzip);
        }
        // Headers for this payload.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous profile sync.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            // Transport errors are handed over unchanged.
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

                // The reply is decoded only when DebugLog is enabled; otherwise it is not read at
                // all.
                if (DebugLog.isAble()) {
                    try {
                        byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[syncUser] responseContent => " + new String(responseContent, "utf-8"));
                    } catch (Exception e) {

                    }
                }
                // Success without data, regardless of the reply's content.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Fetches offline sub-messages attached to mainMessageIds, filtered by mainType and the listed
     * sub types. The ids are added with addAllMainMessageIds, so a null list fails there before
     * any network work. Replies are converted to OfflineMessage.Message.
     */
    @Override
    public void getOfflineSubMsgs(String gid, int mainType, int[] msgTypes, List<String> mainMessageIds, final OfflineMsgCallBack callBack){
        // The builder stays open so the sub types can be appended in the loop below.
        OfflineMessageGa.MessageSubMsgRequest.Builder builder = OfflineMessageGa.MessageSubMsgRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setPlatform(GuildUrls.getPlatform())
                .addAllMainMessageIds(mainMessageIds)
                .setMainType(mainType);

        // This request summary is logged without the DebugLog.isAble() check.
        DebugLog.i("[getOfflineSubMsgs] getOfflineSubMsgs gid=> "+gid+" main_type:"+mainType+" platform:"+GuildUrls.getPlatform());
        // msgTypes must be non-null here. Each value becomes one subType entry in array order, so
        // {3, 5} adds 3 and then 5.
        for (int i =0;i<msgTypes.length;i++){
            DebugLog.i("[getOfflineSubMsgs] getOfflineSubMsgs msgTypes=> "+msgTypes[i]);
            builder.addSubType(msgTypes[i]);
        }
        // Serialized after all sub types are appended; types added after this line would not be
        // sent.
        byte[] requestContet = builder.build().toByteArray();

        // Builds the display string only when DebugLog is enabled.
        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[getOfflineSubMsgs] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        // GET_SUB_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_SUB_MSG);
        if(DebugLog.isAble()) DebugLog.i("[getOfflineSubMsgs] url=> " + url);

        // Nonce for the x-guild-nid header and the signature.
        String nonce = CryptoUtils.createNonce();
        // Compression flag, reused in the headers.
        boolean hasGzip=GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug())  DLog.d("[getOfflineSubMsgs] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[getOfflineSubMsgs] not hasGzip ");
        }
        // Xor applied after the optional gzip.
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        // Signs the xored bytes, the same array that is posted.
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[getOfflineSubMsgs]  bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        // Headers built from this nonce, signature and flag.
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);

        // Asynchronous request; the handlers follow.
        HttpUtils.post(url, GuildUrls.getTimeout(),null,true,headerParams,xor,new XCallback() {
            // Transport failure: the original code and message go to the caller.
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if(DebugLog.isAble()) {
                    DebugLog.e("[getOfflineSubMsgs] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {

                    // Reply un-xored with the bundle id.
                    byte[] responseBody = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[getOfflineMsgs] responseContent => " + responseStr);
                        } catch (Exception err) {
                        }
                    }

                    // Parsed as a MessageListResponse; invalid bytes end in the catch as error
                    // 204.
                    OfflineMessageGa.MessageListResponse res = OfflineMessageGa.MessageListResponse.parseFrom(responseBody);
                    List<OfflineMessage.Message> dataList = new ArrayList<>();
                    // Converts each wire message with GuildConverter.toMessage, keeping reply
                    // order.
                    for(OfflineMessageGa.Message mes:res.getListList()){
                        dataList.add(GuildConverter.toMessage(mes));
                    }
                    // Delivers the converted list, which may be empty.
                    if (callBack != null) {
                        callBack.onSuccess(dataList);
                    }
                } catch (Exception e) {
                    // Local failure path with the fixed code 204.
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends new extension strings for some grid cells in round round of guild gid. A null gridList
     * sends the request with no cells. Each GuildGridUpdateInfo becomes one GuildGridUpdate with
     * its grid id and extends string, in list order.
     */
    @Override
    public void updateGuildGrid(String gid, long endTime, int round, List<GuildGridUpdateInfo> gridList, final CommonCallBack callBack){
        // Base request; the cell entries are appended below before serialization.
        ActivityGuild.GuildGridUpdateReq.Builder builder = ActivityGuild.GuildGridUpdateReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setRound(round)
                .setEndTime(endTime);
        // A null list is skipped, so the request still goes out with only the guild, round and end
        // time.
        if(gridList!=null){
            for (GuildGridUpdateInfo info:gridList){
                // Copies only the extends string and grid id from each GuildGridUpdateInfo.
                ActivityGuild.GuildGridUpdate update= ActivityGuild.GuildGridUpdate.newBuilder()
                        .setGridExtends(info.getGridExtends())
                        .setGridId(info.getGridId())
                        .build();
                // This per-cell log is not behind the DebugLog.isAble() check.
                DebugLog.i("[GuildGridUpdate] grid_extends："+update.getGridExtends()+" grId:"+update.getGridId());
                builder.addList(update);
            }
        }
        // Serialized after all cells are appended.
        byte[] requestContet = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[updateGuildGrid] gid："+gid+" round:"+round+" endTime:"+endTime);
                DebugLog.i("[updateGuildGrid] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        // GRID_UPDATE endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_UPDATE);
        if(DebugLog.isAble()) DebugLog.i("[updateGuildGrid] url=> " + url);

        // Nonce used for both the header and the signature.
        String nonce = CryptoUtils.createNonce();
        // Compression decision on the full cell list.
        boolean hasGzip=GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[updateGuildGrid] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[updateGuildGrid] not hasGzip ");
        }
        // Xor with the bundle id after optional compression.
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[updateGuildGrid] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        // Headers matching the signed body.
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        // Asynchronous update.
        HttpUtils.post(url, GuildUrls.getTimeout(),null,true,headerParams,xor,new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if(DebugLog.isAble()) {
                    DebugLog.e("[updateGuildGrid] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {

                    // Decoded for logging only; the reply is not parsed.
                    byte[] responseBody = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[updateGuildGrid] responseContent => " + responseStr);
                        } catch (Exception err) {
                        }
                    }


                    // Success carries no data for grid updates.
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Creates a team for userId in activity activityId ending at endTime. The server-assigned room
     * id and team id reach the caller as onSuccess(roomId, teamId), in that order.
     */
    @Override
    public void createTeam(String activityId, long endTime, String userId, final CreateTeamCallBack callBack){
        ActivityGuild.CreateTeamReq.Builder builder = ActivityGuild.CreateTeamReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId);
        // Serialized team-creation request.
        byte[] requestContet = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[CreateTeam] activity_id："+activityId+"end_time:"+endTime+"userid:"+userId);
                DebugLog.i("[CreateTeam] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        // A_T_CREATE endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_CREATE);
        if(DebugLog.isAble()) DebugLog.i("[CreateTeam] url=> " + url);

        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip=GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[CreateTeam] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[CreateTeam] not hasGzip ");
        }
        // Xored, optionally compressed body.
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[CreateTeam] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        // Headers built from this body's signature.
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        // Asynchronous creation.
        HttpUtils.post(url, GuildUrls.getTimeout(),null,true,headerParams,xor,new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if(DebugLog.isAble()) {
                    DebugLog.e("[CreateTeam] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {

                    // Reverses the xor before parsing.
                    byte[] responseBody = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    // Invalid replies throw and become error 204.
                    ActivityGuild.CreateTeamResp res = ActivityGuild.CreateTeamResp.parseFrom(responseBody);



                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[CreateTeam] responseContent => " + responseStr);
                            DebugLog.i("[CreateTeam] RoomId:" +res.getRoomId());
                        } catch (Exception err) {
                        }
                    }

                    if (callBack != null) {
                        // Room id first, team id second, matching the CreateTeamCallBack call.
                        callBack.onSuccess(res.getRoomId(),res.getTeamId());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Reads the current treasure value for guild gid in activity activityId ending at endTime,
     * passing the reply's treasure field to the callback.
     */
    @Override
    public void getCurrentTreasure(String activityId, long endTime, String gid, final GetTreasureCallBack callBack){
        ActivityGuild.GetCurrentTreasureReq.Builder builder = ActivityGuild.GetCurrentTreasureReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setGid(gid);
        // Serialized treasure request.
        byte[] requestContet = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[SAGetCurrentTreasure] activity_id："+activityId+"end_time:"+endTime+"gid:"+gid);
                DebugLog.i("[SAGetCurrentTreasure] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        // A_TREASURE endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_TREASURE);
        if(DebugLog.isAble()) DebugLog.i("[SAGetCurrentTreasure] url=> " + url);

        // Nonce for the request.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip=GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] not hasGzip ");
        }
        // Xor after the optional gzip.
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        // Asynchronous request; the handlers follow.
        HttpUtils.post(url, GuildUrls.getTimeout(),null,true,headerParams,xor,new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if(DebugLog.isAble()) {
                    DebugLog.e("[SAGetCurrentTreasure] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }
            
            @Override
            public void onResponse(Response response) {
                try {

                    // Un-xor the reply.
                    byte[] responseBody = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    // Parse failure leads to error 204.
                    ActivityGuild.GetCurrentTreasureResp res = ActivityGuild.GetCurrentTreasureResp.parseFrom(responseBody);

                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[SAGetCurrentTreasure] responseContent => " + responseStr);
                            DebugLog.i("[SAGetCurrentTreasure] Treasure:" +res.getTreasure());
                        } catch (Exception err) {
                        }
                    }

                    if (callBack != null) {
                        // Only the treasure field of the reply is handed to the caller.
                        callBack.onSuccess(res.getTreasure());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }
    /**
     * Joins userId's guild into the tournament of activity activityId ending at endTime. The
     * reply's room id is returned through onSuccess.
     */
    @Override
    public void tournamentGuildJoin(String activityId,long endTime, String userId,final GuildActivityCallBack callBack){
        ActivityGuild.GuildTournamentJoinReq.Builder builder = ActivityGuild.GuildTournamentJoinReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId);
        // Serialized join request.
        byte[] requestContet = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[tournamentGuildJoin] activity_id："+activityId+" end_time:"+endTime+" user_id:"+userId);
                DebugLog.i("[tournamentGuildJoin] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        // TOURNAMENT_JOIN endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_JOIN);
        if(DebugLog.isAble()) DebugLog.i("[tournamentGuildJoin] url=> " + url);

        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip=GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] not hasGzip ");
        }
        // Xored payload, signed and posted.
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        // Asynchronous join.
        HttpUtils.post(url, GuildUrls.getTimeout(),null,true,headerParams,xor,new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if(DebugLog.isAble()) {
                    DebugLog.e("[tournamentGuildJoin] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {

                    // Un-xor with the bundle id.
                    byte[] responseBody = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    // Invalid bodies end as error 204.
                    ActivityGuild.GuildTournamentJoinResp res = ActivityGuild.GuildTournamentJoinResp.parseFrom(responseBody);

                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[tournamentGuildJoin] responseContent => " + responseStr);
                            DebugLog.i("[tournamentGuildJoin] RoomId:" +res.getRoomId());
                        } catch (Exception err) {
                        }
                    }

                    if (callBack != null) {
                        // Only the room id reaches the caller.
                        callBack.onSuccess(res.getRoomId());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * 加入组队活动
     *
     * @param callBack
     */
    @Override
    public void joinTeamActivity(String activityId, long endTime, String teamId, String userId, final CommonCallBack callBack) {
        //构建请求Model
        ActivityGuild.JoinTeamActivityReq request = ActivityGuild.JoinTeamActivityReq.newBuilder().setAppKey(config.getBundleId()).setActivityId(activityId).setEndTime(endTime).setTeamId(teamId).setUserId(userId).build();
        // Serialized request for joining team teamId in activity activityId ending at endTime. The
        // whole request was built in one chained expression on the line above. Success carries no
        // data.
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[JoinTeamActivity] activity_id：" + activityId + " end_time:" + endTime + " teamid:" + teamId + " user_id:" + userId);
                DebugLog.i("[JoinTeamActivity] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        // A_T_JION endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_JION);
        if (DebugLog.isAble()) {
            DebugLog.i("[JoinTeamActivity] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        // Declared early and assigned after the xor, because the signature has to cover the final
        // bytes.
        String sign;
        // The compression flag also decides the content-encoding header later.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[JoinTeamActivity] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[JoinTeamActivity] not hasGzip ");
        }
        // Xor after optional compression.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        // Signature over the xored body, with requestId as the nonce.
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[JoinTeamActivity] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            // Response handler: the body is only decoded inside the debug branch.
            @Override
            public void onResponse(Response response) {
                try {

                    // Outside debug logging nothing here reads the body, so the outer catch mainly
                    // guards the callback call.
                    if (DebugLog.isAble()) {
                        try {
                            byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            DebugLog.i("[JoinTeamActivity] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    // Any delivered response counts as a successful join.
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    // Exceptions inside the handler are reported as 204.
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[JoinTeamActivity] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }

        });
    }

    /**
     * 获取活动接口
     *
     * @param roomId
     * @param callBack
     */
    @Override
    public void fetchGuildActivity(String roomId, final FetchGuildActivityCallBack callBack) {
        //构建请求Model
        ActivityGuild.FetchGuildActivityReq request = ActivityGuild.FetchGuildActivityReq.newBuilder().setAppKey(config.getBundleId()).setRoomId(roomId).build();
        // Serialized request for the activity data of room roomId. The reply's list goes to the
        // callback unconverted.
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchGuildActivity] room_id：" + roomId);
                DebugLog.i("[FetchGuildActivity] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        // GUILD_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildActivity] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        // Assigned only after the xor so that it signs the posted bytes.
        String sign;
        // Compression decided from the serialized request.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[FetchGuildActivity] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[FetchGuildActivity] not hasGzip ");
        }
        // Xor with the bundle id.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        // Signature over the xored bytes, with requestId as the nonce.
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[FetchGuildActivity] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    // The local name shadows the request-side xorCode; here it holds the decoded
                    // reply.
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Parse errors become error 204.
                    ActivityGuild.FetchGuildActivityResp fetchGuildActivityResp = ActivityGuild.FetchGuildActivityResp.parseFrom(xorCode);

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[FetchGuildActivity] responseContent => " + new String(xorCode, "utf-8"));
                            DebugLog.i("[FetchGuildActivity] list:" + fetchGuildActivityResp.getListList());
                        } catch (Exception e) {
                        }
                    }

                    if (callBack != null) {
                        // Protobuf list delivered as is.
                        callBack.onSuccess(fetchGuildActivityResp.getListList());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[FetchGuildActivity] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }

        });
    }

    /**
     * 获取活动的宝箱规则
     *
     * @param activityId
     * @param callBack
     */
    @Override
    public void getTreasureRule(String activityId, final GetTreasureRuleCallBack callBack) {
        // Requests the treasure rules of activity activityId; only the app key and activity id are
        // sent.
        ActivityGuild.GetTreasureRuleReq request = ActivityGuild.GetTreasureRuleReq.newBuilder().setAppKey(config.getBundleId()).setActivityId(activityId).build();
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAGetCurrentTreasureRule] activity_id：" + activityId);
                DebugLog.i("[SAGetCurrentTreasureRule] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }

        // A_TREASURE_RULE endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_TREASURE_RULE);

        if (DebugLog.isAble()) {
            DebugLog.i("[SAGetCurrentTreasureRule] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        // Set after the xor below, so it signs the final body.
        String sign;
        // Compression flag reused in the headers.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[SAGetCurrentTreasureRule] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[SAGetCurrentTreasureRule] not hasGzip ");
        }
        // Xored body that is signed and posted.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[SAGetCurrentTreasureRule] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        //发送请求
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {

                    // Reply un-xored with the bundle id.
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Throws into the catch on an invalid body.
                    ActivityGuild.GetTreasureRuleResp resp = ActivityGuild.GetTreasureRuleResp.parseFrom(xorCode);

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAGetCurrentTreasureRule] responseContent => " + new String(xorCode, "utf-8"));
                            DebugLog.i("[SAGetCurrentTreasureRule] RuleList:" + resp.getListList());
                        } catch (Exception e) {
                        }
                    }

                    if (callBack != null) {
                        // The rule list is passed to the callback unconverted.
                        callBack.onSuccess(resp.getListList());
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAGetCurrentTreasureRule] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }

        });
    }

    /**
     * 获取玩家用户信息
     *
     * @param callBack
     */
    @Override
    public void getUserInfo(String userId, final PlayerInfoCallBack callBack) {
        //构建请求Model
        GuildGa.GuildGetUserInfoRequest request = GuildGa.GuildGetUserInfoRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(userId).build();
        // Serialized request for the profile of userId on the configured platform.
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getUserInfo] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        // GET_USER_INFO endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[getUserInfo] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        String sign;
        // Compression decision for this request.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getUserInfo] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[getUserInfo] not hasGzip ");
        }
        // Xor after optional compression; the signature follows.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getUserInfo] 获取玩家信息 bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        //发送请求
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply before parsing.
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getUserInfo] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    // The reply is parsed directly as the public Guild.Player type, not as a
                    // GuildGa message passed through GuildConverter, so the body must already
                    // follow that schema.
                    Guild.Player player = Guild.Player.parseFrom(xorCode);

                    if (callBack != null) {
                        callBack.onSuccess(player);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getUserInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }

        });
    }

    /**
     * 获取公会成员列表
     *
     * @param callBack
     */
    @Override
    public void getGuildMembers(String guildId, final PlayerListCallBack callBack) {
        // Serialized request for the member list of guild guildId.
        GuildGa.GuildGetMembersRequest request = GuildGa.GuildGetMembersRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGuildId(guildId).build();
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildMembers] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        // GET_GUILD_USERS endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_GUILD_USERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getGuildMembers] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        String sign;
        // Compression decision from the serialized request.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getGuildMembers] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[getGuildMembers] not hasGzip ");
        }
        // Xor with the bundle id; this array is signed and posted.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getGuildMembers]  bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    // Reply un-xored before parsing.
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getGuildMembers] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    // Parse failure leads to error 204.
                    GuildGa.GuildGetMembersResponse resp = GuildGa.GuildGetMembersResponse.parseFrom(xorCode);

                    // Wire-level members, filtered and converted below.
                    List<GuildGa.Player> members = resp.getMemberList();

                    List<Guild.Player> players = new ArrayList<>();

                    // 跳过没有公会角色的玩家
                    if (members != null) {
                        for (GuildGa.Player member : members) {
                            // Members whose role equals GuildRole.NO_GUILD's role are dropped. A
                            // reply of three members where one has that role yields two players.
                            if (member.getRole() != GuildRole.NO_GUILD.getRole()) {
                                players.add(GuildConverter.toPlayer(member));
                            }
                        }
                    }

                    if (callBack != null) {
                        callBack.onSuccess(players);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        // This handler reports e.getMessage(), while most others pass
                        // getLocalizedMessage().
                        callBack.onError(204, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getGuildMembers] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 获取socket信息
     *
     * @param deployToken
     * @param callBack
     */
    @Override
    public void getGuildSocketInfo(String guildId, final SocketCallBack callBack) {
        // Requests the socket endpoint for guild guildId. The reply's host, socket port and
        // websocket port reach the caller as onSuccess(host, port, webport), in that order.
        GuildGa.GuildSocketInfoReq.Builder builder = GuildGa.GuildSocketInfoReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGuildId(guildId)
                .setPlatform(GuildUrls.getPlatform());
        DebugLog.i("[getGuildSocketInfo] getGuildSocketInfo gid=> " + guildId);

        // Request built once here and then serialized.
        GuildGa.GuildSocketInfoReq data = builder.build();
        byte[] requestContent = data.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildSocketInfo] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }

        // SOCKET_INFO endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SOCKET_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[getGuildSocketInfo] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.createNonce();
        String sign;
        // Compression decision for the socket request.
        boolean isGzd = GzipUtils.shouldCompress(requestContent);
        if (isGzd) {
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[getGuildSocketInfo] hasGzip ");
            }
        } else if (DLog.isDebug()) {
            DLog.d("[getGuildSocketInfo] not hasGzip ");
        }
        // Xor applied after optional gzip.
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getGuildSocketInfo]  bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }


        // Headers built from this request's nonce and signature.
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        // Asynchronous lookup.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    // Reply un-xored with the bundle id.
                    byte[] content = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getGuildSocketInfo] responseContent => " + new String(content, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    // Invalid bodies throw and are reported as 204.
                    GuildGa.GuildSocketInfoResp socketInfoResp = GuildGa.GuildSocketInfoResp.parseFrom(content);

                    // The three connection values are read from the reply and passed on without
                    // checks.
                    String host = socketInfoResp.getHost();
                    int port = socketInfoResp.getSocketPort();
                    int webport = socketInfoResp.getWebSocketPort();

                    if (callBack != null) {
                        callBack.onSuccess(host, port, webport);
                    }

                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String msg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getGuildSocketInfo] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);
                }
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * Releases grid gridId in round round of guild gid for user uid; endTime is sent as given.
     * Success carries no data.
     */
    @Override
    public void unbindGuildGrid(String gid, String uid, int round, int gridId, long endTime, final CommonCallBack callback) {
        // Builder kept as a variable; the setters below mutate it in place.
        ActivityGuild.GuildGridUnbindReq.Builder reqBody = ActivityGuild.GuildGridUnbindReq.newBuilder();
        // The chained setters return the same builder, so discarding the chain's result still
        // leaves every value set on reqBody.
        reqBody.setAppKey(config.getBundleId())
                .setGid(gid)
                .setUid(uid)
                .setRound(round)
                .setGridId(gridId)
                .setEndTime(endTime);

        // Serialized unbind request; it is later replaced by the compressed bytes when gzip is
        // chosen.
        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[unbindGuildGrid] gid：" + gid +" uid:" + uid + " round:" + round + " gridId:" + gridId + " endTime:" + endTime);
                DebugLog.i("[unbindGuildGrid] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        // GRID_UNBIND endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_UNBIND);
        if (DebugLog.isAble()) {
            DebugLog.i("[unbindGuildGrid] url=> " + url);
        }
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // The gzip flag also reaches buildHeaders.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[unbindGuildGrid] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[unbindGuildGrid] not hasGzip ");
            }
        }
        // Xored body for signing and posting.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[unbindGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Headers tied to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        // Asynchronous unbind.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[unbindGuildGrid] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // 解密
                    byte[] data = CryptoUtils.xor(response.responseContent,
                            config.getBundleId());
                    // The decoded reply is used only for this log.
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[unbindGuildGrid] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }
                    // Success does not depend on the reply's content.
                    if (callback != null){
                        callback.onSuccess();
                    }

                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }

        });
    }

    /**
     * Keyword search for guilds on behalf of userId, with index and number copied as given.
     * Replies are converted to public Guild.GuildInfo values.
     */
    @Override
    public void searchGuilds(String userId, String keyword, int index, int number,
                             final GuildListCallBack callback) {
        // Search request: bundle id as app key, platform, user, keyword and paging fields.
        GuildGa.GuildSearchGuildRequest reqBody = GuildGa.GuildSearchGuildRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setKeyword(keyword)
                .setIndex(index)
                .setNumber(number)
                .build();

        DebugLog.i("[2.0通过关键字搜索] keyword => " + keyword);

        // Serialized search request.
        byte[] reqBuffer = reqBody.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[searchGuilds] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        // SEARCH_GUILDS endpoint, also used by searchGuildsById.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEARCH_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchGuilds] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // Compression decision for the search request.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[searchGuilds] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[searchGuilds] not hasGzip ");
            }
        }

        // Xor after optional compression.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[searchGuilds] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Class-qualified call to the same static buildHeaders used unqualified elsewhere.
        Map<String, String> headers = GuildApiImpl.buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        // Asynchronous search.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[searchGuilds] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // 解密
                    byte[] data = CryptoUtils.xor(response.responseContent,
                            config.getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[searchGuilds] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }

                    // An invalid body throws and is reported as 204.
                    GuildGa.GuildSearchGuildResponse resp = GuildGa.GuildSearchGuildResponse
                            .parseFrom(data);
                    List<Guild.GuildInfo> guilds = new ArrayList<>();
                    // Converts each GuildGa.GuildInfo to Guild.GuildInfo in reply order.
                    for (GuildGa.GuildInfo ginfo : resp.getGuildList()) {
                        guilds.add(GuildConverter.toGuildInfo(ginfo));
                    }

                    // Delivers the converted list, which may be empty.
                    if (callback != null){
                        callback.onSuccess(guilds);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }

        });
    }

    @Override
    public void searchUsers(String guildId, String keyword, int index, int number,
                            final PlayerListCallBack callback) {
        // Keyword search for players relating to guild guildId, with index and number as given.
        // Results are converted to Guild.Player.
        GuildGa.GuildSearchUserRequest reqBody = GuildGa.GuildSearchUserRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setKeyword(keyword)
                .setIndex(index)
                .setNumber(number)
                .build();
        // Serialized player search request.
        byte[] reqBuffer = reqBody.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[searchUsers] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        // SEARCH_PLAYERS endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEARCH_PLAYERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchUsers] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // Compression decision for the player search.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[searchUsers] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[searchUsers] not hasGzip ");
            }
        }
        // Xored body, signed next.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[searchUsers] 搜索玩家 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Headers bound to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[searchUsers] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // 解密
                    byte[] data = CryptoUtils.xor(response.responseContent,
                            config.getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[searchUsers] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }

                    // Throws into the catch on an invalid body.
                    GuildGa.GuildSearchUserResponse resp = GuildGa.GuildSearchUserResponse
                            .parseFrom(data);
                    List<Guild.Player> players = new ArrayList<>();
                    // Each GuildGa.Player is converted to Guild.Player in reply order.
                    for (GuildGa.Player player : resp.getUserList()) {
                        players.add(GuildConverter.toPlayer(player));
                    }

                    if (callback != null){
                        callback.onSuccess(players);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }

        });
    }

    /**
     * Binds grid gridId in round round of guild gid to user uid, with the user's extension string,
     * an int bindTime and the round's endTime. Success carries no data.
     */
    @Override
    public void bindGuildGrid(String gid, String uid, int round, int gridId, String userExtends, int bindTime, long endTime, final CommonCallBack callback) {
        // Builder mutated in place by the chained setters below.
        ActivityGuild.GuildGridBindReq.Builder reqBody = ActivityGuild.GuildGridBindReq.newBuilder();
        // The chain's return value is discarded; the values stay on reqBody.
        reqBody.setAppKey(config.getBundleId())
                .setGid(gid)
                .setUid(uid)
                .setRound(round)
                .setGridId(gridId)
                .setUserExtends(userExtends)
                .setBindTime(bindTime)
                .setEndTime(endTime);

        // Serialized bind request.
        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[bindGuildGrid] gid：" + gid +" uid:" + uid + " round:" + round +" userExtends:" + userExtends + " bindTime:" + bindTime + " gridId:" + gridId + " endTime:" + endTime);
                DebugLog.i("[bindGuildGrid] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        // GRID_BIND endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_BIND);
        if (DebugLog.isAble()) {
            DebugLog.i("[bindGuildGrid] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // Compression decision for the bind request.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[bindGuildGrid] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[bindGuildGrid] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[unbindGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Headers for this exact body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        // Asynchronous bind.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[bindGuildGrid] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // 解密
                    byte[] data = CryptoUtils.xor(response.responseContent,
                            config.getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[bindGuildGrid] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }
                    // Any delivered reply counts as a successful bind.
                    if (callback != null){
                        callback.onSuccess();
                    }

                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
            }

        });
    }

    /**
     * Updates a player's guild-side profile. score and activeIndex are sent only when positive,
     * and a null guildID is allowed. Any delivered reply counts as success.
     */
    @Override
    public void updatePlayerInfo(String guildID, String playerId, int level, long worldRank, String levelProgress, String name, String avatarId, int secondRank, final CommonCallBack callback) {
        // A null guild id becomes the empty string, because generated protobuf setters reject
        // null. A player outside any guild can therefore be updated with guildID null.
        if (guildID == null){
            guildID = "";
        }
        // Debug dump of every field about to be sent.
        if (DebugLog.isAble()){
            DebugLog.i("[当前更新公会用户信息:] guildId: "+ guildID + " userId" + playerId + " level" + level + " score" + worldRank + " extended_info" + levelProgress + " name" + name + " icon" + avatarId + " activeIndex" + secondRank);
        }

        // Builder filled step by step, because two fields are conditional.
        GuildGa.GuildModifyUserRequest.Builder reqBody = GuildGa.GuildModifyUserRequest.newBuilder();
        reqBody.setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(playerId)
                .setGuildId(guildID)
                .setLevel(level)
                .setName(name)
                .setIcon(avatarId)
                .setExtendedInfo(levelProgress);
        // score is set only for a positive worldRank. worldRank 0 or -1 leaves the field at its
        // protobuf default; worldRank 1500 sends 1500.
        if (worldRank > 0){
            if (DebugLog.isAble()){
                DebugLog.i("[当前更新公会用户分值信息] score: " + worldRank);
            }
            reqBody.setScore(worldRank);
        }
        // activeIndex follows the same rule: secondRank 0 keeps the default and secondRank 3 sends
        // 3.
        if (secondRank > 0){
            reqBody.setActiveIndex(secondRank);
        }

        // Serialized after the conditional fields are decided.
        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[updatePlayerInfo] requestContet => " + new String(reqBuffer, "utf-8") + " level:" + level);
            }catch (Exception e){

            }
        }

        // MODIFY_USER endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MODIFY_USER);
        if (DebugLog.isAble()) {
            DebugLog.i("[updatePlayerInfo] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // Compression decision for the profile update.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[updatePlayerInfo] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[updatePlayerInfo] not hasGzip ");
            }
        }
        // Xored body, the one that is signed and posted.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[updatePlayerInfo] 更新玩家信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Headers matching this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        // Asynchronous update.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[updatePlayerInfo] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                // The reply is decoded only for the debug log.
                if (DebugLog.isAble()) {
                    try {
                        // 解密
                        byte[] data = CryptoUtils.xor(response.responseContent,
                                config.getBundleId());
                        DebugLog.i("[updatePlayerInfo] responseContent => " + new String(data, "utf-8"));
                    }catch (Exception e){

                    }
                }

                // Success reported without inspecting the reply.
                if (callback != null){
                    callback.onSuccess();
                }
            }

        });
    }

    /**
     * Applies the action code action to offline message messageId for userId; the code is passed
     * through unchanged. Success carries no data.
     */
    @Override
    public void handleOfflineMsg(String messageId, String userId, int action, final CommonCallBack callback) {
        OfflineMessageGa.MessageHandleRequest body = OfflineMessageGa.MessageHandleRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setMessageId(messageId)
                .setAction(action)
                .build();

        // Serialized single-message handle request.
        byte[] reqBuffer = body.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[handleOfflineMsg] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        // HANDLE_OUTLINE_MSG endpoint, distinct from the list endpoint used by
        // handleListOfflineMsg.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.HANDLE_OUTLINE_MSG);
        if (DebugLog.isAble()) {
            DebugLog.i("[handleOfflineMsg] url=> " + url);
        }
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
        // Compression decision for this request.
        if (isHasGzip) {
            try {
                reqBuffer = GzipUtils.compress(reqBuffer);
            } catch (IOException e) {
                e.printStackTrace();
                reqBuffer = null;
            }
            if (DLog.isDebug()) {
                DLog.d("[handleOfflineMsg] hasGzip ");
            }
        }else {
            if (DLog.isDebug()) {
                DLog.d("[handleOfflineMsg] not hasGzip ");
            }
        }
        // Xored body for signing.
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[handleOfflineMsg] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        // Asynchronous call.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xorBuff, new XCallback() {

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()){
                    DebugLog.e("[handleOfflineMsg] onFailure errorCode => " +  errorCode + "; errorMsg: " + errorMsg);
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                // The reply is only read when DebugLog is enabled.
                if (DebugLog.isAble()) {
                    try {
                        // 解密
                        byte[] data = CryptoUtils.xor(response.responseContent,
                                config.getBundleId());
                        DebugLog.i("[handleOfflineMsg] responseContent => " + new String(data, "utf-8"));
                    }catch (Exception e){

                    }
                }
                // Any delivered reply is treated as success.
                if (callback != null){
                    callback.onSuccess();
                }
            }

        });
    }

    /**
     * Reads which reward ids user uid has already claimed in activity activityId for season
     * seasonFlag. The reply's id list goes to the callback.
     */
    @Override
    public void fetchSeasonClaimRecord(final String activityId, final String uid,
                                       final int seasonFlag,
                                       final SeasonClaimRecordCallBack callback) {
        ActivityGuild.SeasonClaimRecordReq req = ActivityGuild.SeasonClaimRecordReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                .setSeasonFlag(seasonFlag).build();

        // Kept final and unchanged; the compressed copy goes into gzipBinaryData.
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
        // A_S_REWARD_LIST endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_REWARD_LIST);
        if (DebugLog.isAble()) {
            DebugLog.i("[SASeasonClaimRecord] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        // When compressing, gzipBinaryData receives the new array and requestByte is left as is.
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SASeasonClaimRecord] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[SASeasonClaimRecord] not hasGzip ");
            }
            // No compression: the original bytes are used directly.
            gzipBinaryData = requestByte;
        }

        // Xored body that is signed and posted.
        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[SASeasonClaimRecord] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        // Headers for this body.
        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous fetch.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headerMap, requestContet,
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
                            // Un-xor the reply with the bundle id.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            // An invalid body ends as error 204.
                            ActivityGuild.SeasonClaimRecordResp resp = ActivityGuild.SeasonClaimRecordResp.parseFrom(responseContent);

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i(
                                            "[SASeasonClaimRecord] responseContent => " + new String(
                                                    responseContent, "utf-8"));

                                    DebugLog.i("[SASeasonClaimRecord] list:" + resp.getRewardIdListList());
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                // The reward ids are read only when a callback exists to receive
                                // them.
                                List<String> list = resp.getRewardIdListList();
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

    /**
     * Claims one reward by delegating to sendClaimSeasonReward with a null list, so only the
     * single reward id field is filled.
     */
    @Override
    public void claimSeasonReward(String activityId, String uid, int seasonFlag, String rewardId,
                                  CommonCallBack callback) {
        // A null rewardId here reaches the shared sender with both inputs null.
        sendClaimSeasonReward(activityId, uid, seasonFlag, rewardId, null, callback);
    }

    /**
     * Shared sender for single and list claims. The common fields (app key, activity, uid, season
     * flag) are set inside each branch, so which branch runs decides what is sent. A non-null
     * rewardId fills reward_id, a non-null rewardlist adds every id to the list field, and when
     * both are non-null both are sent.
     */
    public final void sendClaimSeasonReward(final String activityId, final String uid,
                                            final int seasonFlag, final String rewardId,
                                            final List<String> rewardlist,
                                            final CommonCallBack callback) {

        // Builder filled by the branches below according to which reward inputs are present.
        ActivityGuild.SeasonClaimReq.Builder builder = ActivityGuild.SeasonClaimReq.newBuilder();
        // Single-reward branch.
        if (rewardId != null) {
            builder.setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                    .setSeasonFlag(seasonFlag).setRewardId(rewardId);
        }
        // List branch; every element of rewardlist is appended in order.
        if (rewardlist != null) {
            builder.setAppKey(config.getBundleId()).setActivityId(activityId).setUid(uid)
                    .setSeasonFlag(seasonFlag).addAllRewardIdList(rewardlist);
        }
        // Final request bytes, left unchanged by the encoding steps.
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
        // A_S_REWARD_CLAIM endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_REWARD_CLAIM);
        if (DebugLog.isAble()) {
            DebugLog.i("[SASeasonClaim] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        // Compressed bytes go into gzipBinaryData, leaving requestByte intact.
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[SASeasonClaim] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[SASeasonClaim] not hasGzip ");
            }
            // Original bytes used when no compression is chosen.
            gzipBinaryData = requestByte;
        }

        // Xor after optional gzip; signed next.
        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[SASeasonClaim] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        // Headers tied to this body.
        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        // Asynchronous claim.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headerMap, requestContet,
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
                            // Reply decoded only so it can be logged.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[SASeasonClaim] responseContent => " + new String(
                                            responseContent, "utf-8"));
                                } catch (Exception e) {

                                }
                            }
                            // Success carries no data for claims.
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

    /**
     * Claims several rewards at once by delegating with a null single id, so only the list field
     * is filled.
     */
    @Override
    public void claimSeasonRewardList(String activityId, String uid, int seasonFlag,
                                      List<String> rewardList, CommonCallBack callback) {

        // rewardList is passed through unchanged; a null list here reaches the shared sender with
        // both inputs null.
        sendClaimSeasonReward(activityId, uid, seasonFlag, null, rewardList, callback);

    }

    /**
     * Reads past entries of guild ranking rankingId for region geo, with endTime and limit copied
     * as given. The reply list is passed on unconverted.
     */
    @Override
    public void fetchGuildRankHistory(final String rankingId, final String geo,
                                      final long endTime, final long limit,
                                      final FetchGuildrankHistoryCallBack callback) {
        // Request with bundle id as app key, ranking id, geo, end time and limit.
        RankingGuild.GuildRankHistoryReq req = RankingGuild.GuildRankHistoryReq.newBuilder()
                .setAppKey(config.getBundleId()).setRankingId(rankingId)
                .setGeo(geo).setEndTime(endTime).setLimit(limit).build();
        // Serialized history request, kept unchanged.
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
        // GUILD_R_HISTORY endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_HISTORY);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildRankHistory] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        // When compressing, gzipBinaryData gets the new bytes.
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[FetchGuildRankHistory] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[FetchGuildRankHistory] not hasGzip ");
            }
            // Plain bytes otherwise.
            gzipBinaryData = requestByte;
        }

        // Xored body that is signed and posted.
        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[FetchGuildRankHistory] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        // Headers for this body.
        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headerMap, requestContet,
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
                            // Un-xor the reply.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            // Parse failure becomes error 204.
                            RankingGuild.GuildRankHistoryResp resp = RankingGuild.GuildRankHistoryResp.parseFrom(responseContent);

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i(
                                            "[FetchGuildRankHistory] responseContent => " + new String(
                                                    responseContent, "utf-8"));

                                    DebugLog.i("[FetchGuildRankHistory]  list:" + resp.getListList());
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {
                                // Raw List of history entries handed to the callback as returned.
                                List infos = resp.getListList();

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

    /**
     * Reads tournament details for guild gid in activity activityId ending at endTime. The reply
     * list and win count reach the caller as onSuccess(list, count).
     */
    @Override
    public void fetchTournamentDetail(final String activityId, final String gid,
                                      final long endTime,
                                      final TournamenDetailInfoCallBack callback) {
        // Request with app key, activity, guild and end time.
        ActivityGuild.GuildTournamentDetailReq req = ActivityGuild.GuildTournamentDetailReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setGid(gid)
                .setEndTime(endTime).build();
        // Serialized detail request, left unchanged.
        final byte[] requestByte = req.toByteArray();
        if (DebugLog.isAble()) {
            try {

                DebugLog.i("[tournamentGuildDetail] activity_id：" + activityId + " gid:" + gid + " end_time:" + endTime);
                DebugLog.i("[tournamentGuildDetail] requestContet => " + new String(
                        requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        // TOURNAMENT_DETAIL endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_DETAIL);
        if (DebugLog.isAble()) {
            DebugLog.i("[tournamentGuildDetail] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[tournamentGuildDetail] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[tournamentGuildDetail] not hasGzip ");
            }
            gzipBinaryData = requestByte;
        }

        // Xor of the optionally compressed bytes.
        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[tournamentGuildDetail] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        // Headers for this body.
        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headerMap, requestContet,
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
                            // Un-xor the reply with the bundle id.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            // Invalid replies throw and are reported as 204.
                            ActivityGuild.GuildTournamentDetailResp resp = ActivityGuild.GuildTournamentDetailResp.parseFrom(responseContent);
                            // Raw list passed on without conversion.
                            List list = resp.getListList();
                            // Win count read once and reused for the log and the callback.
                            int count = resp.getWinCount();
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildDetail] responseContent => " + new String(
                                            responseContent, "utf-8"));

                                    if (list != null) {
                                        DebugLog.i("[tournamentGuildDetail] list:" + list.size());
                                    }
                                    DebugLog.i("[tournamentGuildDetail] winCount:" + count);
                                } catch (Exception e) {

                                }
                            }
                            if (callback != null) {

                                // List first, then win count, matching
                                // TournamenDetailInfoCallBack.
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

    /**
     * Submits score for userId in team teamId of activity activityId. Success carries no data.
     */
    @Override
    public void commitTeamActivity(final String activityId, final String userId,
                                   final long score,
                                   final String teamId, final CommonCallBack callback) {

        // Request with app key, activity, user, score and team.
        ActivityGuild.CommitTeamActivityReq req = ActivityGuild.CommitTeamActivityReq.newBuilder()
                .setAppKey(config.getBundleId()).setActivityId(activityId).setUserId(userId)
                .setScore(score).setTeamId(teamId).build();
        // Serialized commit request, left unchanged.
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
        // A_T_COMIT endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_COMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitTeamActivity] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestByte);
        byte[] gzipBinaryData = null;
        if (hasGzip) {
            try {
                gzipBinaryData = GzipUtils.compress(requestByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DLog.isDebug()) {
                DLog.d("[CommitTeamActivity] hasGzip ");
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("[CommitTeamActivity] not hasGzip ");
            }
            // No compression: the original bytes are used.
            gzipBinaryData = requestByte;
        }

        // Xored body, signed next.
        byte[] requestContet = CryptoUtils.xor(gzipBinaryData, config.getBundleId());
        String sign = CryptoUtils.sign(requestContet, nid);

        if (DLog.isDebug()) {
            DLog.d("[CommitTeamActivity] bid:" + config.getBundleId() + " nid:" + nid + " xor:"
                    + requestContet + " sign:" + sign
                    + " 是否压缩:" + hasGzip);
        }

        // Headers for this body.
        Map<String, String> headerMap = buildHeaders(config.getBundleId(), nid, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headerMap, requestContet,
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
                            // Decoded only for the debug dump.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent,
                                    config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[CommitTeamActivity] responseContent => " + new String(
                                            responseContent, "utf-8"));
                                } catch (Exception e) {

                                }
                            }
                            // Success without data.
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

    /**
     * Submits score for user_id to guild ranking ranking_id in region geo, with the free-form
     * extend string. Success carries no data.
     */
    @Override
    public void commitGuildRanking(String ranking_id, String user_id, long score, String geo, String extend, final CommonCallBack callback) {

        // Ranking commit request; like the other RankingGuild requests it sets no platform.
        RankingGuild.GuildRankingCommitReq req = RankingGuild.GuildRankingCommitReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(ranking_id)
                .setUserId(user_id)
                .setScore(score)
                .setExtend(extend)
                .setGeo(geo)
                .build();
        // Serialized commit request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CommitGuildRanking] ranking_id："+ranking_id+"geo:"+geo+
                        " user_id:"+user_id+" score:"+score+ " extend:"+extend);
                DebugLog.i("[CommitGuildRanking] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        // GUILD_R_COMMIT endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitGuildRanking] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Compression decision; the flag is also passed to buildHeaders.
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[CommitGuildRanking] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[CommitGuildRanking] " + "not hasGzip ");
        }

        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[CommitGuildRanking] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers tied to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        // Asynchronous commit.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[CommitGuildRanking] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // The local name shadows the request-side xor; here it holds the decoded
                    // reply.
                    byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[CommitGuildRanking] responseContent => " +new String(xor, "utf-8") );
                        } catch (Exception e){
                        }
                    }
                    // Any decodable reply counts as success.
                    if (callback != null){
                        callback.onSuccess();
                    }
                } catch (Exception e){
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
                return;
            }
        });
    }

    /**
     * Lists players of guild guild_id who are not on a team in activity activity_id ending at
     * end_time. friend_list goes through addAllFriendUidList, so it must not be null.
     */
    @Override
    public void fetchNotInTeamPlayerList(String guild_id, String activity_id, long end_time,List<String> friend_list, final NotInTeamListCallBack callback){

        // Request with activity, guild, end time and friend uid list.
        ActivityGuild.NotInTeamPlayerListReq req = ActivityGuild.NotInTeamPlayerListReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setGid(guild_id)
                .setEndTime(end_time)
                .addAllFriendUidList(friend_list)
                .build();
        // Serialized request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[NotInTeamPlayerListReq] activity_id："+activity_id+"guildId:"+guild_id+"end_time:"+end_time);
                DebugLog.i("[NotInTeamPlayerListReq] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        // A_T_NOTJION endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_NOTJION);
        if (DebugLog.isAble()) {
            DebugLog.i("[NotInTeamPlayerListReq] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[NotInTeamPlayerListReq] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[NotInTeamPlayerListReq] " + "not hasGzip ");
        }

        // Xored body for signing.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[NotInTeamPlayerListReq] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[NotInTeamPlayerListReq] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply.
                    byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Parse failure becomes error 204.
                    ActivityGuild.NotInTeamPlayerListResp res = ActivityGuild.NotInTeamPlayerListResp.parseFrom(xor);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[NotInTeamPlayerListReq] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[NotInTeamPlayerListReq] list:"+ res.getListList());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
                        // The reply list is passed on unconverted.
                        callback.onSuccess(res.getListList());
                    }
                } catch (Exception e){
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
                return;
            }
        });
    }

    /**
     * Asks the server to move data from old_user_id to new_user_id. Any delivered reply counts as
     * success.
     */
    @Override
    public void transferUser(String old_user_id, String new_user_id, final CommonCallBack callback){

        // This request fills a bundle id field instead of an app key field, from the same
        // config.getBundleId() value.
        GuildGa.UserTransferRequest req = GuildGa.UserTransferRequest
                .newBuilder()
                .setBundleId(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setOldUserId(old_user_id)
                .setNewUserId(new_user_id)
                .build();
        // Serialized transfer request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[transferUser] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e){
            }
        }
        // TRANSFER_USER_INFO endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TRANSFER_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[transferUser] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[transferUser] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[transferUser] " + "not hasGzip ");
        }

        // Xored body for signing and posting.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[transferUser] 用户转移 " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers matching this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[transferUser] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                // The reply is read only for the debug log.
                if (DebugLog.isAble()) {
                    try {
                        byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[transferUser] responseContent => " +new String(xor, "utf-8") );
                    } catch (Exception e){
                    }
                }
                // Success reported without inspecting the reply.
                if (callback != null){
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Lists the players of team team_id in activity activity_id. The reply's list and room id
     * reach the caller as onSuccess(list, roomId), in that order.
     */
    @Override
    public void fetchTeamPlayerList(String team_id, String activity_id, final FetchPlayerListCallBack callback) {
        // Request with app key, activity and team.
        ActivityGuild.FetchTeamPlayerListReq req = ActivityGuild.FetchTeamPlayerListReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setTeamId(team_id)
                .build();

        // Serialized request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonGuildInfo] activity_id："+activity_id+"teamId:"+team_id);
                DebugLog.i("[SAFetchSeasonGuildInfo] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        // A_T_FTPLIST endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_FTPLIST);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonGuildInfo] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[SAFetchSeasonGuildInfo] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[SAFetchSeasonGuildInfo] " + "not hasGzip ");
        }

        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[SAFetchSeasonGuildInfo] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers tied to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAFetchSeasonGuildInfo] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor with the bundle id.
                    byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // An invalid reply ends as error 204.
                    ActivityGuild.FetchTeamPlayerListResp res = ActivityGuild.FetchTeamPlayerListResp.parseFrom(xor);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAFetchSeasonGuildInfo] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[SAFetchSeasonGuildInfo] RoomId:"+  res.getRoomId() + " list:"+res.getListList());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
                        // Player list first, room id second.
                        callback.onSuccess(res.getListList(),res.getRoomId());
                    }
                } catch (Exception e){
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
                return;
            }
        });

    }

    /**
     * Lists the teams in room room_id of activity activity_id. Each reply team becomes a TeamInfo
     * holding only that team's player list.
     */
    @Override
    public void fetchTeamListActivity(String activity_id, String room_id, final FetchTeamListActivityCallBack callback) {
        // Request with app key, activity and room.
        ActivityGuild.FetchTeamListActivityReq req = ActivityGuild.FetchTeamListActivityReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setRoomId(room_id)
                .build();

        // Serialized request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchTeamListActivity] activity_id："+activity_id+ "room_id:" + room_id );
                DebugLog.i("[FetchTeamListActivity] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        // A_T_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchTeamListActivity] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[FetchTeamListActivity] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[FetchTeamListActivity] " + "not hasGzip ");
        }

        // Xored body, signed next.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[FetchTeamListActivity] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[FetchTeamListActivity] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply.
                    byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Parse failure becomes error 204.
                    ActivityGuild.FetchTeamListActivityResp res = ActivityGuild.FetchTeamListActivityResp.parseFrom(xor);
                    List<ActivityGuild.FetchTeamListActivityResp.Team> list = res.getListList();
                    List<TeamInfo> teamInfoList = new ArrayList<>();
                    // One TeamInfo per reply team, in reply order; no team fields other than the
                    // player list are copied.
                    for(ActivityGuild.FetchTeamListActivityResp.Team team :list){
                        TeamInfo teamInfo = new TeamInfo();
                        teamInfo.setTeamPlayerList(team.getTeamPlayerListList());
                        teamInfoList.add(teamInfo);
                        if (DebugLog.isAble()) {
                            try {
                                DebugLog.i("[foreach] teamInfo:" + teamInfo.toString());
                            } catch (Exception e){
                            }
                        }
                    }
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[FetchTeamListActivity] responseContent => " +new String(xor, "utf-8") );
                        } catch (Exception e){
                        }
                    }
                    // Delivers the TeamInfo list, which is empty when the room has no teams.
                    if (callback != null){
                        callback.onSuccess(teamInfoList);
                    }
                } catch (Exception e){
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
                return;
            }
        });
    }

    /**
     * Reads the season flag for user_id in activity activity_id, returning the flag with its start
     * and end times in a SeasonFlagInfo.
     */
    @Override
    public void getSeasonFlag(String activity_id, String user_id,  final GetSeasonFlagCallBack callback) {
        // Request with app key, activity and user.
        ActivityGuild.GetSeasonFlagReq req = ActivityGuild.GetSeasonFlagReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setUserId(user_id)
                .build();

        // Serialized request.
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAGetSeasonFlag] activity_id："+activity_id+ "user_id:" + user_id );
                DebugLog.i("[SAGetSeasonFlag] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        // A_S_FLAG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_FLAG);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAGetSeasonFlag] url=> " +url );
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean ifGzip = GzipUtils.shouldCompress(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug())
                DLog.d("[SAGetSeasonFlag] " + "hasGzip ");
        } else {
            if(DLog.isDebug())
                DLog.d("[SAGetSeasonFlag] " + "not hasGzip ");
        }

        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[SAGetSeasonFlag] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, xor, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[SAGetSeasonFlag] onFailure errorCode => " +errorCode + "; errorMsg: " + errorMsg );
                }
                if (callback != null){
                    callback.onError(errorCode, errorMsg);
                }
            }
            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor with the bundle id.
                    byte[] xor = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    // Invalid bodies are reported as 204.
                    ActivityGuild.GetSeasonFlagResp res = ActivityGuild.GetSeasonFlagResp.parseFrom(xor);
                    // Bean filled with flag, end time and start time copied from the reply.
                    SeasonFlagInfo seasonFlagInfo = new SeasonFlagInfo();
                    seasonFlagInfo.setFlag(res.getFlag());
                    seasonFlagInfo.setEnd_time(res.getEndTime());
                    seasonFlagInfo.setStart_time(res.getStartTime());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAGetSeasonFlag] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[SAGetSeasonFlag] seasonGuildInfo:" + seasonFlagInfo.toString());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
                        // Delivers the populated SeasonFlagInfo.
                        callback.onSuccess(seasonFlagInfo);
                    }
                } catch (Exception e){
                    DebugLog.e(e);
                    if (callback != null){
                        callback.onError(204, e.getLocalizedMessage());
                    }
                }
                return;
            }
        });
    }

    /**
     * Reads guild guildId's info together with score rank scoreRankId. The reply is parsed
     * directly as the public Guild.GuildInfo type, without GuildConverter.
     */
    @Override
    public void getGuildInfo(String guildId, String scoreRankId, final GuildCallBack callback) {
        // Builder filled in one chain on the next line.
        GuildGa.GuildGetInfoRequest.Builder builder = GuildGa.GuildGetInfoRequest.newBuilder();
        builder.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGuildId(guildId).setScoreRankId(scoreRankId);
        // Serialized request.
        byte[] req = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildInfo] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        // GET_GUILD_INFO endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_GUILD_INFO);
        if (DebugLog.isAble()) DebugLog.i("[getGuildInfo] url=> " + url);
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        // Holds the compressed or original bytes, chosen below.
        byte[] content;
        // Compression decision for the info request.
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
            // No compression: content refers to the original bytes.
            content = req;
            if (DLog.isDebug()) DLog.d("[getGuildInfo] not hasGzip ");
        }
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[getGuildInfo] 获取公会信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        // Asynchronous read.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Un-xor the reply.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            // The body must already match Guild.GuildInfo; otherwise the catch
                            // reports error 204.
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
        // Fetches the guild list of tournament room roomId in activity activityId. The reply list
        // is passed on unconverted.
        ActivityGuild.GuildTournamentFetchReq.Builder builder = ActivityGuild.GuildTournamentFetchReq.newBuilder();
        builder.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId);
        // Serialized fetch request.
        byte[] req = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildFetch] activity_id：" + activityId + " room_id:" + roomId);
                DebugLog.i("[tournamentGuildFetch] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {
            }
        }
        // TOURNAMENT_FTECH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_FTECH);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildFetch] url=> " + url);
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        byte[] content;
        // Compression decision; the result goes into content.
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
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildFetch] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers tied to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Un-xor the reply.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            // Parse failure becomes error 204.
                            ActivityGuild.GuildTournamentFetchResp resp = ActivityGuild.GuildTournamentFetchResp.parseFrom(responseContent);
                            // Raw list of tournament guilds, passed on as returned.
                            List guilds = resp.getGuildListList();
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildFetch] responseContent => " + new String(responseContent, "utf-8"));
                                    if (guilds != null) {
                                        DebugLog.i("[tournamentGuildFetch] list:" + guilds.size());
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Delivered without conversion.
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
        // Update of a guild's extended info, with an optional recommend index, on behalf of
        // userId. Any delivered reply counts as success.
        if (DebugLog.isAble())
            DebugLog.i("[ordinaryUpdateGuildInfo] 无权限更新公会信息userId： " + userId + " guildId:" + guildId + " recommend_index:" + recommendIndex + "extendInfo:" + extendinfo);
        // Assigned in exactly one of the two branches below.
        GuildGa.GuildOrdinaryModifyRequest.Builder builder = null;
        // With recommendIndex 2 the request carries 2. With 0 or -1 the field is left out, and the
        // rest of the request is identical.
        if (recommendIndex > 0) {//推荐序号大于0时才设置;非管理员更新公会信息
            builder = GuildGa.GuildOrdinaryModifyRequest.newBuilder();
            builder.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(userId).setGuildId(guildId).setExtendedInfo(extendinfo).setRecommendIndex(recommendIndex);
        } else {
            builder = GuildGa.GuildOrdinaryModifyRequest.newBuilder();
            builder.setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(userId).setGuildId(guildId).setExtendedInfo(extendinfo);
        }
        // Serialized update request.
        byte[] req = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[ordinaryUpdateGuildInfo] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        // O_MODIFY_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.O_MODIFY_GUILD);
        if (DebugLog.isAble()) DebugLog.i("[ordinaryUpdateGuildInfo] url=> " + url);
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        byte[] content;
        // Compression decision; the result goes into content.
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
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[ordinaryUpdateGuildInfo] 无权限更新公会信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        // Asynchronous update.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        // Reply decoded only when DebugLog is enabled.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[modifyGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception e) {
                            }
                        }
                        // Success without inspecting the reply.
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
        // Builder for one attack record: attacker uid, damage, guild, room, activity and end time.
        ActivityGuild.GuildTournamentAttackReq.Builder builder = ActivityGuild.GuildTournamentAttackReq.newBuilder();
        builder.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId)
                .setAttackGid(gid).setAttackDamage(damage).setAttackUid(uid).setEndTime(time);
        // Serialized attack record.
        byte[] req = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildAttack] activity_id：" + activityId + " room_id:" + roomId
                        + " attack_uid:" + uid + " attack_damage:" + damage + " attack_gid:"
                        + gid + " end_time:" + time);
                DebugLog.i("[tournamentGuildAttack] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        // TOURNAMENT_ATTACK endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_ATTACK);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildAttack] url=> " + url);
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        byte[] content;
        // Compression decision; the result goes into content.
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
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildAttack] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers tied to this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Reply decoded only so it can be logged.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildAttack] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            // Success carries no data for attack uploads.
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
        // Builds the system message with a random UUID as its mid, so every call, including a
        // retry of the same content, produces a new message id.
        OfflineMessageGa.Message message = OfflineMessageGa.Message.newBuilder()
                .setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setMid(UUID.randomUUID().toString())
                .setFid(fid).setTid(tid).setGuildId(gid).setType(type).setContent(content).build();

        // Serialized message.
        byte[] req = message.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[sendOfflineSystemMsg] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        // SEND_SYSTEM_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEND_SYSTEM_MSG);
        if (DebugLog.isAble()) DebugLog.i("[sendOfflineSystemMsg] url=> " + url);
        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        byte[] body;
        // Compression decision; the result goes into body.
        boolean gzip = GzipUtils.shouldCompress(req);
        if (gzip) {
            try {
                body = GzipUtils.compress(req);
            } catch (IOException e) {
                e.printStackTrace();
                body = null;
            }
            if (DLog.isDebug()) DLog.d("[sendOfflineSystemMsg] hasGzip ");
        } else {
            body = req;
            if (DLog.isDebug()) DLog.d("[sendOfflineSystemMsg] not hasGzip ");
        }
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(body, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[sendOfflineSystemMsg] 发送离线系统消息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for the debug log.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[sendOfflineSystemMsg] responseContent => " + new String(responseContent, "utf-8"));
                            } catch (Exception e) {
                            }
                        }
                        // Success regardless of the reply's content.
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
        // Builder for a gold update: activity, room, user and gold amount.
        ActivityGuild.GuildTournamentGoldUpdateReq.Builder builder = ActivityGuild.GuildTournamentGoldUpdateReq.newBuilder();
        builder.setAppKey(config.getBundleId()).setActivityId(activityId).setRoomId(roomId)
                .setUserId(userId).setGold(gold);
        // Serialized gold update.
        byte[] req = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[tournamentGuildGoldUpdate] activity_id：" + activityId + " room_id:" + roomId
                        + " user_id:" + userId + " gold:" + gold);
                DebugLog.i("[tournamentGuildGoldUpdate] requestContet => " + new String(req, "utf-8"));
            } catch (Exception e) {

            }
        }
        // TOURNAMENT_GOLD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_GOLD);
        if (DebugLog.isAble()) DebugLog.i("[tournamentGuildGoldUpdate] url=> " + url);
        // Nonce for header and signature.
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
        // Xor after optional gzip.
        byte[] xor = CryptoUtils.xor(content, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nid);
        if (DLog.isDebug())
            DLog.d("[tournamentGuildGoldUpdate] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xor + " sign:" + sign + " 是否压缩:" + gzip);
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, gzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers,
                xor, new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Reply decoded only for the log.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[tournamentGuildGoldUpdate] responseContent => " + new String(responseContent, "utf-8"));
                                } catch (Exception e) {
                                }
                            }
                            // Success carries no data.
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

    /**
     * Sets the role of member toId in guild guildId to userRole, on behalf of fromId. userRole
     * must be non-null because its getRole() value is what is sent. Any delivered reply counts as
     * success.
     */
    @Override
    public void modifyUserRole(String guildId, String fromId, String toId, GuildRole userRole, final CommonCallBack callBack) {
        // Request with guild, acting user, target user and numeric role.
        GuildGa.GuildModifyUserRoleRequest req = GuildGa.GuildModifyUserRoleRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setFromId(fromId)
                .setToId(toId)
                .setRole(userRole.getRole())
                .build();
        // Serialized role change.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[modifyUserRole] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // MODIFY_USER_ROLE endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MODIFY_USER_ROLE);
        if (DebugLog.isAble()) {
            DebugLog.i("[modifyUserRole] url=> " + url);
        }

        // Nonce for header and signature.
        String nid = CryptoUtils.createNonce();
        // Compression decision; the flag also goes to buildHeaders.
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
            // No compression: gzipByte refers to the original bytes.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[modifyUserRole] 设置管理员/管理员变回普通成员 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        // Asynchronous role change.
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                // Reply decoded only when DebugLog is enabled.
                if (DebugLog.isAble()) {
                    try {
                        byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
                        String content = new String(returnByte, "utf-8");
                        DebugLog.i("[modifyUserRole] responseContent => " + content);
                    } catch (Exception e) {

                    }
                }
                // Success without inspecting the reply.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Transfers guild guildId from fromId to toId. Any delivered reply counts as success.
     */
    @Override
    public void transferGuild(String guildId, String fromId, String toId, final CommonCallBack callBack) {
        // Request with guild, from and to ids.
        GuildGa.GuildTransferRequest req = GuildGa.GuildTransferRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setFrom(fromId)
                .setTo(toId)
                .build();
        // Serialized transfer request.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[transferGuild] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // TRANSFER_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TRANSFER_GUILD);
        if (DebugLog.isAble()) {
            DebugLog.i("[transferGuild] url=> " + url);
        }

        // Nonce for header and signature.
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
            // Original bytes used when compression is not chosen.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[transferGuild] 用户转移接口 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                // Reply read only for the log.
                if (DebugLog.isAble()) {
                    try {
                        byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
                        String content = new String(returnByte, "utf-8");
                        DebugLog.i("[transferGuild] responseContent => " + content);
                    } catch (Exception e) {

                    }
                }
                // Success reported without inspecting the reply.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Reads per-player activity entries for guild guild in room roomId of activity activityId. The
     * list goes to the callback unconverted.
     */
    @Override
    public void fetchPlayerActivity(String activityId, String roomId, String guild, final FetchPlayerActivityCallBack callBack) {
        // Request with activity, room and guild.
        ActivityGuild.FetchPlayerActivityReq req = ActivityGuild.FetchPlayerActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setRoomId(roomId)
                .setGid(guild)
                .build();

        // Serialized request.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchPlayerActivity] activity_id：" + activityId + "room_id:" + roomId + "guildId:" + guild);
                DebugLog.i("[FetchPlayerActivity] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // MEMBER_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MEMBER_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[FetchPlayerActivity] url=> " + url);
        }

        // Nonce for header and signature.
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
            // No compression: gzipByte refers to the original bytes.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[FetchPlayerActivity] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                    // Un-xor the reply.
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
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
                        // The raw list is delivered.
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

    /**
     * Reads the members of guild guildId in guild ranking rankingID for region geo. The reply list
     * is passed on unconverted.
     */
    @Override
    public void getGuildRankMember(String rankingID, String guildId, String geo, final GetGuildRankMember callBack) {
        // Request with ranking, geo and guild.
        RankingGuild.GuildRankMemberReq req = RankingGuild.GuildRankMemberReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingID)
                .setGeo(geo)
                .setGuildId(guildId)
                .build();

        // Serialized request.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[GetGuildRankMember] ranking_id：" + rankingID + "geo:" + geo + " guildId:" + guildId);
                DebugLog.i("[GetGuildRankMember] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // GUILD_MEMBER_FETCH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_MEMBER_FETCH);

        if (DebugLog.isAble()) {
            DebugLog.i("[GetGuildRankMember] url=> " + url);
        }

        // Nonce for header and signature.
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
            // Original bytes used when not compressing.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[GetGuildRankMember] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                    // Un-xor the reply.
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
                    //实例化
                    RankingGuild.GuildRankMemberResp result = RankingGuild.GuildRankMemberResp.parseFrom(returnByte);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[GetGuildRankMember] responseContent => " + new String(returnByte, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    if (callBack != null) {
                        // The raw member list is delivered.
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

    /**
     * Reads guild guildId's position in ranking rankingID for region geo. The reply's rank and
     * info reach the caller as onSuccess(rank, info).
     */
    @Override
    public void getGuildRanking(String rankingID, String guildId, String geo, final GetGuildRankingCallBack callBack) {
        // Request with ranking, geo and guild.
        RankingGuild.GuildRankReq req = RankingGuild.GuildRankReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(rankingID)
                .setGeo(geo)
                .setGuildId(guildId)
                .build();

        // Serialized request.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[GetGuildRankInfo] ranking_id：" + rankingID + "geo:" + geo + " guildId:" + guildId);
                DebugLog.i("[GetGuildRankInfo] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // GUILD_R_RANK endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_RANK);

        if (DebugLog.isAble()) {
            DebugLog.i("[GetGuildRankInfo] url=> " + url);
        }

        // Nonce for header and signature.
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
            // No compression: gzipByte refers to the original bytes.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[GetGuildRankInfo] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                    // Un-xor the reply.
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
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
                        // Rank first, then the info message, as returned.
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

    /**
     * Creates a guild owned by userId. On success the caller receives a GuildInfo built locally
     * from the arguments plus the server's id and creation time. An empty id in the reply is
     * reported as error 104.
     */
    @Override
    public void createGuild(String userId, String name, String badge, String description, int type, int level, String geo,String extendedInfo, final GuildCallBack callBack) {
        // Request with owner, badge, name, description, level, geo, type and extended info.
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
        // Serialized creation request.
        byte[] requestByte = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[createGuild] requestContet => " + new String(requestByte, "utf-8"));
            } catch (Exception e) {

            }
        }

        // CREATE_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.CREATE_GUILD);
        if (DebugLog.isAble()) {
            DebugLog.i("[createGuild] url=> " + url);
        }

        // Nonce for header and signature.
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
            // Original bytes used when compression is not chosen.
            gzipByte = requestByte;
        }
        // Xor after optional gzip.
        byte[] xorByte = CryptoUtils.xor(gzipByte, config.getBundleId());
        String sign = CryptoUtils.sign(xorByte, nid);
        if (DLog.isDebug()) {
            DLog.d("[createGuild] 创建公会 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorByte + " sign:" + sign + " 是否压缩:" + needGzip);
        }
        // Headers for this body.
        Map<String, String> head = buildHeaders(config.getBundleId(), nid, sign, needGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,true, head, xorByte, new XCallback() {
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
                    // Un-xor the reply.
                    byte[] returnByte = CryptoUtils.xor(res.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[createGuild] responseContent => " + new String(returnByte, "utf-8"));
                        } catch (Exception e) {

                        }
                    }
                    //实例化
                    GuildGa.GuildCreateResponse result = GuildGa.GuildCreateResponse.parseFrom(returnByte);

                    // An empty id means the creation did not yield a guild; it is checked below.
                    String guildId = result.getGuildId();
                    // Creation time from the server, corrected below if implausible.
                    long ctime = result.getCtime();
                    // A missing or bogus creation time falls back to the local clock
                    if (ctime < 1000) {
                        // For example, a reply ctime of 0 is replaced by
                        // System.currentTimeMillis(), while 1000 or more is kept.
                        ctime = System.currentTimeMillis();
                    }
                    // A non-empty id is the only reply check made before reporting success.
                    if (!TextUtils.isEmpty(guildId)) {
                        // Local GuildInfo: the creator becomes owner, count starts at 1 and help
                        // at 0. geo and extendedInfo are not copied into it.
                        Guild.GuildInfo guildInfo = Guild.GuildInfo.newBuilder()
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
                            callBack.onSuccess(guildInfo);
                        }
                    } else {
                        if (callBack != null) {
                            // Empty guild id: error 104 with a fixed message, not the 204 used for
                            // parse failures.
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

    /**
     * Full update of guild gid by adid with every field, recommend_index and type included even
     * when they are 0. Any delivered reply counts as success.
     */
    @Override
    public void modifyGuildInfo(String adid, String gid, String name, String badge, String desc, int level, String geo, String extended_info, int recommend_index, int type, final CommonCallBack callBack){
        // Every field is always set here, unlike ordinaryUpdateGuildInfo, which omits a
        // non-positive recommend index.
        GuildGa.GuildModifyRequest request = GuildGa.GuildModifyRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(adid)
                .setGuildId(gid)
                .setBadge(badge)
                .setName(name)
                .setDescription(desc)
                .setLevel(level)
                .setGeo(geo)
                .setExtendedInfo(extended_info)
                .setRecommendIndex(recommend_index)
                .setType(type)
                .build();
        // Serialized update request.
        byte[] requestContent = request.toByteArray();
        if(DebugLog.isAble()){
            try {
                DebugLog.i("[modifyGuildInfo] requestContet => " + new String(requestContent, "utf-8"));
            }catch (Exception e){}
        }
        // MODIFY_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MODIFY_GUILD);
        if(DebugLog.isAble()){
            DebugLog.i("[modifyGuildInfo] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Compression decision; the flag also goes to buildHeaders.
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[modifyGuildInfo] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[modifyGuildInfo] not hasGzip ");
            }
        }
        // Xor after optional gzip; this is the posted data.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[modifyGuildInfo] 更新公会信息 bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        // Asynchronous update.
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[modifyGuildInfo] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if(callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Reply decoded only for logging.
                if (DebugLog.isAble()) {
                    try {
                        byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[modifyGuildInfo] responseContent => " + new String(responseContent, "utf-8"));
                    } catch (Exception e) {
                    }
                }
                // Success without inspecting the reply.
                if(callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Uploads the list of grid extension strings for guild gid in round round ending at endTime.
     * grid_extends must not be null: it is passed to addAllGridExtends and to toString in the
     * debug log.
     */
    @Override
    public void uploadGuildGrid(String gid, List<String> grid_extends, int round, long endTime, final CommonCallBack callBack){
        // Request with guild, round, end time and all extension strings in list order.
        ActivityGuild.GuildGridUploadReq request = ActivityGuild.GuildGridUploadReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setRound(round)
                .setEndTime(endTime)
                .addAllGridExtends(grid_extends)
                .build();
        // Serialized upload.
        byte[] requestContent = request.toByteArray();
        if(DebugLog.isAble()){
            try {
                // Printing the list through toString would throw on null, but the surrounding
                // catch only swallows logging errors.
                DebugLog.i("[uploadGuildGrid] gid：" + gid + " grid_extends:" + grid_extends.toString() + " round:" + round + " endTime:" + endTime);
                DebugLog.i("[uploadGuildGrid] requestContet => " + new String(requestContent, "utf-8"));
            }catch (Exception e){}
        }
        // GRID_UPLOAD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_UPLOAD);
        if(DebugLog.isAble()){
            DebugLog.i("[uploadGuildGrid] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[uploadGuildGrid] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[uploadGuildGrid] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[uploadGuildGrid] bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[uploadGuildGrid] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if(callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reply decoded for logging only.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[uploadGuildGrid] responseContent => " + new String(responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    // Success carries no data.
                    if(callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if(callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches up to limit valid offline messages for target targetId (sent as gid) of the listed
     * types. msgTypes must be non-null. Replies are converted to OfflineMessage.Message.
     */
    @Override
    public void getOfflineValidMsgs(String targetId, int[] msgTypes, int limit, final OfflineMsgCallBack callBack) {
        // limit is sent as the count field; the types are appended below.
        OfflineMessageGa.MessageGetValidRequest.Builder builder = OfflineMessageGa.MessageGetValidRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGid(targetId).setCount(limit);
        LogUtils.i("[getOfflineValidMsgs] Count => " + limit);
        // Each type becomes one validType entry in array order, and is logged through LogUtils
        // regardless of the DebugLog switch.
        for (int i = 0; i < msgTypes.length; i++){
            LogUtils.i("msgType:" + msgTypes[i]);
            builder.addValidType(msgTypes[i]);
        }
        // Serialized after all types are appended.
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineValidMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        // GET_VALID_OUTLINE_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_VALID_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineValidMsgs] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[getOfflineValidMsgs] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[getOfflineValidMsgs] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineValidMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getOfflineValidMsgs] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineValidMsgs] responseContent => "+new String(responseContent, "utf-8"));
                        }catch (Exception e){}
                    }
                    // Parse failure becomes error 204.
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(responseContent);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
                    // Converted with GuildConverter.toMessage in reply order.
                    for (OfflineMessageGa.Message m : messageList) {
                        msgList.add(GuildConverter.toMessage(m));
                    }
                    if (callBack != null) {
                        callBack.onSuccess(msgList);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });

    }

    /**
     * Fetches up to limit messages for gid targetId around creation time localLastCTime,
     * optionally filtered by type. Replies are converted to OfflineMessage.Message.
     */
    @Override
    public void getOfflineSlideMsgs(String targetId, int[] msgTypes, long localLastCTime, int limit, final OfflineMsgCallBack callBack){
        // Builder with gid, limit and ctime; type filters are appended below.
        OfflineMessageGa.MessageSlideRequest.Builder builder = OfflineMessageGa.MessageSlideRequest.newBuilder().setAppKey(config.getBundleId()).setGid(targetId).setPlatform(GuildUrls.getPlatform()).setLimit(limit).setCtime(localLastCTime);
        DebugLog.i("[getOfflineSlideMsgs] getOfflineSlideMsgs gid=> " + targetId + " limit:" + limit +" ctime:" + localLastCTime);
        // A null or empty msgTypes adds no types, unlike getOfflineMsgs and getOfflineValidMsgs,
        // which need a non-null array.
        if(msgTypes != null && msgTypes.length > 0){
            for (int i=0; i<msgTypes.length; i++) {
                DebugLog.i("[getOfflineSlideMsgs] getOfflineSlideMsgs msgTypes=> " + msgTypes[i]);
                builder.addType(msgTypes[i]);
            }
        }
        // Serialized after the optional types.
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineSlideMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        // GET_SLIDE_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_SLIDE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineSlideMsgs] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[getOfflineSlideMsgs] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[getOfflineSlideMsgs] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineSlideMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getOfflineSlideMsgs] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineSlideMsgs] responseContent => "+new String(responseContent, "utf-8"));
                        }catch (Exception e){}
                    }
                    // Parse failure becomes error 204.
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(responseContent);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
                    // Each message is converted in reply order.
                    for (OfflineMessageGa.Message m : messageList) {
                        msgList.add(GuildConverter.toMessage(m));
                    }
                    if (callBack != null) {
                        callBack.onSuccess(msgList);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches offline messages for target targetId, sent as tid rather than gid, with creation
     * time localLastCTime and the listed types. msgTypes must be non-null.
     */
    @Override
    public void getOfflineMsgs(String targetId, int[] msgTypes, long localLastCTime, final OfflineMsgCallBack callBack){
        // Builder with tid and ctime; the types are appended in the loop below.
        OfflineMessageGa.MessageGetRequest.Builder builder = OfflineMessageGa.MessageGetRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setTid(targetId).setCtime(localLastCTime);
        DebugLog.i("[getOfflineMsgs] getOfflineMsgs targetId=> " + targetId + " localLastCTime:" + localLastCTime + " platform:"+GuildUrls.getPlatform());
        // One type entry per array element, in order.
        for (int i=0; i<msgTypes.length; i++) {
            DebugLog.i("[getOfflineMsgs] getOfflineMsgs msgTypes=> " + msgTypes[i]);
            builder.addType(msgTypes[i]);
        }
        // Serialized after all types are appended.
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        // GET_OUTLINE_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineMsgs] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[getOfflineMsgs] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[getOfflineMsgs] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[getOfflineMsgs] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Un-xor the reply.
                    byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineMsgs] responseContent => "+new String(responseContent, "utf-8"));
                        }catch (Exception e){}
                    }
                    // Parse failure becomes error 204.
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(responseContent);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
                    // Conversion with GuildConverter.toMessage, in reply order.
                    for (OfflineMessageGa.Message m : messageList) {
                        msgList.add(GuildConverter.toMessage(m));
                    }
                    if (callBack != null) {
                        callBack.onSuccess(msgList);
                    }
                } catch (Exception e) {
                    DebugLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Applies one action code, msgType, to every message id in msgIds for user adid, in a single
     * list request. msgIds must not be null; an empty list sends an empty request list.
     */
    @Override
    public void handleListOfflineMsg(List<String> msgIds, String adid, int msgType, final CommonCallBack callBack){
        // Outer list request; one inner handle request per id is added below.
        OfflineMessageGa.MessageHandleListRequest.Builder builder = OfflineMessageGa.MessageHandleListRequest.newBuilder();
        // Each inner request repeats app key, platform, user and action, and differs only in the
        // message id.
        for(String msgId: msgIds){
            OfflineMessageGa.MessageHandleRequest req = OfflineMessageGa.MessageHandleRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(adid).setMessageId(msgId).setAction(msgType).build();
            builder.addList(req);
        }
        // Serialized after all inner requests are added.
        byte[] requestContent = builder.build().toByteArray();

        if(DebugLog.isAble()){
            try{
                DebugLog.i("[handleListOfflineMsg] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        // HANDLELIST_OUTLINE_MSG endpoint, shared with handleOfflineMessages.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.HANDLELIST_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[handleListOfflineMsg] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        boolean hasGzip = GzipUtils.shouldCompress(requestContent);
        if(hasGzip){
            try {
                requestContent = GzipUtils.compress(requestContent);
            } catch (IOException e) {
                e.printStackTrace();
                requestContent = null;
            }
            if(DLog.isDebug()){
                DLog.d("[handleListOfflineMsg] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[handleListOfflineMsg] not hasGzip ");
            }
        }
        // Xor after optional gzip.
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[handleListOfflineMsg] bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null, true, headers, postData, new XCallback() {
            @Override
            public void onFailure(Response response, int statusCode, String errorMsg) {
                if (DebugLog.isAble()) {
                    DebugLog.e("[handleListOfflineMsg] onFailure errorCode => " + statusCode + "; errorMsg: " + errorMsg);
                }
                if (callBack != null) {
                    callBack.onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Reply read only for the debug log.
                if (DebugLog.isAble()) {
                    try {
                        byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[handleListOfflineMsg] responseContent => "+new String(responseContent, "utf-8"));
                    }catch (Exception e){}
                }
                // Success without inspecting the reply.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Like handleListOfflineMsg, but each MidActionInfo carries its own action, so different
     * messages can receive different actions in one request to the same endpoint. infoList must
     * not be null.
     */
    @Override
    public void handleOfflineMessages(List<MidActionInfo> infoList, String sendTo, final CommonCallBack callBack) {
        // Outer list request built from infoList.
        OfflineMessageGa.MessageHandleListRequest.Builder builder =
                OfflineMessageGa.MessageHandleListRequest.newBuilder();
        // Reassigned on every iteration; each builder is built and added before the next one
        // replaces it.
        OfflineMessageGa.MessageHandleRequest.Builder itemB;
        // Items are added in list order, each with sendTo as the user id.
        for (MidActionInfo item : infoList) {
            itemB = OfflineMessageGa.MessageHandleRequest.newBuilder()
                    .setAppKey(config.getBundleId())
                    .setPlatform(GuildUrls.getPlatform()).setUserId(sendTo)
                    .setMessageId(item.messageId)
                    .setAction(item.action);
            // Built immediately, so later changes to the builder would not reach the list.
            builder.addList(itemB.build());
        }

        // Serialized after all items are added.
        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[handleListOfflineMsg] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // Same endpoint as handleListOfflineMsg.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.HANDLELIST_OUTLINE_MSG);
        if (DebugLog.isAble()) {
            DebugLog.i("[handleListOfflineMsg] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes and is replaced only if compression is chosen.
        byte[] data = requestContet;
        // Compression decision on the whole batch.
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[handleListOfflineMsg] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[handleListOfflineMsg] not hasGzip ");
        }

        // Final body; the signature and the post both use this array.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[handleListOfflineMsg] "+"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[handleListOfflineMsg] onFailure errorCode => " + errCode + "; errorMsg: " + errMsg);
                        }
                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                String responseContentStr = new String(responseContent, "utf-8");
                                DebugLog.i("[handleListOfflineMsg] responseContent => " + responseContentStr);
                            } catch (Exception e) {
                            }
                        }
                        // Success without inspecting the reply.
                        if(callBack != null){
                            callBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * Looks up players by numeric ids, string uids or both; either list may be null and is then
     * skipped. The reply's GPlayer list is passed on unconverted.
     */
    @Override
    public void findUsersByUid(List<Long> idList, List<String> uidList,
                               final GPlayerListCallBack callBack) {
        // Base request; the ids are appended below.
        GuildGa.ListUserByIdReq.Builder  builder = GuildGa.ListUserByIdReq.newBuilder()
                .setAppKey(config.getBundleId());
        // Each Long id is added in order. A null element inside the list would fail when unboxed.
        if(idList != null){
            for (Long uid : idList) {
                builder.addIdList(uid);
            }
        }

        // String uids are appended after the numeric ids.
        if(uidList != null){
            for (String uid : uidList) {
                builder.addUidList(uid);
            }
        }

        // Serialized after both lists are added.
        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[findUserByUid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // SEARCH_FRIEND endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEARCH_FRIEND);
        if (DebugLog.isAble()) {
            DebugLog.i("[findUserByUid] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes; replaced by the compressed copy when gzip is chosen.
        byte[] data = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[findUserByUid] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[findUserByUid] not hasGzip ");
        }

        // Final body, signed and posted.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[findUserByUid] 搜索玩家 "+"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[findUserByUid] onFailure errorCode => " + errCode + "; errorMsg: " + errMsg);
                        }
                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            // Un-xor the reply.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[findUserByUid] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            // Parse failure becomes error 204.
                            GuildGa.ListUserByIdResp resp = GuildGa.ListUserByIdResp.parseFrom(responseContent);
                            // Raw GuildGa.GPlayer list, delivered without conversion.
                            List<GuildGa.GPlayer> list = resp.getListList();
                            if(callBack != null){
                                callBack.onSuccess(list);
                            }
                        }catch (Exception e){
                            DebugLog.e(e);
                            if(callBack != null){
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Checks user_id's guild activity state for activity_id ending at end_time. The reply's room
     * id is returned through onSuccess.
     */
    @Override
    public void checkGuildActivity(String activity_id, long end_time, String user_id,
                                   final GuildActivityCallBack callBack) {
        // Request with activity, end time and user.
        ActivityGuild.CheckGuildActivityReq.Builder builder = ActivityGuild.
                CheckGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setEndTime(end_time).setUserId(user_id);

        // Serialized check request.
        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CheckGuildActivity] activity_id："+activity_id+" end_time:"+end_time+" user_id:"+user_id);
                DebugLog.i("[CheckGuildActivity] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // GUILD_CHECK endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_CHECK);
        if (DebugLog.isAble()) {
            DebugLog.i("[CheckGuildActivity] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] data = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[CheckGuildActivity] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[CheckGuildActivity] not hasGzip ");
        }

        // Final xored body.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[CheckGuildActivity] "+"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[CheckGuildActivity] onFailure errorCode => " + errCode + "; errorMsg: " + errMsg);
                        }

                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            // Un-xor the reply.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            // Parse failure becomes error 204.
                            ActivityGuild.CheckGuildActivityResp resp = ActivityGuild.CheckGuildActivityResp.parseFrom(responseContent);
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[CheckGuildActivity] responseContent => " + responseContentStr);
                                    DebugLog.i("[CheckGuildActivity] RoomId:" + resp.getRoomId());
                                } catch (Exception ex) {
                                }
                            }
                            if(callBack != null){
                                // Only the room id reaches the caller.
                                callBack.onSuccess(resp.getRoomId());
                            }
                        }catch (Exception e){
                            DebugLog.e(e);
                            if(callBack != null){
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Marks grid grid_id in round round of guild gid as finished by uid, with endTime as given.
     * Success carries no data.
     */
    @Override
    public void finishGuildGrid(String gid, String uid,int round,int grid_id,
                                long endTime, final CommonCallBack callBack) {

        // Request with guild, user, round, grid and end time.
        ActivityGuild.GuildGridFinishReq.Builder  builder = ActivityGuild.
                GuildGridFinishReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid).setUid(uid)
                .setRound(round).setGridId(grid_id)
                .setEndTime(endTime);

        // Serialized finish request.
        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[finishGuildGrid] gid："+gid+" uid:"+uid+" round:"+round+" gridId:"+grid_id+" endTime:"+endTime);
                DebugLog.i("[finishGuildGrid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // GRID_FINSH endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_FINSH);
        if (DebugLog.isAble()) {
            DebugLog.i("[finishGuildGrid] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] data = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[finishGuildGrid] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[finishGuildGrid] not hasGzip ");
        }

        // Final xored body.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[finishGuildGrid] "+"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[finishGuildGrid] onFailure errorCode => " + errCode + "; errorMsg: " + errMsg);
                        }
                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            // Reply decoded for logging only.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[finishGuildGrid] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            // Success carries no data.
                            if(callBack != null){
                                callBack.onSuccess();
                            }
                        }catch (Exception e){
                            DebugLog.e(e);
                            if(callBack != null){
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Searches guilds by id by sending guild_id as the keyword of the same search request and
     * endpoint used by searchGuilds, so matching follows that search.
     */
    @Override
    public void searchGuildsById(String userId, String guild_id, int index, int number, final GuildListCallBack callBack) {
        // Same message type as searchGuilds, with the guild id in the keyword field.
        GuildGa.GuildSearchGuildRequest    request = GuildGa.GuildSearchGuildRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setKeyword(guild_id)
                .setIndex(index)
                .setNumber(number).build();

        // This log line is written without the DebugLog.isAble() check.
        DebugLog.i("[2.0通过公会id搜索] guildId => " + guild_id);
        // Serialized search request.
        byte[] requestContet = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[searchGuildsOfGuildId] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // Same SEARCH_GUILDS endpoint as the keyword search.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEARCH_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchGuildsOfGuildId] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] data = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[searchGuildsOfGuildId] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[searchGuildsOfGuildId] not hasGzip ");
        }

        // Final xored body.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[searchGuildsOfGuildId] "
                    +"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[searchGuildsOfGuildId] onFailure errorCode => "+errCode+"; errorMsg: "+errMsg);
                        }

                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[searchGuildsOfGuildId] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            // Parse failure becomes error 204.
                            GuildGa.GuildSearchGuildResponse resp = GuildGa.GuildSearchGuildResponse.parseFrom(responseContent);
                            List<Guild.GuildInfo> list = new ArrayList<>();

                            // Each result is converted to the public Guild.GuildInfo in reply
                            // order.
                            for (GuildGa.GuildInfo info:resp.getGuildList()) {
                                list.add(GuildConverter.toGuildInfo(info));
                            }
                            if(callBack != null){
                                callBack.onSuccess(list);
                            }
                        }catch (Exception e){
                            DebugLog.e(e);
                            if(callBack != null){
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Submits score for user_id in room room_id of activity activity_id. Success carries no data.
     */
    @Override
    public void commitGuildActivity(String activity_id, String user_id, long score,
                                    String room_id, final CommonCallBack callBack) {

        // Request with activity, user, score and room.
        ActivityGuild.CommitGuildActivityReq.Builder builder = ActivityGuild.
                CommitGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setUserId(user_id).setScore(score).setRoomId(room_id);

        // Serialized commit request.
        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CommitGuildActivity] activity_id："+activity_id+" user_id:"+user_id+" score:"+
                        score+"room_id:"+room_id);
                DebugLog.i("[CommitGuildActivity] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        // GUILD_COMMIT endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitGuildActivity] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] data = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(data);
        if(hasGzip){
            try {
                data = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if(DLog.isDebug())
                DLog.d("[CommitGuildActivity] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[CommitGuildActivity] not hasGzip ");
        }

        // Final xored body.
        final byte[] requestContetFinal = CryptoUtils.xor(data, config.getBundleId());
        String signStr = CryptoUtils.sign(requestContetFinal, nid);
        if (DLog.isDebug()) {
            String logStr="[CommitGuildActivity] "+"bid:" + config.getBundleId() + " "
                    + "nid:" + nid + " "
                    + "xor:" + requestContetFinal + " "
                    + "sign:" + signStr + " "
                    + "是否压缩:" + hasGzip;
            DLog.d(logStr);
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getTimeout(), null,
                true, headers, requestContetFinal, new XCallback() {
                    @Override
                    public void onFailure(Response response, int errCode, String errMsg) {
                        if (DebugLog.isAble()) {
                            DebugLog.e("[CommitGuildActivity] onFailure errorCode => "+errCode+"; errorMsg: "+errMsg);
                        }
                        if(callBack != null){
                            callBack.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            // Reply decoded for logging only.
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[CommitGuildActivity] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            // Success carries no data.
                            if(callBack != null){
                                callBack.onSuccess();
                            }

                        }catch (Exception e){
                            DebugLog.e(e);
                            if(callBack != null){
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 用户加入公会
     */
    @Override
    public void joinGuild(String guildId, String userId,  CommonCallBack callBack) {
        // Request asking for userId to join guild guildId on the configured platform.
        GuildGa.GuildJoinRequest guildJoinRequest = GuildGa.GuildJoinRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        // Serialized join request, kept unchanged.
        byte[] requestContet = guildJoinRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[joinGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        // JOIN_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.JOIN_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[joinGuild] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Starts as the serialized bytes and is replaced if compression is chosen.
        byte[] requestBody = requestContet;
        // Compression decision; the flag also goes to buildHeaders.
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[joinGuild] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[joinGuild] not hasGzip ");}
        }
        // Xor after optional gzip; this array is posted.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[joinGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        // Asynchronous join.
        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    // Transport failure forwarded unchanged.
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[joinGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[joinGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        // Any delivered reply counts as a successful join.
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }

    /**
     * 发送离线消息
     * @param fromId 发送方ID
     * @param toId   接收方ID
     * @param msg    消息内容
     * @param callBack  回调
     */
    @Override
    public void sendOfflineMsg(String fromId, String toId,String guildId, int type,String msg, CommonCallBack callBack) {
        // Builds the message with a random UUID as its mid, so each call, retries included,
        // creates a distinct message id.
        OfflineMessageGa.Message message = OfflineMessageGa.Message.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setMid(UUID.randomUUID().toString())
                .setFid(fromId)
                .setTid(toId)
                .setGuildId(guildId)
                .setType(type)
                .setContent(msg)
                .build();

        // Logs the message fields, including the content, when DebugLog is enabled.
        if(DebugLog.isAble()){
            DebugLog.e("[sendOfflineMsg] Message " +
                    "AppKey："+ config.getBundleId()+
                    " messageid:" + message.getMid()+
                    " content:" + msg+
                    " fid:" + fromId+
                    " tid:" + toId+
                    " GuildId："+guildId+
                    " setType:"+type
            );
        }
        // Serialized message.
        byte[] requestContet = message.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[sendOfflineMsg] requestContet => " + temp);
            } catch (Exception e) {
            }
        }
        // SEND_OUTLINE_MSG endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEND_OUTLINE_MSG);
        if (DebugLog.isAble()) { DebugLog.i("[sendOfflineMsg] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[sendOfflineMsg] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[sendOfflineMsg] not hasGzip ");}
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[sendOfflineMsg] 发送离线消息 bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[sendOfflineMsg] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[sendOfflineMsg] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        // Success without inspecting the reply.
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }
    /**
     * Removes member toId from guild guildId on behalf of userId. Any delivered reply counts as
     * success.
     */
    @Override
    public void kickoffUser(String guildId,String userId, String toId, CommonCallBack callBack) {
        // Request with guild, acting user and target user.
        GuildGa.GuildKickoutRequest guildKickoutRequest = GuildGa.GuildKickoutRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setFromId(userId)
                .setToId(toId)
                .build();
        // Serialized kick request.
        byte[] requestContet = guildKickoutRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[kickoffUser] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        // KICKOUT_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.KICKOUT_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[kickoffUser] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[kickoffUser] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[kickoffUser] not hasGzip ");}
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){
            DLog.d("[kickoffUser] bid:" +  config.getBundleId()
                    + " nid:" + nonce
                    + " xor:" + encrypt
                    + " sign:" + sign
                    + " 是否压缩:" + hasGzip
            );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[kickoffUser] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[kickoffUser] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        // Success without inspecting the reply.
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }

    /**
     *   加入公会活动
     * @param activityId  活动Id
     * @param endTime  活动结束时间
     * @param userId userId
     */
    @Override
    public void joinGuildActivity(String activityId, long endTime, String userId, GuildActivityCallBack callBack) {
        // Request for userId to join activity activityId ending at endTime. The reply's room id is
        // returned through onSuccess.
        ActivityGuild.JoinGuildActivityReq req = ActivityGuild.JoinGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId)
                .build();
        // Serialized request; the same variable later holds the compressed bytes when gzip is
        // chosen.
        byte[] requestBody = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[JoinGuildActivity] activity_id："+activityId+
                        " end_time:"+ endTime+
                        " user_id:"+ userId);
                DebugLog.i("[JoinGuildActivity] requestContet => " + (new String(requestBody, "utf-8")));

            } catch (Exception e) {
            }
        }
        // GUILD_JOIN endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_JOIN);
        if (DebugLog.isAble()) {
            DebugLog.i("[JoinGuildActivity] url=> " + url);
        }
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Compression decision on the serialized bytes, checked before they are replaced.
        boolean hasGzip = GzipUtils.shouldCompress(requestBody);
        if (hasGzip) {
            try {
                requestBody = GzipUtils.compress(requestBody);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[JoinGuildActivity] hasGzip "); }
        } else {
            if(DLog.isDebug()){ DLog.d("[JoinGuildActivity] not hasGzip "); }
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if (DLog.isDebug()) {DLog.d("[JoinGuildActivity] bid:" + config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );}
        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        // Asynchronous join.
        HttpUtils.post(url, GuildUrls.getTimeout(),
                null, true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {
                        {
                            if (DebugLog.isAble()) {
                                DebugLog.e("[JoinGuildActivity] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                            }
                            if (callBack != null) {
                                callBack.onError(statusCode, error);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {

                            // Un-xor the reply.
                            byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            // Parse failure becomes error 204.
                            ActivityGuild.JoinGuildActivityResp rsp = ActivityGuild.JoinGuildActivityResp.parseFrom(decrypt);
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[JoinGuildActivity] responseContent => " + (new String(decrypt, "utf-8")));
                                    DebugLog.i("[JoinGuildActivity] RoomId:" + rsp.getRoomId());
                                } catch (Exception e) {
                                }
                            }
                            if (callBack != null) {
                                // Only the room id reaches the caller.
                                callBack.onSuccess(rsp.getRoomId());
                            }
                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callBack != null) {
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 转会
     */
    @Override
    public void migrateGuild(String targetId,String userId, CommonCallBack callBack) {
        // Request to move user userId to guild targetId. Success carries no data.
        ActivityGuild.GuildMigrateReq req = ActivityGuild.GuildMigrateReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setTargetGid(targetId)
                .setUid(userId)
                .build();
        // Serialized migrate request; the variable is reused for the compressed bytes.
        byte[] requestBody = req.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[migrateGuild] TargetGid："+targetId+
                        " userId:"+ userId);
                DebugLog.i("[migrateGuild] requestContet => " + (new String(requestBody, "utf-8")));

            } catch (Exception e) {
            }
        }
        // MIGRATE_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MIGRATE_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[migrateGuild] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Compression decision on the serialized bytes.
        boolean hasGzip = GzipUtils.shouldCompress(requestBody);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestBody);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[migrateGuild] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[migrateGuild] not hasGzip ");}
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[migrateGuild] 转到其他公会 bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[getRankingSorce] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        try {

                            // Reply decoded for logging only.
                            byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRankingSorce] responseContent => " + (new String(decrypt, "utf-8")));
                                } catch (Exception e) {
                                }
                            }
                            // Success carries no data.
                            if (callBack != null) { callBack.onSuccess(); }

                        } catch (Exception e) {
                            DebugLog.e(e);
                            if (callBack != null) {
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 公会解散
     * @param guildId 公会ID
     * @param callBack  回调
     */
    @Override
    public void dismissGuild(String userId,String guildId, CommonCallBack callBack) {
        // Request to dismiss guild guildId on behalf of userId.
        GuildGa.GuildDismissRequest guildDismissRequest = GuildGa.GuildDismissRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        // Serialized dismiss request.
        byte[] requestContet = guildDismissRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[dismissGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        // DISMISS_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.DISMISS_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[dismissGuild] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[dismissGuild] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[dismissGuild] not hasGzip ");}
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[dismissGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[dismissGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[dismissGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        // Success without inspecting the reply.
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }

    /**
     * 退出公会
     * @param guildId 公会ID
     * @param userId  公会成员ID
     * @param callBack  回调
     */
    @Override
    public void quitGuild(String guildId, String userId, CommonCallBack callBack) {
        // Request for userId to leave guild guildId.
        GuildGa.GuildQuitRequest guildQuitRequest = GuildGa.GuildQuitRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        // Serialized quit request.
        byte[] requestContet = guildQuitRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[quitGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        // QUIT_GUILD endpoint.
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.QUIT_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[quitGuild] url=> " + url);}
        // Nonce for header and signature.
        String nonce = CryptoUtils.createNonce();
        // Starts as the serialized bytes.
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.shouldCompress(requestContet);
        if(hasGzip){
            try{
                requestBody = GzipUtils.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestBody = null;
            }
            if(DLog.isDebug()){ DLog.d("[quitGuild] hasGzip ");}
        }else{
            if(DLog.isDebug()){ DLog.d("[quitGuild] not hasGzip ");}
        }
        // Xor after optional gzip.
        byte[] encrypt = CryptoUtils.xor(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[quitGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        // Headers for this body.
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getTimeout(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[quitGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        // Reply read only for logging.
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xor(response.responseContent, config.getBundleId());
                                DebugLog.i("[quitGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        // Any delivered reply counts as a successful quit.
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }
}
