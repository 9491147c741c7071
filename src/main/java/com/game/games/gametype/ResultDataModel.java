/*
 * Gson model for one result row: the "timeing" key, spelled as the server sends it, and "result",
 * both kept as plain strings.
 */
package com.game.games.gametype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDataModel {

    @SerializedName("timeing")
    @Expose
    private String timeing;
    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTimeing() {
        return timeing;
    }

    public void setTimeing(String timeing) {
        this.timeing = timeing;
    }
}
