/*
 * Status reply that adds no fields of its own.
 */
package com.game.games.ui.home;

import com.game.games.api.StatusErrorModel;

public class NumberModel extends StatusErrorModel {
}
