/*
 * List reply of GameDataModel rows, read by HomeFragment's fetch_all_games call.
 */
package com.game.games.ui.home;

import com.game.games.api.ListModel;

public class GameModel extends ListModel<GameDataModel> {
}
