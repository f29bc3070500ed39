/*
 * Maps five category keys, "/a" through "/e", to their Chinese display names.
 */
package com.eldatro.gamecenter.util;

import java.util.HashMap;

final class EmotionCategoryNames extends HashMap<String, String> {
	EmotionCategoryNames() {
		put("/a", "表情");
		put("/b", "动植物");
		put("/c", "个性字符");
		put("/d", "建筑交通");
		put("/e", "日常生活");
	}
}
