/*
 * Holds one bid record as parsed from a JSON response by Gson, with a getter and setter for each
 * field. Every value is a String, so amounts, digits and dates stay as text, and the list adapter
 * displays and searches them as text.
 */
package com.game.games.ui.gamesplayed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GamePlayedDataModel {

    @SerializedName("gametitle")
    @Expose
    private String gametitle;

    @SerializedName("gametype")
    @Expose
    private String gametype;

    @SerializedName("bid_digit")
    @Expose
    private String bid_digit;

    @SerializedName("bid_date")
    @Expose
    private String bid_date;

    @SerializedName("bid_amount")
    @Expose
    private String bid_amount;

    @SerializedName("type_ref")
    @Expose
    private String type_ref;

    /**
     * The list adapter neither shows nor searches this field.
     */
    @SerializedName("game_slug")
    @Expose
    private String game_slug;

    @SerializedName("result")
    @Expose
    private String result;

    /**
     * The no-argument constructor lets Gson create the object before it fills in the fields.
     */
    public GamePlayedDataModel() {
    }

    public String getGametitle() {
        return gametitle;
    }

    public void setGametitle(String gametitle) {
        this.gametitle = gametitle;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getBid_digit() {
        return bid_digit;
    }

    public void setBid_digit(String bid_digit) {
        this.bid_digit = bid_digit;
    }

    public String getBid_date() {
        return bid_date;
    }

    public void setBid_date(String bid_date) {
        this.bid_date = bid_date;
    }

    public String getBid_amount() {
        return bid_amount;
    }

    public void setBid_amount(String bid_amount) {
        this.bid_amount = bid_amount;
    }

    public String getType_ref() {
        return type_ref;
    }

    public void setType_ref(String type_ref) {
        this.type_ref = type_ref;
    }

    public String getGame_slug() {
        return game_slug;
    }

    public void setGame_slug(String game_slug) {
        this.game_slug = game_slug;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
