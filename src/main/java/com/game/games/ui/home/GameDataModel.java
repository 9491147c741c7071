/*
 * Holds one game entry as read from JSON by Gson, with each field mapped by its serialized name
 * and reached through plain getters and setters. GameListAdapter reads these values to fill its
 * rows and checks type and livestatus to choose what is shown. It passes slug, title, type and
 * both mili values on to the game type screen.
 */
package com.game.games.ui.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameDataModel {

        @SerializedName("slug")
        @Expose
        private String slug;

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        @SerializedName("gametitle")
    @Expose
    private String gametitle;

    @SerializedName("opentime")
    @Expose
    private String opentime;

    @SerializedName("closetime")
    @Expose
    private String closetime;

    @SerializedName("holiday")
    @Expose
    private String holiday;

    /**
     * GameListAdapter compares this against "Active" with an exact, case-sensitive match.
     */
    @SerializedName("livestatus")
    @Expose
    private String livestatus;

    @SerializedName("result")
    @Expose
    private String result;

    /**
     * GameListAdapter compares this against "DailyWin" to hide the close time.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Kept as a String like every other field and forwarded unchanged as a String extra, so any
     * numeric use must parse it first.
     */
    @SerializedName("closemili")
    @Expose
    private String closemili;

    @SerializedName("openmili")
    @Expose
    private String openmili;

    public String getGametitle() {
        return gametitle;
    }

    public void setGametitle(String gametitle) {
        this.gametitle = gametitle;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClosemili() {
        return closemili;
    }

    public void setClosemili(String closemili) {
        this.closemili = closemili;
    }

    public String getOpenmili() {
        return openmili;
    }

    public void setOpenmili(String openmili) {
        this.openmili = openmili;
    }
}
