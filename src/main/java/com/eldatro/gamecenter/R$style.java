/*
 * Holds one int identifier per style name, in the form of Android's generated R class, so code can
 * name a style by constant instead of by string. The 182 values are distinct and fill every
 * integer from 2131492864 to 2131493045 with no gaps. Declaration order follows name groups rather
 * than numeric order.
 */
package com.eldatro.gamecenter;

public final class R$style {

	/**
	 * Translucent is declared first but sits numerically between Dialog_Loading_Cover (2131492939)
	 * and Dialog_InputMode (2131492941), so neighbours in this file are not neighbours in value.
	 */
	public static final int Translucent = 2131492940;

	/**
	 * Inline at 2131492927 falls between TextView_Gray_10 (2131492926) and TextView_Yellow
	 * (2131492928), far from Dialog_Loading_Inline at 2131492937.
	 */
	public static final int Inline = 2131492927;
	/**
	 * The six Dialog_Loading names take 2131492934 to 2131492939 in declaration order, while
	 * Dialog_InputMode comes after Translucent.
	 */
	public static final int Dialog_InputMode = 2131492941;
	public static final int Dialog_Loading = 2131492934;
	public static final int Dialog_Loading1 = 2131492935;
	public static final int Dialog_Loading2 = 2131492936;
	public static final int Dialog_Loading_Inline = 2131492937;
	public static final int Dialog_Loading_Web = 2131492938;
	public static final int Dialog_Loading_Cover = 2131492939;

	/**
	 * Full, Vertical, VerticalBlock and VerticalFull take 2131492930 to 2131492933 in that order,
	 * with Block just before them at 2131492929.
	 */
	public static final int Full = 2131492930;
	public static final int Vertical = 2131492931;
	public static final int VerticalBlock = 2131492932;
	public static final int VerticalFull = 2131492933;
	public static final int Block = 2131492929;

	public static final int SelectDialog = 2131493037;

	/**
	 * Each field is a static final int with a constant initialiser, so the Java compiler copies
	 * its value into every class that reads it. After a value changes, those callers must be
	 * compiled again or they keep the old number.
	 */
	public static final int CustomListView = 2131493024;
	/**
	 * Animations (2131493031) sits between the five PopDownMenu variants at 2131493026 to
	 * 2131493030 and the five PopUpMenu variants at 2131493032 to 2131493036.
	 */
	public static final int Animations = 2131493031;
	public static final int Animations_PopDownMenu = 2131493026;
	public static final int Animations_PopDownMenu_Center = 2131493027;
	public static final int Animations_PopDownMenu_Left = 2131493028;
	public static final int Animations_PopDownMenu_Right = 2131493029;
	public static final int Animations_PopDownMenu_Reflect = 2131493030;
	public static final int Animations_PopUpMenu = 2131493032;
	public static final int Animations_PopUpMenu_Center = 2131493033;
	public static final int Animations_PopUpMenu_Left = 2131493034;
	public static final int Animations_PopUpMenu_Right = 2131493035;
	public static final int Animations_PopUpMenu_Reflect = 2131493036;

	/**
	 * setting_time_style is the only lower-case name here; its value 2131493025 follows
	 * CustomListView at 2131493024.
	 */
	public static final int setting_time_style = 2131493025;

	/**
	 * These eight styles fill 2131493016 to 2131493023, and TextView_Font16AndLightBlue takes
	 * 2131493020, between GameWallPhoneInfo and SettingDesc.
	 */
	public static final int GameDetailBlockTitle = 2131493016;
	public static final int GameDetailInfo = 2131493017;
	public static final int GameThreadDetailText = 2131493018;
	public static final int GameWallPhoneInfo = 2131493019;
	public static final int SettingDesc = 2131493021;
	public static final int SettingTitle = 2131493022;
	public static final int SettingSubTitle = 2131493023;
	public static final int TextView_Font16AndLightBlue = 2131493020;

	/**
	 * Widget through TextAppearance_TabPageIndicator close the range at 2131493038 to 2131493045,
	 * with CustomRadioButton taking 2131493042 among them.
	 */
	public static final int TextAppearance_TabPageIndicator = 2131493045;
	public static final int Theme_PageIndicatorDefaults = 2131493043;
	public static final int Widget = 2131493038;
	public static final int Widget_ProgressBar = 2131493039;
	public static final int Widget_ProgressBar_RegularProgressBar = 2131493040;
	public static final int Widget_ProgressBar_RegularProgressBar2 = 2131493041;
	public static final int Widget_TabPageIndicator = 2131493044;

