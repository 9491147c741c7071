/*
 * Server answer whose data list holds the player's BankDataModel payout entries.
 */
package com.game.games.ui.account;

import com.game.games.api.ListModel;

public class BankModel extends ListModel<BankDataModel> {
}
