/*
 * Reports the treasure as a single int, or an error.
 */
package com.zenratra.guild.callback;

public interface GetTreasureCallBack {

    void onSuccess(int treasure);

    void onError(int code, String msg);
}
