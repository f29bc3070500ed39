/*
 * A list preloaded with thirteen drawable resource ids, voice_doll01 through voice_doll13 in
 * ascending order, so index 0 holds voice_doll01 and index 12 holds voice_doll13.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.R;

import java.util.ArrayList;

final class DollVoiceImageIdList extends ArrayList<Integer> {
	/**
	 * The DollVoiceUtil passed to the constructor; the ids added to the list do not depend on it.
	 */
	final DollVoiceUtil dollVoiceUtil;

	DollVoiceImageIdList(DollVoiceUtil dollvoiceutil) {
		super();
		dollVoiceUtil = dollvoiceutil;
		add(Integer.valueOf(R.drawable.voice_doll01));
		add(Integer.valueOf(R.drawable.voice_doll02));
		add(Integer.valueOf(R.drawable.voice_doll03));
		add(Integer.valueOf(R.drawable.voice_doll04));
		add(Integer.valueOf(R.drawable.voice_doll05));
		add(Integer.valueOf(R.drawable.voice_doll06));
		add(Integer.valueOf(R.drawable.voice_doll07));
		add(Integer.valueOf(R.drawable.voice_doll08));
		add(Integer.valueOf(R.drawable.voice_doll09));
		add(Integer.valueOf(R.drawable.voice_doll10));
		add(Integer.valueOf(R.drawable.voice_doll11));
		add(Integer.valueOf(R.drawable.voice_doll12));
		add(Integer.valueOf(R.drawable.voice_doll13));
	}
}
