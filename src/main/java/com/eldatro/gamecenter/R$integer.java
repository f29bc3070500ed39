/*
 * Names nine int constants, read as R$integer.name, whose values run from 0x7f0a0000 to 0x7f0a0008
 * with each low value used once. Like the id table, they are inlined into callers at compile time.
 */
package com.eldatro.gamecenter;

public final class R$integer {
	public static final int default_circle_indicator_orientation = 0x7f0a0005;
	public static final int default_title_indicator_footer_indicator_style = 0x7f0a0006;
	public static final int default_underline_indicator_fade_delay = 0x7f0a0007;
	public static final int default_underline_indicator_fade_length = 0x7f0a0008;
	public static final int mood_line_size = 0x7f0a0000;
	public static final int mood_max_length = 0x7f0a0001;
	public static final int posts_max_length = 0x7f0a0002;
	public static final int posts_title_max_length = 0x7f0a0003;
	public static final int version_code = 0x7f0a0004;
}
