/*
 * Holds one news entry that Gson fills from the JSON keys createddate, slug and newsdesc. Every
 * value is kept as a string, including the date.
 */
package com.game.games.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDataModel {

    @SerializedName("createddate")
    @Expose
    private  String createddate;
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @SerializedName("newsdesc")
    @Expose
    private  String newsdesc;

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getNewsdesc() {
        return newsdesc;
    }

    public void setNewsdesc(String newsdesc) {
        this.newsdesc = newsdesc;
    }
}
