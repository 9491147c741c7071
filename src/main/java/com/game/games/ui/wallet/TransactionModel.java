/*
 * List reply of TransactionDataModel rows, the type WalletAdapter displays.
 */
package com.game.games.ui.wallet;

import com.game.games.api.ListModel;

public class TransactionModel extends ListModel<TransactionDataModel> {
}
