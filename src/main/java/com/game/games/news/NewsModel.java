/*
 * Server answer whose data list holds NewsDataModel rows.
 */
package com.game.games.news;

import com.game.games.api.ListModel;

public class NewsModel extends ListModel<NewsDataModel> {
}
