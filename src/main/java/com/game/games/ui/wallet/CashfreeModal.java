/*
 * Status reply that adds no fields of its own.
 */
package com.game.games.ui.wallet;

import com.game.games.api.StatusErrorModel;

public class CashfreeModal extends StatusErrorModel {
}
