package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.converter.GuildConverter;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi{

    public YFGuildConfig config;

    @Override
    public void handleOfflineMessages(List<MidActionInfo> infoList, String sendTo, final CommonCallBack callBack) {
        OfflineMessageGa.MessageHandleListRequest.Builder builder =
                OfflineMessageGa.MessageHandleListRequest.newBuilder();
        OfflineMessageGa.MessageHandleRequest.Builder itemB;
        for (MidActionInfo item : infoList) {
            itemB = OfflineMessageGa.MessageHandleRequest.newBuilder()
                    .setAppKey(config.getBundleId())
                    .setPlatform(GuildUrls.getPlatform()).setUserId(sendTo)
                    .setMessageId(item.messageId)
                    .setAction(item.action);
            builder.addList(itemB.build());
        }

        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[handleListOfflineMsg] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.HANDLELIST_OUTLINE_MSG);
        if (DebugLog.isAble()) {
            DebugLog.i("[handleListOfflineMsg] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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
                DLog.d("[handleListOfflineMsg] hasGzip ");
        }else{
            if(DLog.isDebug())
                DLog.d("[handleListOfflineMsg] not hasGzip ");
        }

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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                        if (DebugLog.isAble()) {
                            try {
                                byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                                String responseContentStr = new String(responseContent, "utf-8");
                                DebugLog.i("[handleListOfflineMsg] responseContent => " + responseContentStr);
                            } catch (Exception e) {
                            }
                        }
                        if(callBack != null){
                            callBack.onSuccess();
                        }
                    }
                });
    }

    @Override
    public void findUsersByUid(List<Long> idList, List<String> uidList,
                               final GPlayerListCallBack callBack) {
        GuildGa.ListUserByIdReq.Builder  builder = GuildGa.ListUserByIdReq.newBuilder()
                .setAppKey(config.getBundleId());
        if(idList != null){
            for (Long uid : idList) {
                builder.addIdList(uid);
            }
        }

        if(uidList != null){
            for (String uid : uidList) {
                builder.addUidList(uid);
            }
        }

        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[findUserByUid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.SEARCH_FRIEND);
        if (DebugLog.isAble()) {
            DebugLog.i("[findUserByUid] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[findUserByUid] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            GuildGa.ListUserByIdResp resp = GuildGa.ListUserByIdResp.parseFrom(responseContent);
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

    @Override
    public void checkGuildActivity(String activity_id, long end_time, String user_id,
                                   final GuildActivityCallBack callBack) {
        ActivityGuild.CheckGuildActivityReq.Builder builder = ActivityGuild.
                CheckGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setEndTime(end_time).setUserId(user_id);

        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CheckGuildActivity] activity_id："+activity_id+" end_time:"+end_time+" user_id:"+user_id);
                DebugLog.i("[CheckGuildActivity] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GUILD_CHECK);
        if (DebugLog.isAble()) {
            DebugLog.i("[CheckGuildActivity] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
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

    @Override
    public void finishGuildGrid(String gid, String uid,int round,int grid_id,
                                long endTime, final CommonCallBack callBack) {

        ActivityGuild.GuildGridFinishReq.Builder  builder = ActivityGuild.
                GuildGridFinishReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid).setUid(uid)
                .setRound(round).setGridId(grid_id)
                .setEndTime(endTime);

        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[finishGuildGrid] gid："+gid+" uid:"+uid+" round:"+round+" gridId:"+grid_id+" endTime:"+endTime);
                DebugLog.i("[finishGuildGrid] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GRID_FINSH);
        if (DebugLog.isAble()) {
            DebugLog.i("[finishGuildGrid] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[finishGuildGrid] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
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

    @Override
    public void searchGuildsById(String userId, String guild_id, int index, int number, final GuildListCallBack callBack) {
        GuildGa.GuildSearchGuildRequest    request = GuildGa.GuildSearchGuildRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setKeyword(guild_id)
                .setIndex(index)
                .setNumber(number).build();

        DebugLog.i("[2.0通过公会id搜索] guildId => " + guild_id);
        byte[] requestContet = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[searchGuildsOfGuildId] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.SEARCH_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchGuildsOfGuildId] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[searchGuildsOfGuildId] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
                            GuildGa.GuildSearchGuildResponse resp = GuildGa.GuildSearchGuildResponse.parseFrom(responseContent);
                            List<Guild.GuildInfo> list = new ArrayList<>();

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

    @Override
    public void commitGuildActivity(String activity_id, String user_id, long score,
                                    String room_id, final CommonCallBack callBack) {

        ActivityGuild.CommitGuildActivityReq.Builder builder = ActivityGuild.
                CommitGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activity_id)
                .setUserId(user_id).setScore(score).setRoomId(room_id);

        byte[] requestContet = builder.build().toByteArray();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[CommitGuildActivity] activity_id："+activity_id+" user_id:"+user_id+" score:"+
                        score+"room_id:"+room_id);
                DebugLog.i("[CommitGuildActivity] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception ex) {
            }
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GUILD_COMMIT);
        if (DebugLog.isAble()) {
            DebugLog.i("[CommitGuildActivity] url=> " + url);
        }
        // body: optionally gzipped, then xor-ed with the bundle id and signed with the nonce
        String nid = CryptoUtils.createNonce();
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

        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, signStr, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpSetting(), null,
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
                            byte[] responseContent = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                            if (DebugLog.isAble()) {
                                try {
                                    String responseContentStr = new String(responseContent, "utf-8");
                                    DebugLog.i("[CommitGuildActivity] responseContent => " + responseContentStr);
                                } catch (Exception ex) {
                                }
                            }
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

}
