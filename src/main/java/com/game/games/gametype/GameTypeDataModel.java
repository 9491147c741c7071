/*
 * Gson model for one game-type entry, mapped by the JSON keys named in the annotations. Every
 * field is a String, inputlength included. GameTypeAdapter shows gametype and image and forwards
 * slug, gametype, fromtype and inputlength to the bid screen as string extras.
 */
package com.game.games.gametype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameTypeDataModel {

    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("gametype")
    @Expose
    private String gametype;
    @SerializedName("fromtype")
    @Expose
    private String fromtype;
    /**
     * Kept as text; the adapter forwards it unparsed as a string extra.
     */
    @SerializedName("inputlength")
    @Expose
    private String inputlength;
    @SerializedName("image")
    @Expose
    private String image;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public String getInputlength() {
        return inputlength;
    }

    public void setInputlength(String inputlength) {
        this.inputlength = inputlength;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
