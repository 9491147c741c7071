package com.game.games.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A server answer whose rows come as a "data" list.
 */
public class ListModel<T> extends StatusErrorModel {
    /**
     * Gson leaves this null when the answer has no "data" field.
     */
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
