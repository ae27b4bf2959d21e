/*
 * A callback that receives either a host with its plain and websocket ports, or an error code and
 * message.
 */
package com.zenratra.guildga.callback;

public interface SocketCallBack {

    void onSuccess(String host, int port, int webSocketPort);

    void onError(int code, String msg);
}
