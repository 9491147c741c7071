/*
 * List reply whose rows are GamePlayedDataModel items, through ListModel.
 */
package com.game.games.ui.gamesplayed;

import com.game.games.api.ListModel;

public class GamePlayedModel extends ListModel<GamePlayedDataModel> {
}
