/*
 * Server answer whose data list holds ResultDataModel rows.
 */
package com.game.games.gametype;

import com.game.games.api.ListModel;

public class ResultModel extends ListModel<ResultDataModel> {
}
