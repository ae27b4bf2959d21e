package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.convert.GuildConverter;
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

public class GuildApiImpl implements GuildApi {

    public YFGuildConfig config;

    @Override
    public void unbindGuildGrid(String gid, String uid, int round, int gridId, long endTime, final CommonCallBack callback) {
        ActivityGuild.GuildGridUnbindReq.Builder reqBody = ActivityGuild.GuildGridUnbindReq.newBuilder();
        reqBody.setAppKey(config.getBundleId())
                .setGid(gid)
                .setUid(uid)
                .setRound(round)
                .setGridId(gridId)
                .setEndTime(endTime);

        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[unbindGuildGrid] gid：" + gid +" uid:" + uid + " round:" + round + " gridId:" + gridId + " endTime:" + endTime);
                DebugLog.i("[unbindGuildGrid] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GRID_UNBIND);
        if (DebugLog.isAble()) {
            DebugLog.i("[unbindGuildGrid] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[unbindGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                            GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[unbindGuildGrid] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }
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

    @Override
    public void searchGuilds(String userId, String keyword, int index, int number,
                             final GuildListCallBack callback) {
        GuildGa.GuildSearchGuildRequest reqBody = GuildGa.GuildSearchGuildRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setKeyword(keyword)
                .setIndex(index)
                .setNumber(number)
                .build();

        DebugLog.i("[2.0通过关键字搜索] keyword => " + keyword);

        byte[] reqBuffer = reqBody.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[searchGuilds] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.SEARCH_GUILDS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchGuilds] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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

        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[searchGuilds] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = GuildApiImpl.buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                            GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[searchGuilds] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }

                    GuildGa.GuildSearchGuildResponse resp = GuildGa.GuildSearchGuildResponse
                            .parseFrom(data);
                    List<Guild.GuildInfo> guilds = new ArrayList<>();
                    for (GuildGa.GuildInfo ginfo : resp.getGuildList()) {
                        guilds.add(GuildConverter.toGuildInfo(ginfo));
                    }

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
        GuildGa.GuildSearchUserRequest reqBody = GuildGa.GuildSearchUserRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setGuildId(guildId)
                .setKeyword(keyword)
                .setIndex(index)
                .setNumber(number)
                .build();
        byte[] reqBuffer = reqBody.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[searchUsers] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.SEARCH_PLAYERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[searchUsers] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[searchUsers] 搜索玩家 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                            GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[searchUsers] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }

                    GuildGa.GuildSearchUserResponse resp = GuildGa.GuildSearchUserResponse
                            .parseFrom(data);
                    List<Guild.Player> players = new ArrayList<>();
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

    @Override
    public void bindGuildGrid(String gid, String uid, int round, int gridId, String userExtends, int bindTime, long endTime, final CommonCallBack callback) {
        ActivityGuild.GuildGridBindReq.Builder reqBody = ActivityGuild.GuildGridBindReq.newBuilder();
        reqBody.setAppKey(config.getBundleId())
                .setGid(gid)
                .setUid(uid)
                .setRound(round)
                .setGridId(gridId)
                .setUserExtends(userExtends)
                .setBindTime(bindTime)
                .setEndTime(endTime);

        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[bindGuildGrid] gid：" + gid +" uid:" + uid + " round:" + round +" userExtends:" + userExtends + " bindTime:" + bindTime + " gridId:" + gridId + " endTime:" + endTime);
                DebugLog.i("[bindGuildGrid] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getActivityUrl(GuildUrls.Endpoint.GRID_BIND);
        if (DebugLog.isAble()) {
            DebugLog.i("[bindGuildGrid] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[unbindGuildGrid] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                            GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                    if (DebugLog.isAble()){
                        try {
                            DebugLog.i("[bindGuildGrid] responseContent => " + new String(data, "utf-8"));
                        }catch (Exception e){

                        }
                    }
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

    @Override
    public void updatePlayerInfo(String guildID, String playerId, int level, long worldRank, String levelProgress, String name, String avatarId, int secondRank, final CommonCallBack callback) {
        if (guildID == null){
            guildID = "";
        }
        if (DebugLog.isAble()){
            DebugLog.i("[当前更新公会用户信息:] guildId: "+ guildID + " userId" + playerId + " level" + level + " score" + worldRank + " extended_info" + levelProgress + " name" + name + " icon" + avatarId + " activeIndex" + secondRank);
        }

        GuildGa.GuildModifyUserRequest.Builder reqBody = GuildGa.GuildModifyUserRequest.newBuilder();
        reqBody.setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(playerId)
                .setGuildId(guildID)
                .setLevel(level)
                .setName(name)
                .setIcon(avatarId)
                .setExtendedInfo(levelProgress);
        if (worldRank > 0){
            if (DebugLog.isAble()){
                DebugLog.i("[当前更新公会用户分值信息] score: " + worldRank);
            }
            reqBody.setScore(worldRank);
        }
        if (secondRank > 0){
            reqBody.setActiveIndex(secondRank);
        }

        byte[] reqBuffer = reqBody.build().toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[updatePlayerInfo] requestContet => " + new String(reqBuffer, "utf-8") + " level:" + level);
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.MODIFY_USER);
        if (DebugLog.isAble()) {
            DebugLog.i("[updatePlayerInfo] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[updatePlayerInfo] 更新玩家信息 bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                if (DebugLog.isAble()) {
                    try {
                        // 解密
                        byte[] data = CryptoUtils.xor(response.responseContent,
                                GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                        DebugLog.i("[updatePlayerInfo] responseContent => " + new String(data, "utf-8"));
                    }catch (Exception e){

                    }
                }

                if (callback != null){
                    callback.onSuccess();
                }
            }

        });
    }

    @Override
    public void handleOfflineMsg(String messageId, String userId, int action, final CommonCallBack callback) {
        OfflineMessageGa.MessageHandleRequest body = OfflineMessageGa.MessageHandleRequest.newBuilder()
                .setAppKey(config.getBundleId())
                .setPlatform(GuildUrls.getPlatform())
                .setUserId(userId)
                .setMessageId(messageId)
                .setAction(action)
                .build();

        byte[] reqBuffer = body.toByteArray();
        if (DebugLog.isAble()){
            try {
                DebugLog.i("[handleOfflineMsg] requestContet => " + new String(reqBuffer, "utf-8"));
            }catch (Exception e){

            }
        }

        String url = GuildUrls.getGuildUrl(GuildUrls.Endpoint.HANDLE_OUTLINE_MSG);
        if (DebugLog.isAble()) {
            DebugLog.i("[handleOfflineMsg] url=> " + url);
        }
        String nid = CryptoUtils.createNonce();

        //先判断是否能够压缩
        boolean isHasGzip = GzipUtils.shouldCompress(reqBuffer);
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
        byte[] xorBuff = CryptoUtils.xor(reqBuffer, config.getBundleId());
        String sign = CryptoUtils.sign(xorBuff, nid);
        if (DLog.isDebug()) {
            DLog.d("[handleOfflineMsg] bid:" + config.getBundleId() + " nid:" + nid + " xor:" + xorBuff + " sign:" + sign + " 是否压缩:" + isHasGzip);
        }
        Map<String, String> headers = buildHeaders(config.getBundleId(), nid, sign, isHasGzip);
        HttpUtils.post(url, GuildUrls.getHttpOptions(), null, true, headers, xorBuff, new XCallback() {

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
                if (DebugLog.isAble()) {
                    try {
                        // 解密
                        byte[] data = CryptoUtils.xor(response.responseContent,
                                GuildApiImpl.getConfig(GuildApiImpl.this).getBundleId());
                        DebugLog.i("[handleOfflineMsg] responseContent => " + new String(data, "utf-8"));
                    }catch (Exception e){

                    }
                }
                if (callback != null){
                    callback.onSuccess();
                }
            }

        });
    }
}
