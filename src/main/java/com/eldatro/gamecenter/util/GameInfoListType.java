/*
 * Gson type token capturing List<GameInfo> so getType() keeps the element type.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.GameInfo;

import java.util.List;

final class GameInfoListType extends TypeToken<List<GameInfo>>{
}
