package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.converter.GuildConverter;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.LogUtils;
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
    public void modifyGuildInfo(String adid, String gid, String name, String badge, String desc, int type, String geo, String extended_info, int recommend_index, int pr, final CommonCallBack callBack){
        GuildGa.GuildModifyRequest request = GuildGa.GuildModifyRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(adid)
                .setGuildId(gid)
                .setBadge(badge)
                .setName(name)
                .setDescription(desc)
                .setLevel(type)
                .setGeo(geo)
                .setExtendedInfo(extended_info)
                .setRecommendIndex(recommend_index)
                .setType(pr)
                .build();
        byte[] requestContent = request.toByteArray();
        if(DebugLog.isAble()){
            try {
                DebugLog.i("[modifyGuildInfo] requestContet => " + new String(requestContent, "utf-8"));
            }catch (Exception e){}
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MODIFY_GUILD);
        if(DebugLog.isAble()){
            DebugLog.i("[modifyGuildInfo] url=> " + url);
        }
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
                DLog.d("[modifyGuildInfo] hasGzip ");
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("[modifyGuildInfo] not hasGzip ");
            }
        }
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[modifyGuildInfo] 更新公会信息 bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                if (DebugLog.isAble()) {
                    try {
                        byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[modifyGuildInfo] responseContent => " + new String(b, "utf-8"));
                    } catch (Exception e) {
                    }
                }
                if(callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void uploadGuildGrid(String gid, List<String> grid_extends, int round, long endTime, final CommonCallBack callBack){
        ActivityGuild.GuildGridUploadReq request = ActivityGuild.GuildGridUploadReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGid(gid)
                .setRound(round)
                .setEndTime(endTime)
                .addAllGridExtends(grid_extends)
                .build();
        byte[] requestContent = request.toByteArray();
        if(DebugLog.isAble()){
            try {
                DebugLog.i("[uploadGuildGrid] gid：" + gid + " grid_extends:" + grid_extends.toString() + " round:" + round + " endTime:" + endTime);
                DebugLog.i("[uploadGuildGrid] requestContet => " + new String(requestContent, "utf-8"));
            }catch (Exception e){}
        }
        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GRID_UPLOAD);
        if(DebugLog.isAble()){
            DebugLog.i("[uploadGuildGrid] url=> " + url);
        }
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
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[uploadGuildGrid] bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                    byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[uploadGuildGrid] responseContent => " + new String(b, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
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

    @Override
    public void getOfflineValidMsgs(String targetId, int[] msgTypes, int limit, final OfflineMsgCallBack callBack) {
        OfflineMessageGa.MessageGetValidRequest.Builder builder = OfflineMessageGa.MessageGetValidRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGid(targetId).setCount(limit);
        LogUtils.i("[getOfflineValidMsgs] Count => " + limit);
        for (int i = 0; i < msgTypes.length; i++){
            LogUtils.i("msgType:" + msgTypes[i]);
            builder.addValidType(msgTypes[i]);
        }
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineValidMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_VALID_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineValidMsgs] url=> " + url);
        }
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
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineValidMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                    byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineValidMsgs] responseContent => "+new String(b, "utf-8"));
                        }catch (Exception e){}
                    }
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(b);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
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

    @Override
    public void getOfflineSlideMsgs(String targetId, int[] msgTypes, long localLastCTime, int limit, final OfflineMsgCallBack callBack){
        OfflineMessageGa.MessageSlideRequest.Builder builder = OfflineMessageGa.MessageSlideRequest.newBuilder().setAppKey(config.getBundleId()).setGid(targetId).setPlatform(GuildUrls.getPlatform()).setLimit(limit).setCtime(localLastCTime);
        DebugLog.i("[getOfflineSlideMsgs] getOfflineSlideMsgs gid=> " + targetId + " limit:" + limit +" ctime:" + localLastCTime);
        if(msgTypes != null && msgTypes.length > 0){
            for (int i=0; i<msgTypes.length; i++) {
                DebugLog.i("[getOfflineSlideMsgs] getOfflineSlideMsgs msgTypes=> " + msgTypes[i]);
                builder.addType(msgTypes[i]);
            }
        }
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineSlideMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_SLIDE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineSlideMsgs] url=> " + url);
        }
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
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineSlideMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                    byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineSlideMsgs] responseContent => "+new String(b, "utf-8"));
                        }catch (Exception e){}
                    }
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(b);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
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

    @Override
    public void getOfflineMsgs(String targetId, int[] msgTypes, long localLastCTime, final OfflineMsgCallBack callBack){
        OfflineMessageGa.MessageGetRequest.Builder builder = OfflineMessageGa.MessageGetRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setTid(targetId).setCtime(localLastCTime);
        DebugLog.i("[getOfflineMsgs] getOfflineMsgs targetId=> " + targetId + " localLastCTime:" + localLastCTime + " platform:"+GuildUrls.getPlatform());
        for (int i=0; i<msgTypes.length; i++) {
            DebugLog.i("[getOfflineMsgs] getOfflineMsgs msgTypes=> " + msgTypes[i]);
            builder.addType(msgTypes[i]);
        }
        byte[] requestContent = builder.build().toByteArray();
        if(DebugLog.isAble()){
            try{
                DebugLog.i("[getOfflineMsgs] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.GET_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[getOfflineMsgs] url=> " + url);
        }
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
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[getOfflineMsgs]  bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                    byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getOfflineMsgs] responseContent => "+new String(b, "utf-8"));
                        }catch (Exception e){}
                    }
                    OfflineMessageGa.MessageListResponse listResponse = OfflineMessageGa.MessageListResponse.parseFrom(b);
                    List<OfflineMessageGa.Message> messageList = listResponse.getListList();
                    List<OfflineMessage.Message> msgList = new ArrayList<>();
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

    @Override
    public void handleListOfflineMsg(List<String> msgIds, String adid, int msgType, final CommonCallBack callBack){
        OfflineMessageGa.MessageHandleListRequest.Builder builder = OfflineMessageGa.MessageHandleListRequest.newBuilder();
        for(String msgId: msgIds){
            OfflineMessageGa.MessageHandleRequest req = OfflineMessageGa.MessageHandleRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setUserId(adid).setMessageId(msgId).setAction(msgType).build();
            builder.addList(req);
        }
        byte[] requestContent = builder.build().toByteArray();

        if(DebugLog.isAble()){
            try{
                DebugLog.i("[handleListOfflineMsg] requestContet => "+ (new String(requestContent, "utf-8")));
            }catch (Exception e){

            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.HANDLELIST_OUTLINE_MSG);
        if(DebugLog.isAble()){
            DebugLog.i("[handleListOfflineMsg] url=> " + url);
        }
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
        byte[] postData = CryptoUtils.xor(requestContent, config.getBundleId());
        String sign = CryptoUtils.sign(postData, nonce);
        if(DLog.isDebug()){
            DLog.d("[handleListOfflineMsg] bid:" + config.getBundleId() + " nid:" + nonce + " xor:" + postData + " sign:" + sign + " 是否压缩:" + hasGzip );
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, postData, new XCallback() {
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
                if (DebugLog.isAble()) {
                    try {
                        byte[] b = CryptoUtils.xor(response.responseContent, config.getBundleId());
                        DebugLog.i("[handleListOfflineMsg] responseContent => "+new String(b, "utf-8"));
                    }catch (Exception e){}
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

}
