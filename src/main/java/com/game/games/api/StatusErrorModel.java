package com.game.games.api;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the fields every server answer carries: a status text and an error flag.
 */
public class StatusErrorModel {
    @SerializedName("status")
    private String status;
    /**
     * This is a boxed Boolean, so it is null when the answer carries no "error" field.
     */
    @SerializedName("error")
    private Boolean error;

    public String getStatus() {
        return status;
    }

    public Boolean getError() {
        return error;
    }
}
