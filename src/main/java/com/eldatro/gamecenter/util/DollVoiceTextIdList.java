/*
 * A list preloaded with thirteen string resource ids, doll_voicetext_1 through doll_voicetext_13
 * in order, so index i holds doll_voicetext_(i+1); its size and order match the thirteen-entry
 * drawable id list.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.R;

import java.util.ArrayList;

final class DollVoiceTextIdList extends ArrayList<Integer> {
	/**
	 * Keeps the DollVoiceUtil passed in; the added ids do not depend on it.
	 */
	final DollVoiceUtil dollVoiceUtil;

	DollVoiceTextIdList(DollVoiceUtil util) {
		super();
		dollVoiceUtil = util;
		add(Integer.valueOf(R.string.doll_voicetext_1));
		add(Integer.valueOf(R.string.doll_voicetext_2));
		add(Integer.valueOf(R.string.doll_voicetext_3));
		add(Integer.valueOf(R.string.doll_voicetext_4));
		add(Integer.valueOf(R.string.doll_voicetext_5));
		add(Integer.valueOf(R.string.doll_voicetext_6));
		add(Integer.valueOf(R.string.doll_voicetext_7));
		add(Integer.valueOf(R.string.doll_voicetext_8));
		add(Integer.valueOf(R.string.doll_voicetext_9));
		add(Integer.valueOf(R.string.doll_voicetext_10));
		add(Integer.valueOf(R.string.doll_voicetext_11));
		add(Integer.valueOf(R.string.doll_voicetext_12));
		add(Integer.valueOf(R.string.doll_voicetext_13));
	}
}