	/**
	 * TextView_Font styles other than TextView_Font16AndLightBlue occupy 2131492982 to 2131493007
	 * but are listed out of order. For example, TextView_Font14andBlack is 2131492985 while
	 * TextView_Font12AndGray, two lines down, is 2131493002.
	 */
	public static final int TextView_Font14andBlack = 2131492985;
	public static final int TextView_Font14AndBlue = 2131492982;
	public static final int TextView_Font12AndGray = 2131493002;
	public static final int TextView_Font16AndBold_Black = 2131492989;
	public static final int TextView_Font14AndWhite = 2131492983;
	public static final int TextView_Font14AndWhite_typeface = 2131492984;
	public static final int TextView_Font16AndBold_Blue = 2131492991;
	public static final int TextView_Font16AndBold_White = 2131492992;
	public static final int TextView_Font18AndBold_White = 2131493004;
	public static final int TextView_Font18AndBold_Blue = 2131493005;
	public static final int TextView_Font18AndBold_Black = 2131493006;
	public static final int TextView_Font16WhiteAndBold = 2131492988;
	public static final int TextView_Font16AndWhite = 2131492986;
	/**
	 * Brown, BrownLight and BrownWeight fill 2131492913 to 2131492922. TextView_Brown at
	 * 2131492913 is followed by its _10, _14, _16 and _18 sizes.
	 */
	public static final int TextView_BrownWeight_18 = 2131492922;
	public static final int TextView_BrownWeight_14 = 2131492921;
	public static final int TextView_BrownWeight = 2131492920;
	public static final int TextView_BrownLight_10 = 2131492919;
	public static final int TextView_BrownLight = 2131492918;
	public static final int TextView_Brown_18 = 2131492917;
	public static final int TextView_Brown_16 = 2131492916;
	public static final int TextView_Brown = 2131492913;
	public static final int TextView_Brown_10 = 2131492914;
	public static final int TextView_Brown_14 = 2131492915;
	public static final int TextView_Font18AndLightGray = 2131492994;
	public static final int TextView_Font18BlackAndBold = 2131492990;
	public static final int TextView_Font18AndBold = 2131492993;
	public static final int TextView_Font20AndGray = 2131493003;
	public static final int TextView_Font20BlackAndBold = 2131493007;
	public static final int TextView_Gray = 2131492925;
	public static final int TextView_Gray_10 = 2131492926;
	public static final int TextView_Font18AndGray = 2131493001;
	public static final int TextView_Font16AndBold = 2131492987;
	public static final int TextView_Font16AndGray = 2131493000;
	public static final int TextView_IronRed_16 = 2131493010;
	public static final int TextView_IronRed = 2131493009;
	public static final int TextView_Red_14 = 2131492924;
	public static final int TextView_Red_10 = 2131492923;
	/**
	 * TextView_White through TextView_White_20_Bold take 2131492865 to 2131492873, directly after
	 * the base TextView at 2131492864.
	 */
	public static final int TextView_White = 2131492865;
	public static final int TextView_White_10 = 2131492866;
	public static final int TextView_White_12 = 2131492867;
	public static final int TextView_White_14 = 2131492868;
	public static final int TextView_White_16 = 2131492869;
	public static final int TextView_Font10AndLightGray = 2131492996;
	public static final int TextView_Font14AndGray = 2131492998;
	public static final int TextView_Font14AndLightGray = 2131492995;
	public static final int TextView_FontAndGray = 2131492997;
	public static final int TextView_Font12AndDarkGray = 2131492999;
	public static final int TextView_WhiteGray = 2131492980;
	public static final int TextView_White_18 = 2131492870;
	public static final int TextView_White_20 = 2131492872;
	public static final int TextView_White_18_Bold = 2131492871;
	public static final int TextView_White_20_Bold = 2131492873;
	public static final int TextView_Orange_18AndBold = 2131493008;
	/**
	 * The Black styles take 2131492874 to 2131492877, with plain TextView_Black declared last of
	 * the four but numbered first.
	 */
	public static final int TextView_Black_14 = 2131492875;
	public static final int TextView_Black_16 = 2131492876;
	public static final int TextView_Black_18 = 2131492877;
	public static final int TextView_Black = 2131492874;
	public static final int TextView_YellowMa_20 = 2131493015;
	public static final int TextView_YellowMa_18 = 2131493014;
	public static final int TextView_YellowMa_16 = 2131493013;
	public static final int TextView_YellowMa_14 = 2131493012;
	public static final int TextView_YellowMa = 2131493011;
	/**
	 * Each Ma-prefixed family ends in a _Big variant. MaBlue lacks a _12 size, so it spans six
	 * values (2131492879 to 2131492884), while MaYellow, MaBoldBlack, MaGrayDesc and MaBlack span
	 * seven each.
	 */
	public static final int TextView_MaBlack_12 = 2131492908;
	public static final int TextView_MaBlack_10 = 2131492907;
	public static final int TextView_MaBlack = 2131492906;
	public static final int TextView_Blue_Text_10 = 2131492944;
	public static final int TextView_Blue_Text = 2131492942;
	public static final int TextView_Red = 2131492878;
	public static final int TextView_Blue_Text_14 = 2131492945;
	public static final int TextView_MaBlack_14 = 2131492909;
	public static final int TextView_MaBlack_16 = 2131492910;
	public static final int TextView_MaBlack_18 = 2131492911;
	public static final int TextView_MaBlack_Big = 2131492912;
	public static final int TextView_MaBlue = 2131492879;
	public static final int TextView_MaBlue_10 = 2131492880;
	public static final int TextView_MaBlue_14 = 2131492881;
	public static final int TextView_MaBlue_16 = 2131492882;
	public static final int TextView_MaBlue_18 = 2131492883;
	public static final int TextView_MaBlue_Big = 2131492884;
	public static final int TextView_MaYellow = 2131492885;
	public static final int TextView_MaYellow_10 = 2131492886;
	public static final int TextView_MaYellow_12 = 2131492887;
	public static final int TextView_MaYellow_14 = 2131492888;
	public static final int TextView_MaYellow_16 = 2131492889;
	public static final int TextView_MaYellow_18 = 2131492890;
	public static final int TextView_MaYellow_Big = 2131492891;
	public static final int TextView_MaBoldBlack = 2131492892;
	public static final int TextView_MaBoldBlack_10 = 2131492893;
	public static final int TextView_MaBoldBlack_12 = 2131492894;
	public static final int TextView_MaBoldBlack_14 = 2131492895;
	public static final int TextView_MaBoldBlack_16 = 2131492896;
	public static final int TextView_MaBoldBlack_18 = 2131492897;
	public static final int TextView_MaBoldBlack_Big = 2131492898;
	public static final int TextView_MaGrayDesc = 2131492899;
	public static final int TextView_MaGrayDesc_10 = 2131492900;
	public static final int TextView_MaGrayDesc_12 = 2131492901;
	public static final int TextView_MaGrayDesc_14 = 2131492902;
	public static final int TextView_MaGrayDesc_16 = 2131492903;
	public static final int TextView_MaGrayDesc_18 = 2131492904;
	public static final int TextView_MaGrayDesc_Big = 2131492905;
	public static final int TextView_Yellow = 2131492928;
	/**
	 * TextView holds 2131492864, the smallest value in this class, and the other styles count up
	 * from it without gaps.
	 */
	public static final int TextView = 2131492864;
	/**
	 * White_Text sizes run 2131492968 to 2131492979 but not by size: _10 is 2131492970 and _9 is
	 * 2131492971.
	 */
	public static final int TextView_White_Text = 2131492968;
	public static final int TextView_White_Text_8 = 2131492969;
	public static final int TextView_White_Text_10 = 2131492970;
	public static final int TextView_White_Text_9 = 2131492971;
	public static final int TextView_White_Text_12 = 2131492972;
	public static final int TextView_White_Text_14 = 2131492973;
	public static final int TextView_White_Text_15 = 2131492974;
	public static final int TextView_White_Text_16 = 2131492975;
	public static final int TextView_White_Text_16_bold = 2131492976;
	public static final int TextView_White_Text_18 = 2131492977;
	public static final int TextView_White_Text_Big = 2131492978;
	public static final int TextView_White_Text_Big24_bold = 2131492979;

