/*
 * Maps 103 emotion codes to Chinese display names; each code is a category letter a to e, matching
 * the "/a" to "/e" category keys, followed by a 1-based index within that category.
 */
package com.eldatro.gamecenter.util;

import java.util.HashMap;

final class EmotionNames extends HashMap<String, String> {
	/**
	 * HashMap is Serializable, so this fixed id keeps serialized forms of the map compatible while
	 * it stays unchanged.
	 */
	private static final long serialVersionUID = 10000L;

	EmotionNames() {
		// Category a has 25 codes, a1 to a25; the other counts are b 17, c 17, d 27 and e 17.
		put("a1", "爱情");
		put("a2", "不屑");
		put("a3", "差");
		put("a4", "大小");
		put("a5", "愤怒");
		put("a6", "感冒");
		put("a7", "鼓掌");
		put("a8", "害羞");
		put("a9", "好的");
		put("a10", "很棒");
		put("a11", "花痴");
		put("a12", "惊吓");
		put("a13", "惊讶");
		put("a14", "哭泣");
		put("a15", "冷汗");
		put("a16", "难受");
		put("a17", "怒意");
		put("a18", "强壮");
		put("a19", "俏皮");
		put("a20", "亲亲");
		put("a21", "生气");
		put("a22", "胜利");
		put("a23", "失望");
		put("a24", "微笑");
		put("a25", "笑哭了");
		// Numbering restarts at 1 for each letter, so b1 directly follows a25.
		put("b1", "ET");
		put("b2", "便便兄");
		put("b3", "害虫");
		put("b4", "玫瑰");
		put("b5", "南瓜头");
		put("b6", "圣诞树");
		put("b7", "天使");
		put("b8", "小恶魔");
		put("b9", "小狗");
		put("b10", "小猴");
		put("b11", "小骷髅");
		put("b12", "小老鼠");
		put("b13", "小牛");
		put("b14", "小兔子");
		put("b15", "小幽灵");
		put("b16", "小鱼");
		put("b17", "小猪");
		put("c1", "OK");
		put("c2", "草花");
		put("c3", "得");
		put("c4", "方块");
		put("c5", "割");
		put("c6", "黑桃");
		put("c7", "红桃");
		put("c8", "红中");
		put("c9", "惊叹号");
		put("c10", "空");
		put("c11", "满");
		put("c12", "秘");
		put("c13", "申");
		put("c14", "无");
		put("c15", "月");
		put("c16", "指");
		put("c17", "祝");
		put("d1", "便利店");
		put("d2", "出租车");
		put("d3", "德国");
		put("d4", "俄罗斯");
		put("d5", "法国");
		put("d6", "飞机");
		put("d7", "高铁");
		put("d8", "公共汽车");
		put("d9", "韩国");
		put("d10", "火箭");
		put("d11", "教堂");
		put("d12", "警车");
		put("d13", "酒店");
		put("d14", "救护车");
		put("d15", "美国");
		put("d16", "民屋");
		put("d17", "日本");
		put("d18", "物流");
		put("d19", "西班牙");
		put("d20", "小车");
		put("d21", "学校");
		put("d22", "医院");
		put("d23", "意大利");
		put("d24", "银行");
		put("d25", "英国");
		put("d26", "中国");
		put("d27", "钟点房");
		// The last category, e, ends at e17; a new entry takes the next unused number in its
		// letter.
		put("e1", "爱心");
		put("e2", "草莓");
		put("e3", "电视");
		put("e4", "番茄");
		put("e5", "汉堡");
		put("e6", "桔子");
		put("e7", "礼物");
		put("e8", "面");
		put("e9", "面包");
		put("e10", "啤酒");
		put("e11", "苹果");
		put("e12", "丘比特之箭");
		put("e13", "西瓜");
		put("e14", "下午茶");
		put("e15", "心碎");
		put("e16", "药丸");
		put("e17", "邮件");
	}
}
