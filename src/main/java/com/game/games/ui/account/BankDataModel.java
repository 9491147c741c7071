package com.game.games.ui.account;

import com.google.gson.annotations.SerializedName;

/**
 * One payout entry: a bank account ("Bank Account") or a UPI entry (the UPI app as account type,
 * the UPI id or number as account number).
 */
public class BankDataModel {
    /**
     * slug is what update_bank_info sends to address this entry. The bank dialog treats an empty
     * slug as a new entry.
     */
    @SerializedName("slug")
    private String slug;
    /**
     * The JSON key is all lower case, and the annotation maps it to this camel-case field.
     */
    @SerializedName("accounttype")
    private String accountType;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("accountnumber")
    private String accountnumber;
    @SerializedName("ifsccode")
    private String ifsccode;
    @SerializedName("bankaddress")
    private String bankaddress;

    public String getSlug() {
        return slug;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getBankaddress() {
        return bankaddress;
    }
}
