/*
 * Server answer whose data list holds GameTypeDataModel rows.
 */
package com.game.games.gametype;

import com.game.games.api.ListModel;

public class GameTypeModel extends ListModel<GameTypeDataModel> {
}
