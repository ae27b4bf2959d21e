package com.zenratra.guild.request;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildActivityCallBack;
import com.zenratra.guild.callback.GetTreasureRuleCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.codec.GzipUtils;
import com.zenratra.guild.constant.GuildRole;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公会请求操作
 */
public class GuildApiImpl implements GuildApi {
    public YFGuildConfig config;

    /**
     * 加入组队活动
     *
     * @param callBack
     */
    @Override
    public void joinTeamActivity(String activityId, long endTime, String teamId, String userId, final CommonCallBack callBack) {
        //构建请求Model
        ActivityGuild.JoinTeamActivityReq request = ActivityGuild.JoinTeamActivityReq.newBuilder().setAppKey(config.getBundleId()).setActivityId(activityId).setEndTime(endTime).setTeamId(teamId).setUserId(userId).build();
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[JoinTeamActivity] activity_id：" + activityId + " end_time:" + endTime + " teamid:" + teamId + " user_id:" + userId);
                DebugLog.i("[JoinTeamActivity] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.activityUrl(GuildUrls.Endpoint.A_T_JION);
        if (DebugLog.isAble()) {
            DebugLog.i("[JoinTeamActivity] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[JoinTeamActivity] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {

                    if (DebugLog.isAble()) {
                        try {
                            byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                            DebugLog.i("[JoinTeamActivity] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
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
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[FetchGuildActivity] room_id：" + roomId);
                DebugLog.i("[FetchGuildActivity] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.activityUrl(GuildUrls.Endpoint.GUILD_FETCH);
        if (DebugLog.isAble()) {
            DebugLog.i("[FetchGuildActivity] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[FetchGuildActivity] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    ActivityGuild.FetchGuildActivityResp fetchGuildActivityResp = ActivityGuild.FetchGuildActivityResp.parseFrom(xorCode);

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[FetchGuildActivity] responseContent => " + new String(xorCode, "utf-8"));
                            DebugLog.i("[FetchGuildActivity] list:" + fetchGuildActivityResp.getListList());
                        } catch (Exception e) {
                        }
                    }

                    if (callBack != null) {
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
        ActivityGuild.GetTreasureRuleReq request = ActivityGuild.GetTreasureRuleReq.newBuilder().setAppKey(config.getBundleId()).setActivityId(activityId).build();
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[SAGetCurrentTreasureRule] activity_id：" + activityId);
                DebugLog.i("[SAGetCurrentTreasureRule] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.activityUrl(GuildUrls.Endpoint.A_TREASURE_RULE);

        if (DebugLog.isAble()) {
            DebugLog.i("[SAGetCurrentTreasureRule] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[SAGetCurrentTreasureRule] bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        //发送请求
        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {

                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());
                    ActivityGuild.GetTreasureRuleResp resp = ActivityGuild.GetTreasureRuleResp.parseFrom(xorCode);

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[SAGetCurrentTreasureRule] responseContent => " + new String(xorCode, "utf-8"));
                            DebugLog.i("[SAGetCurrentTreasureRule] RuleList:" + resp.getListList());
                        } catch (Exception e) {
                        }
                    }

                    if (callBack != null) {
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
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getUserInfo] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.guildUrl(GuildUrls.Endpoint.GET_USER_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[getUserInfo] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getUserInfo] 获取玩家信息 bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        //发送请求
        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getUserInfo] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    Guild.Player deploy = Guild.Player.parseFrom(xorCode);

                    if (callBack != null) {
                        callBack.onSuccess(deploy);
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
        GuildGa.GuildGetMembersRequest request = GuildGa.GuildGetMembersRequest.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getPlatform()).setGuildId(guildId).build();
        byte[] requestContent = request.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildMembers] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = GuildUrls.guildUrl(GuildUrls.Endpoint.GET_GUILD_USERS);
        if (DebugLog.isAble()) {
            DebugLog.i("[getGuildMembers] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getGuildMembers]  bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }

        //构建消息头
        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);

        //发送请求
        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] xorCode = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getGuildMembers] responseContent => " + new String(xorCode, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    GuildGa.GuildGetMembersResponse deploy = GuildGa.GuildGetMembersResponse.parseFrom(xorCode);

                    List<GuildGa.Player> members = deploy.getMemberList();

                    List<Guild.Player> players = new ArrayList<>();

                    // 跳过没有公会角色的玩家
                    if (members != null) {
                        for (GuildGa.Player member : members) {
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
    public void getGuildSocketInfo(String deployToken, final SocketCallBack callBack) {
        GuildGa.GuildSocketInfoReq.Builder builder = GuildGa.GuildSocketInfoReq.newBuilder()
                .setAppKey(config.getBundleId())
                .setGuildId(deployToken)
                .setPlatform(GuildUrls.getPlatform());
        DebugLog.i("[getGuildSocketInfo] getGuildSocketInfo gid=> " + deployToken);

        GuildGa.GuildSocketInfoReq data = builder.build();
        byte[] requestContent = data.toByteArray();

        if (DebugLog.isAble()) {
            try {
                DebugLog.i("[getGuildSocketInfo] requestContet => " + new String(requestContent, "utf-8"));
            } catch (Exception e) {
            }
        }

        String url = GuildUrls.guildUrl(GuildUrls.Endpoint.SOCKET_INFO);
        if (DebugLog.isAble()) {
            DebugLog.i("[getGuildSocketInfo] url=> " + url);
        }

        //对请求过的消息头处理
        String requestId = CryptoUtils.newNonce();
        String sign;
        boolean isGzd = GzipUtils.needsGzip(requestContent);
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
        byte[] xorCode = CryptoUtils.xor(requestContent, config.getBundleId());
        sign = CryptoUtils.sign(xorCode, requestId);
        if (DLog.isDebug()) {
            DLog.d("[getGuildSocketInfo]  bid:" + config.getBundleId() + " nid:" + requestId + " xor:" + xorCode + " sign:" + sign + " 是否压缩:" + isGzd);
        }


        Map<String, String> heads = buildHeaders(config.getBundleId(), requestId, sign, isGzd);


        HttpUtils.post(url, GuildUrls.getRequestTag(), null, true, heads, xorCode, new XCallback() {

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] content = CryptoUtils.xor(response.responseContent, config.getBundleId());

                    if (DebugLog.isAble()) {
                        try {
                            DebugLog.i("[getGuildSocketInfo] responseContent => " + new String(content, "utf-8"));
                        } catch (Exception e) {
                        }
                    }

                    GuildGa.GuildSocketInfoResp socketInfoResp = GuildGa.GuildSocketInfoResp.parseFrom(content);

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

}