	/**
	 * The ten Dark_Text and Dark_Date_Text styles take 2131492958 to 2131492967.
	 * TextView_Dark_Text_Small is numbered second (2131492959) though declared last of the first
	 * seven.
	 */
	public static final int TextView_Dark_Text = 2131492958;
	public static final int TextView_Dark_Text_10 = 2131492960;
	public static final int TextView_Dark_Text_14 = 2131492961;
	public static final int TextView_Dark_Text_16 = 2131492962;
	public static final int TextView_Dark_Text_18 = 2131492963;
	public static final int TextView_Dark_Text_Big = 2131492964;
	public static final int TextView_Dark_Text_Small = 2131492959;
	public static final int TextView_Dark_Date_Text = 2131492965;
	public static final int TextView_Dark_Date_Text_10 = 2131492966;
	public static final int TextView_Dark_Date_Text_18 = 2131492967;

	/**
	 * Orange_Text variants fill 2131492952 to 2131492957, while plain TextView_Orange stands apart
	 * at 2131492981, next to TextView_WhiteGray at 2131492980.
	 */
	public static final int TextView_Orange_Text = 2131492952;
	public static final int TextView_Orange_Text_10 = 2131492957;
	public static final int TextView_Orange_Text_16 = 2131492953;
	public static final int TextView_Orange_Text_18 = 2131492954;
	public static final int TextView_Orange_Text_14 = 2131492955;
	public static final int TextView_Orange_Text_Small = 2131492956;
	public static final int TextView_Orange = 2131492981;

	/**
	 * The Blue_Text family spans 2131492942 to 2131492951. This group opens with its highest
	 * value, Light56, and the base, _10 and _14 entries are declared earlier in the file.
	 */
	public static final int TextView_Blue_Text_Light56 = 2131492951;
	public static final int TextView_Blue_Text_Light16 = 2131492950;
	public static final int TextView_Blue_Text_24 = 2131492949;
	public static final int TextView_Blue_Text_18 = 2131492947;
	public static final int TextView_Blue_Text_16 = 2131492946;
	public static final int TextView_Blue_Text_Small = 2131492943;
	public static final int TextView_Blue_Text_Big = 2131492948;

	/**
	 * CustomRadioButton is declared last yet holds 2131493042, three below the top value held by
	 * TextAppearance_TabPageIndicator.
	 */
	public static final int CustomRadioButton = 2131493042;
}
