/*
 * One wallet transaction from the server. Its date, remark and amount are all kept as strings
 * exactly as Gson maps them.
 */
package com.game.games.ui.wallet;

import com.google.gson.annotations.SerializedName;

public class TransactionDataModel {
    @SerializedName("date")
    private String date;
    @SerializedName("remark")
    private String remark;
    @SerializedName("amount")
    private String amount;

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }
}
