package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.proto.ActivityGuild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.proto.GuildGa;
import com.zenratra.guildga.proto.OfflineMessageGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class GuildApiImpl implements GuildApi {

    public YFGuildConfig config;

    /**
     * 用户加入公会
     */
    @Override
    public void joinGuild(String guildId, String userId,  CommonCallBack callBack) {
        GuildGa.GuildJoinRequest guildJoinRequest = GuildGa.GuildJoinRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        byte[] requestContet = guildJoinRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[joinGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.getUrl(GuildUrls.Endpoint.JOIN_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[joinGuild] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.isGzipRequired(requestContet);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[joinGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[joinGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[joinGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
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
        byte[] requestContet = message.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[sendOfflineMsg] requestContet => " + temp);
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.SEND_OUTLINE_MSG);
        if (DebugLog.isAble()) { DebugLog.i("[sendOfflineMsg] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.isGzipRequired(requestContet);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[sendOfflineMsg] 发送离线消息 bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[sendOfflineMsg] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[sendOfflineMsg] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }
    @Override
    public void kickoffUser(String guildId,String userId, String toId, CommonCallBack callBack) {
        GuildGa.GuildKickoutRequest guildKickoutRequest = GuildGa.GuildKickoutRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setFromId(userId)
                .setToId(toId)
                .build();
        byte[] requestContet = guildKickoutRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[kickoffUser] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.getUrl(GuildUrls.Endpoint.KICKOUT_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[kickoffUser] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.isGzipRequired(requestContet);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){
            DLog.d("[kickoffUser] bid:" +  config.getBundleId()
                    + " nid:" + nonce
                    + " xor:" + encrypt
                    + " sign:" + sign
                    + " 是否压缩:" + hasGzip
            );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[kickoffUser] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[kickoffUser] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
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
        ActivityGuild.JoinGuildActivityReq req = ActivityGuild.JoinGuildActivityReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setUserId(userId)
                .build();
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
        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.GUILD_JOIN);
        if (DebugLog.isAble()) {
            DebugLog.i("[JoinGuildActivity] url=> " + url);
        }
        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip = GzipUtils.isGzipRequired(requestBody);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if (DLog.isDebug()) {DLog.d("[JoinGuildActivity] bid:" + config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );}
        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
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

                            byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                            ActivityGuild.JoinGuildActivityResp rsp = ActivityGuild.JoinGuildActivityResp.parseFrom(decrypt);
                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[JoinGuildActivity] responseContent => " + (new String(decrypt, "utf-8")));
                                    DebugLog.i("[JoinGuildActivity] RoomId:" + rsp.getRoomId());
                                } catch (Exception e) {
                                }
                            }
                            if (callBack != null) {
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
        ActivityGuild.GuildMigrateReq reqget = ActivityGuild.GuildMigrateReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setTargetGid(targetId)
                .setUid(userId)
                .build();
        byte[] requestBody = reqget.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[migrateGuild] TargetGid："+targetId+
                        " userId:"+ userId);
                DebugLog.i("[migrateGuild] requestContet => " + (new String(requestBody, "utf-8")));

            } catch (Exception e) {
            }
        }
        String url = GuildUrls.getUrl(GuildUrls.Endpoint.MIGRATE_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[migrateGuild] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        boolean hasGzip = GzipUtils.isGzipRequired(requestBody);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[migrateGuild] 转到其他公会 bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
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

                            byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());

                            if (DebugLog.isAble()) {
                                try {
                                    DebugLog.i("[getRankingSorce] responseContent => " + (new String(decrypt, "utf-8")));
                                } catch (Exception e) {
                                }
                            }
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
        GuildGa.GuildDismissRequest guildDismissRequest = GuildGa.GuildDismissRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        byte[] requestContet = guildDismissRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[dismissGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.getUrl(GuildUrls.Endpoint.DISMISS_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[dismissGuild] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.isGzipRequired(requestContet);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[dismissGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[dismissGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[dismissGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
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
        GuildGa.GuildQuitRequest guildQuitRequest = GuildGa.GuildQuitRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setUserId(userId)
                .build();
        byte[] requestContet = guildQuitRequest.toByteArray();

        if (DebugLog.isAble()) {
            try {
                String temp = new String(requestContet, "utf-8");
                DebugLog.i("[quitGuild] requestContet => " + temp);
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.getUrl(GuildUrls.Endpoint.QUIT_GUILD);
        if (DebugLog.isAble()) { DebugLog.i("[quitGuild] url=> " + url);}
        String nonce = CryptoUtils.generateNonce();
        byte[] requestBody = requestContet;
        boolean hasGzip = GzipUtils.isGzipRequired(requestContet);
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
        byte[] encrypt = CryptoUtils.xorEncrypt(requestBody, config.getBundleId());
        String sign = CryptoUtils.sign(encrypt, nonce);
        if(DLog.isDebug()){ DLog.d("[quitGuild] bid:" +  config.getBundleId()
                + " nid:" + nonce
                + " xor:" + encrypt
                + " sign:" + sign
                + " 是否压缩:" + hasGzip
        );
        }

        Map<String, String> headers = buildHeaders(config.getBundleId(), nonce, sign, hasGzip);

        HttpUtils.post(url, GuildUrls.getBaseUrl(),
                null,true, headers,
                encrypt, new XCallback() {
                    @Override
                    public void onFailure(Response response, int statusCode, String error) {{ if (DebugLog.isAble()) {
                        DebugLog.e("[quitGuild] onFailure errorCode => " + statusCode + "; errorMsg: " + error);
                    }
                        if (callBack != null) { callBack.onError(statusCode, error);}}}

                    @Override
                    public void onResponse(Response response) {
                        if (DebugLog.isAble()) {
                            try {
                                byte[] decrypt = CryptoUtils.xorEncrypt(response.responseContent, getConfig(GuildApiImpl.this).getBundleId());
                                DebugLog.i("[quitGuild] responseContent => " + (new String(decrypt, "utf-8")));
                            } catch (Exception e) {
                            }
                        }
                        if (callBack != null) { callBack.onSuccess(); }
                    }
                });
    }

}
