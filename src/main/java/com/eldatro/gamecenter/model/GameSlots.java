/*
 * Tracks a server-sent list of slots and fills them from the front with games. Slots 0 through
 * curOccupedSlotMaxIndex hold games, and occupySlot takes the one right after them.
 * isAvailabeSlots gates occupySlot, removeBindGameId closes gaps by shifting later games down, and
 * updateAwarded marks slots used by matching game ids.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameSlots implements Serializable {
	@SerializedName(value = "slots")
	public List<GameSlot>	gameSlots;

	@SerializedName(value = "total-rows")
	public int				totalRows;

	/**
	 * A value of -1 means no slot holds a game.
	 */
	public int				curOccupedSlotMaxIndex	= -1; //当前打过标识的槽中最大index 

	public boolean isAvailabeSlots(GameInfo iGameInfo){
		if (null != iGameInfo && curOccupedSlotMaxIndex >= 0) {
			for (int i = 0; i <= curOccupedSlotMaxIndex; ++i) {
				GameSlot slot = gameSlots.get(i);
				if (null != slot.iOccupiedGameInfo && (slot.iOccupiedGameInfo.getId() == iGameInfo.getId())) {
					return false; //已经占有
				}
			}
		}

		// Example: totalRows 3 and max index 1 give 2 < 3, so a slot is free; at max index 2 the
		// result is false. A null game skips the duplicate check.
		return ((curOccupedSlotMaxIndex + 1) < totalRows);
	}
	// 占领新槽
	public GameSlot occupySlot(GameInfo iGameInfo, boolean bCommit) {  //bCommit 真正设置标识，还是只占用槽
		if (!isAvailabeSlots(iGameInfo)){
			return null; //没有空槽，或者已占用
		}
		// Without commit, the same next slot comes back on every call, because the max index does
		// not move.
		int newSlotIndex = curOccupedSlotMaxIndex+1;

		GameSlot slot = gameSlots.get(newSlotIndex);
		if (bCommit) {
			slot.iOccupiedGameInfo = iGameInfo;
			curOccupedSlotMaxIndex = newSlotIndex;  //设置新的最大索引
		}
		return slot;
	}

	public void updateAwarded (List<TokenItem> items){
		if (null == items || items.isEmpty()){
			return;
		}

		for (TokenItem item : items) {
			// Only the first slot holding that game is marked, and token items for games in no
			// slot are ignored.
			for (int i = 0; i <= curOccupedSlotMaxIndex; ++i) {
				GameSlot slot = gameSlots.get(i);
				if (null != slot.iOccupiedGameInfo && (slot.iOccupiedGameInfo.getId() == item.gameId)) {
					slot.bUsed = true;
					break;
				}
			}
		}
	}

	public void occupyNewSlot(){
		// Marks the first unused slot in the whole list, whether or not it holds a game; nothing
		// changes if every slot is used.
		for (GameSlot slot : gameSlots) {
			if (!slot.bUsed) {
				slot.bUsed = true;
				return;
			}
		}
	}
	public void removeBindGameId (int gameId){
		int removeIndex = -1;
		for (int i = 0; i <= curOccupedSlotMaxIndex; ++i) {
			GameSlot slot = gameSlots.get(i);
			if (null!=slot.iOccupiedGameInfo && slot.iOccupiedGameInfo.getId() == gameId) {
				removeIndex = i;
				break;
			}
		}

		if(removeIndex != -1){
			// 后面的槽依次前移
			for (int i = removeIndex; i < curOccupedSlotMaxIndex; ++i) {
				gameSlots.get(i).iOccupiedGameInfo = gameSlots.get(i+1).iOccupiedGameInfo;
			}

			gameSlots.get(curOccupedSlotMaxIndex).iOccupiedGameInfo = null;
			--curOccupedSlotMaxIndex;
		}

	}


}
