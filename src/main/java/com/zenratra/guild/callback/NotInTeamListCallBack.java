/*
 * Reports a plain list of strings, or an error code and message.
 */
package com.zenratra.guild.callback;

import java.util.List;

public interface NotInTeamListCallBack {

    void onSuccess(List<String> list);

    void onError(int code, String msg);
}
