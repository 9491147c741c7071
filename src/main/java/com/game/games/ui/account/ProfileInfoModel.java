/*
 * Gson-mapped profile reply that adds four string fields to StatusErrorModel: player name, phone,
 * email and wallet. Each field is read through its getter and is null when the JSON lacks the key.
 */
package com.game.games.ui.account;

import com.game.games.api.StatusErrorModel;
import com.google.gson.annotations.SerializedName;

public class ProfileInfoModel extends StatusErrorModel {
    @SerializedName("playername")
    private String playername;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("wallet")
    private String wallet;

    public String getPlayername() {
        return playername;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWallet() {
        return wallet;
    }
}
