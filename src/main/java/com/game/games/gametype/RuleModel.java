/*
 * Server answer carrying one rule text alongside the status and error fields.
 */
package com.game.games.gametype;

import com.game.games.api.StatusErrorModel;
import com.google.gson.annotations.SerializedName;

public class RuleModel extends StatusErrorModel {
    @SerializedName("rule")
    private String rule;

    public String getRule() {
        return rule;
    }
}
