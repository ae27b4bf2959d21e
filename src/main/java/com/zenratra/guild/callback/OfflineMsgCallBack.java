/*
 * Reports a list of OfflineMessage.Message, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.OfflineMessage;

import java.util.List;

public interface OfflineMsgCallBack {

    void onSuccess(List<OfflineMessage.Message> list);

    void onError(int code, String msg);
}
