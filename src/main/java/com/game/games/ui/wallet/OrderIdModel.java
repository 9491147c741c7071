/*
 * Status reply that also carries the server's orderid string, mapped by Gson.
 */
package com.game.games.ui.wallet;

import com.game.games.api.StatusErrorModel;
import com.google.gson.annotations.SerializedName;

public class OrderIdModel extends StatusErrorModel {
    @SerializedName("orderid")
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
