/*
 * List reply whose rows are ConnectionDataModel items, through ListModel.
 */
package com.game.games.ui.connections;

import com.game.games.api.ListModel;

public class ConnectionModel extends ListModel<ConnectionDataModel> {
}
