/*
 * Pairs each view's attribute-id array with named index constants, in the form of Android's
 * generated R class. Each index constant equals the position of its attribute in the array
 * declared just above it. The constants count up to the array length; for example,
 * CirclePageIndicator has eight entries and indices 0 to 7.
 */
package com.eldatro.gamecenter;

public final class R$styleable {

	/**
	 * CirclePageIndicator_radius is 5, which selects 0x7f010019. Reordering this array without
	 * renumbering the constants below would make that lookup read another attribute.
	 */
	public static final int[] CirclePageIndicator = {
		0x010100c4, 0x7f010013, 0x7f010015, 0x7f010017,
		0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
		};
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 1;
		public static final int CirclePageIndicator_strokeWidth = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		/**
		 * 0x7f010013 (centered) is at index 1 in the circle array but index 0 here, so the same
		 * attribute needs a separate index per array.
		 */
		public static final int[] LinePageIndicator = {
		0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
		0x7f01001c, 0x7f01001d
		};
		public static final int LinePageIndicator_centered = 0;
		public static final int LinePageIndicator_selectedColor = 1;
		public static final int LinePageIndicator_strokeWidth = 2;
		public static final int LinePageIndicator_unselectedColor = 3;
		public static final int LinePageIndicator_lineWidth = 4;
		public static final int LinePageIndicator_gapWidth = 5;
		/**
		 * Every array lists its ids in ascending order, which obtainStyledAttributes expects.
		 * SlidingMenu's fourteen ids run from 0x7f010000 to 0x7f01000d, matching indices 0 to 13.
		 */
		public static final int[] SlidingMenu = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d
		};
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_selectorDrawable = 13;
		/**
		 * The entries at indices 0 and 1 back the android_-prefixed names and sort ahead of the
		 * 0x7f ids.
		 */
		public static final int[] TitlePageIndicator = {
		0x01010095, 0x01010098, 0x7f010014, 0x7f01001e,
		0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
		0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
		0x7f010027
		};
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_selectedColor = 2;
		public static final int TitlePageIndicator_clipPadding = 3;
		public static final int TitlePageIndicator_footerColor = 4;
		public static final int TitlePageIndicator_footerLineHeight = 5;
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		public static final int TitlePageIndicator_footerIndicatorHeight = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 8;
		public static final int TitlePageIndicator_footerPadding = 9;
		public static final int TitlePageIndicator_selectedBold = 10;
		public static final int TitlePageIndicator_titlePadding = 11;
		public static final int TitlePageIndicator_topPadding = 12;
		/**
		 * 0x7f010014 is selectedColor at index 0 here, index 1 in LinePageIndicator and index 2 in
		 * TitlePageIndicator.
		 */
		public static final int[] UnderlinePageIndicator = {
		0x7f010014, 0x7f010028, 0x7f010029, 0x7f01002a
		};
		public static final int UnderlinePageIndicator_selectedColor = 0;
		public static final int UnderlinePageIndicator_fades = 1;
		public static final int UnderlinePageIndicator_fadeDelay = 2;
		public static final int UnderlinePageIndicator_fadeLength = 3;
		/**
		 * These five ids, 0x7f01000e to 0x7f010012, fall between the SlidingMenu block and
		 * 0x7f010013.
		 */
		public static final int[] ViewPagerIndicator = {
		0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
		0x7f010012
		};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
}
