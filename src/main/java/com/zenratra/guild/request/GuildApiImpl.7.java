package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.SeasonFlagInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchPlayerListCallBack;
import com.zenratra.guild.callback.FetchTeamListActivityCallBack;
import com.zenratra.guild.callback.GetSeasonFlagCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.model.TeamInfo;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi {

    public YFGuildConfig config;

    @Override
    public void commitGuildRanking(String ranking_id, String user_id, long score, String geo, String extend, final CommonCallBack callback) {

        RankingGuild.GuildRankingCommitReq req = RankingGuild.GuildRankingCommitReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setRankingId(ranking_id)
                .setUserId(user_id)
                .setScore(score)
                .setExtend(extend)
                .setGeo(geo)
                .build();
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CommitGuildRanking] ranking_id："+ranking_id+"geo:"+geo+
                        " user_id:"+user_id+" score:"+score+ " extend:"+extend);
                DebugLog.i("[CommitGuildRanking] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GUILD_R_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitGuildRanking] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[CommitGuildRanking] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                    byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[CommitGuildRanking] responseContent => " +new String(xor, "utf-8") );
                        } catch (Exception e){
                        }
                    }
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

    @Override
    public void fetchNotInTeamPlayerList(String guild_id, String activity_id, long end_time,List<String> friend_list, final NotInTeamListCallBack callback){

        ActivityGuild.NotInTeamPlayerListReq req = ActivityGuild.NotInTeamPlayerListReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setGid(guild_id)
                .setEndTime(end_time)
                .addAllFriendUidList(friend_list)
                .build();
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[NotInTeamPlayerListReq] activity_id："+activity_id+"guildId:"+guild_id+"end_time:"+end_time);
                DebugLog.i("[NotInTeamPlayerListReq] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_NOTJION);
        if (DebugLog.isAble()) {
            DebugLog.i("[NotInTeamPlayerListReq] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[NotInTeamPlayerListReq] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                    byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.NotInTeamPlayerListResp res = ActivityGuild.NotInTeamPlayerListResp.parseFrom(xor);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[NotInTeamPlayerListReq] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[NotInTeamPlayerListReq] list:"+ res.getListList());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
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

    @Override
    public void transferUser(String old_user_id, String new_user_id, final CommonCallBack callback){

        GuildGa.UserTransferRequest req = GuildGa.UserTransferRequest
                .newBuilder()
                .setBundleId(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setOldUserId(old_user_id)
                .setNewUserId(new_user_id)
                .build();
        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[transferUser] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getFullUrl(GuildUrls.Endpoint.TRANSFER_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[transferUser] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[transferUser] 用户转移 " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                if (DebugLog.isAble()) {
                    try {
                        byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                        DebugLog.i("[transferUser] responseContent => " +new String(xor, "utf-8") );
                    } catch (Exception e){
                    }
                }
                if (callback != null){
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void fetchTeamPlayerList(String team_id, String activity_id, final FetchPlayerListCallBack callback) {
        ActivityGuild.FetchTeamPlayerListReq req = ActivityGuild.FetchTeamPlayerListReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setTeamId(team_id)
                .build();

        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAFetchSeasonGuildInfo] activity_id："+activity_id+"teamId:"+team_id);
                DebugLog.i("[SAFetchSeasonGuildInfo] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_FTPLIST);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAFetchSeasonGuildInfo] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[SAFetchSeasonGuildInfo] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                    byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.FetchTeamPlayerListResp res = ActivityGuild.FetchTeamPlayerListResp.parseFrom(xor);
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAFetchSeasonGuildInfo] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[SAFetchSeasonGuildInfo] RoomId:"+  res.getRoomId() + " list:"+res.getListList());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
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

    @Override
    public void fetchTeamListActivity(String activity_id, String room_id, final FetchTeamListActivityCallBack callback) {
        ActivityGuild.FetchTeamListActivityReq req = ActivityGuild.FetchTeamListActivityReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setRoomId(room_id)
                .build();

        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchTeamListActivity] activity_id："+activity_id+ "room_id:" + room_id );
                DebugLog.i("[FetchTeamListActivity] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchTeamListActivity] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[FetchTeamListActivity] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                    byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.FetchTeamListActivityResp res = ActivityGuild.FetchTeamListActivityResp.parseFrom(xor);
                    List<ActivityGuild.FetchTeamListActivityResp.Team> list = res.getListList();
                    List<TeamInfo> fbTeamInfoList = new ArrayList<>();
                    for(ActivityGuild.FetchTeamListActivityResp.Team team :list){
                        TeamInfo fbTeamInfo = new TeamInfo();
                        fbTeamInfo.setTeamPlayerList(team.getTeamPlayerListList());
                        fbTeamInfoList.add(fbTeamInfo);
                        if (DebugLog.isAble()) {
                            try {
                                DebugLog.i("[foreach] teamInfo:" + fbTeamInfo.toString());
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
                    if (callback != null){
                        callback.onSuccess(fbTeamInfoList);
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

    @Override
    public void getSeasonFlag(String activity_id, String user_id,  final GetSeasonFlagCallBack callback) {
        ActivityGuild.GetSeasonFlagReq req = ActivityGuild.GetSeasonFlagReq
                .newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setUserId(user_id)
                .build();

        byte[] requestContent = req.toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAGetSeasonFlag] activity_id："+activity_id+ "user_id:" + user_id );
                DebugLog.i("[SAGetSeasonFlag] requestContet => " +new String(requestContent, "utf-8") );
            } catch (Exception e){
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_S_FLAG);
        if (DebugLog.isAble()) {
            DebugLog.i("[SAGetSeasonFlag] url=> " +url );
        }
        String nonce = CryptoUtils.generateNonce();
        boolean ifGzip = GzipUtils.shouldGzip(requestContent);
        // log 压缩
        if(ifGzip){
            try {
                requestContent = GzipUtils.gzip(requestContent);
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

        byte[] xor = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(xor, nonce);

        if(DLog.isDebug())
            DLog.d("[SAGetSeasonFlag] " + "bid:" +config.getBundleId()+" nid:" + nonce + " xor:" + xor + " sign:"+sign + " 是否压缩:" +ifGzip);
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce,  sign,ifGzip);

        HttpUtils.post(url, GuildUrls.getHost(), null, true, headers, xor, new XCallback() {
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
                    byte[] xor = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    ActivityGuild.GetSeasonFlagResp res = ActivityGuild.GetSeasonFlagResp.parseFrom(xor);
                    SeasonFlagInfo seasonGuildInfo = new SeasonFlagInfo();
                    seasonGuildInfo.setFlag(res.getFlag());
                    seasonGuildInfo.setEnd_time(res.getEndTime());
                    seasonGuildInfo.setStart_time(res.getStartTime());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAGetSeasonFlag] responseContent => " +new String(xor, "utf-8") );
                            DebugLog.i("[SAGetSeasonFlag] seasonGuildInfo:" + seasonGuildInfo.toString());
                        } catch (Exception e){
                        }
                    }
                    if (callback != null){
                        callback.onSuccess(seasonGuildInfo);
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



}
