/*
 * Gson data holder for the JSON reply to the login, registration and OTP-login requests, with each
 * field bound to the key named in its SerializedName annotation. Callers count only an error value
 * of exactly false as success and then copy the user fields into local storage; otherwise they
 * show status to the user.
 */
package com.game.games.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed, so a reply without an "error" key leaves it null, which callers treat as failure.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("userslug")
    @Expose
    private String userslug;
    @SerializedName("playername")
    @Expose
    private String playername;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("referralno")
    @Expose
    private String referralno;
    /**
     * Not read by LoginActivity, which passes only the other five user fields to addUser.
     */
    @SerializedName("createdon")
    @Expose
    private String createdon;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getUserslug() {
        return userslug;
    }

    public void setUserslug(String userslug) {
        this.userslug = userslug;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferralno() {
        return referralno;
    }

    public void setReferralno(String referralno) {
        this.referralno = referralno;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
