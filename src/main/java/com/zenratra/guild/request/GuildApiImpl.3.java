package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.CreateTeamCallBack;
import com.zenratra.guild.callback.GetTreasureCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuildApiImpl implements GuildApi {
    public YFGuildConfig   config;

    @Override
    public void getOfflineSubMsgs(String gid, int mainType, int[] msgTypes, List<String> mainMessageIds, final OfflineMsgCallBack callBack){
        OfflineMessageGa.MessageSubMsgRequest.Builder builder = OfflineMessageGa.MessageSubMsgRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setPlatform(GuildUrls.getPlatform())
                .addAllMainMessageIds(mainMessageIds)
                .setMainType(mainType);

        DebugLog.i("[getOfflineSubMsgs] getOfflineSubMsgs gid=> "+gid+" main_type:"+mainType+" platform:"+GuildUrls.getPlatform());
        for (int i =0;i<msgTypes.length;i++){
            DebugLog.i("[getOfflineSubMsgs] getOfflineSubMsgs msgTypes=> "+msgTypes[i]);
            builder.addSubType(msgTypes[i]);
        }
        byte[] requestContet = builder.build().toByteArray();

        if (DebugLog.isAble()) {
            String requestBody = null;
            try {
                requestBody = new String(requestContet, "utf-8");
                DebugLog.i("[getOfflineSubMsgs] requestContet => " + requestBody);
            } catch (Exception err) {
            }
        }
        String url = GuildUrls.getSignedUrl(GuildUrls.Endpoint.GET_SUB_MSG);
        if(DebugLog.isAble()) DebugLog.i("[getOfflineSubMsgs] url=> " + url);

        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip=GzipUtils.isGzipped(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.gzip(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug())  DLog.d("[getOfflineSubMsgs] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[getOfflineSubMsgs] not hasGzip ");
        }
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[getOfflineSubMsgs]  bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);

        HttpUtils.post(url, GuildUrls.getHeaders(),null,true,headerParams,xor,new XCallback() {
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

                    byte[] responseBody = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[getOfflineMsgs] responseContent => " + responseStr);
                        } catch (Exception err) {
                        }
                    }

                    OfflineMessageGa.MessageListResponse res = OfflineMessageGa.MessageListResponse.parseFrom(responseBody);
                    List<OfflineMessage.Message> dataList = new ArrayList<>();
                    for(OfflineMessageGa.Message mes:res.getListList()){
                        dataList.add(GuildConverter.convertMessage(mes));
                    }
                    if (callBack != null) {
                        callBack.onSuccess(dataList);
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

    @Override
    public void updateGuildGrid(String gid, long endTime, int round, List<GuildGridUpdateInfo> gridList, final CommonCallBack callBack){
        ActivityGuild.GuildGridUpdateReq.Builder builder = ActivityGuild.GuildGridUpdateReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setRound(round)
                .setEndTime(endTime);
        if(gridList!=null){
            for (GuildGridUpdateInfo info:gridList){
                ActivityGuild.GuildGridUpdate update= ActivityGuild.GuildGridUpdate.newBuilder()
                        .setGridExtends(info.getGridExtends())
                        .setGridId(info.getGridId())
                        .build();
                DebugLog.i("[GuildGridUpdate] grid_extends："+update.getGridExtends()+" grId:"+update.getGridId());
                builder.addList(update);
            }
        }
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
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GRID_UPDATE);
        if(DebugLog.isAble()) DebugLog.i("[updateGuildGrid] url=> " + url);

        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip=GzipUtils.isGzipped(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.gzip(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[updateGuildGrid] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[updateGuildGrid] not hasGzip ");
        }
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[updateGuildGrid] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        HttpUtils.post(url, GuildUrls.getHeaders(),null,true,headerParams,xor,new XCallback() {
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

                    byte[] responseBody = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());

                    if (DebugLog.isAble()) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody, "utf-8");
                            DebugLog.i("[updateGuildGrid] responseContent => " + responseStr);
                        } catch (Exception err) {
                        }
                    }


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

    @Override
    public void createTeam(String activityId, long endTime, String userId, final CreateTeamCallBack callBack){
        ActivityGuild.CreateTeamReq.Builder builder = ActivityGuild.CreateTeamReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId);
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
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_T_CREATE);
        if(DebugLog.isAble()) DebugLog.i("[CreateTeam] url=> " + url);

        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip=GzipUtils.isGzipped(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.gzip(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[CreateTeam] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[CreateTeam] not hasGzip ");
        }
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[CreateTeam] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        HttpUtils.post(url, GuildUrls.getHeaders(),null,true,headerParams,xor,new XCallback() {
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

                    byte[] responseBody = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());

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

    @Override
    public void getCurrentTreasure(String activityId, long endTime, String gid, final GetTreasureCallBack callBack){
        ActivityGuild.GetCurrentTreasureReq.Builder builder = ActivityGuild.GetCurrentTreasureReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setGid(gid);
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
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.A_TREASURE);
        if(DebugLog.isAble()) DebugLog.i("[SAGetCurrentTreasure] url=> " + url);

        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip=GzipUtils.isGzipped(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.gzip(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] not hasGzip ");
        }
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[SAGetCurrentTreasure] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        HttpUtils.post(url, GuildUrls.getHeaders(),null,true,headerParams,xor,new XCallback() {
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

                    byte[] responseBody = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());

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
    @Override
    public void tournamentGuildJoin(String activityId,long endTime, String userId,final GuildActivityCallBack callBack){
        ActivityGuild.GuildTournamentJoinReq.Builder builder = ActivityGuild.GuildTournamentJoinReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId);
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
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.TOURNAMENT_JOIN);
        if(DebugLog.isAble()) DebugLog.i("[tournamentGuildJoin] url=> " + url);

        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip=GzipUtils.isGzipped(requestContet);
        if(hasGzip){
            try {
                requestContet = GzipUtils.gzip(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet=null;
            }
            if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] hasGzip ");
        }else{
            if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] not hasGzip ");
        }
        byte[] xor=CryptoUtils.xor(requestContet,config.getBundleId());
        String signStr=CryptoUtils.sign(xor,nonce);
        if(DLog.isDebug()) DLog.d("[tournamentGuildJoin] bid:" +config.getBundleId()+" nid:"+nonce+ " xor:" + xor + " sign:"+signStr+" 是否压缩:"+hasGzip);
        Map<String, String> headerParams =buildHeaders(config.getBundleId(),nonce,signStr,hasGzip);
        HttpUtils.post(url, GuildUrls.getHeaders(),null,true,headerParams,xor,new XCallback() {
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

                    byte[] responseBody = CryptoUtils.xor(response.responseContent, GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());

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
}
