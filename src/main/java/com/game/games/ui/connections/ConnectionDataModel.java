/*
 * Gson-mapped record for one connection. It holds the player name, creation time, level, total bid
 * and commission, all as strings, plus a list of child records of the same type. The child list
 * makes the model recursive: ConnectionAdapter reads it through getData to build the next nesting
 * level.
 */
package com.game.games.ui.connections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectionDataModel {
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("playername")
    @Expose
    private String playername;
    @SerializedName("createdon")
    @Expose
    private String createdon;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("totalbid")
    @Expose
    private String totalbid;
    /**
     * The annotation string, not the field name, decides which JSON key fills this field, so the
     * two spellings must not be made to agree by editing the annotation alone.
     */
    @SerializedName("toalcommision")
    @Expose
    private String toalcommision;
    /**
     * Unlike the fields above, this has no SerializedName or Expose annotation. It starts null, so
     * getData returns null until the list is filled.
     */
    private List<ConnectionDataModel> connection = null;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }


    public String getTotalbid() {
        return totalbid;
    }

    public void setTotalbid(String totalbid) {
        this.totalbid = totalbid;
    }

    public String getToalcommision() {
        return toalcommision;
    }

    public void setToalcommision(String toalcommision) {
        this.toalcommision = toalcommision;
    }


    /**
     * Exposed as getData/setData rather than after the field name. ConnectionAdapter uses getData
     * to feed child adapters.
     */
    public List<ConnectionDataModel> getData() {
        return connection;
    }

    public void setData(List<ConnectionDataModel> connection) {
        this.connection = connection;
    }
}
