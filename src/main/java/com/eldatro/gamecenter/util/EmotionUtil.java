/*
 * Turns emotion markers written as [[text]] into inline image spans, using PNG images from the
 * assets "emotions" folder, and converts between emotion image names and marker text. Two static
 * maps drive the lookups: allEmaitonKeyValues maps an image name to its marker text, and
 * allEmotionGroupKeyValues maps names to group names. formatEmotions finds each marker and asks
 * findEmotionKeys for every image name whose value equals the marker text. It then builds the
 * asset path with getEmotionPath, loads the image with getDrawableFromAssets and splices an
 * ImageSpan into the text. parse starts a background EmotionLoader at most once.
 */
package com.eldatro.gamecenter.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil
{
	public final static String	EMOTION_FILE_PATH	= "emotions";

	public final static Map<String, String> allEmotionGroupKeyValues = new EmotionCategoryNames();
	
	public final static Map<String, String> allEmaitonKeyValues = new EmotionNames();

	/**
	 * Set by parse, which is synchronized on the class, so only the first call ever starts a
	 * loader thread.
	 */
	static int parseStarted = 0;

	public static synchronized void parse() {
		if (parseStarted == 0) {
			parseStarted = 1;
			new Thread(new EmotionLoader()).start();
		}
	}
	
	/**
	 * get emotion file from assets.
	 * 
	 * @param strFileAssertPath emotion file path in the assets.
	 *        <p>
	 *        e.g. "emotions/e/OK.png"
	 *        </p>
	 * @return Drawable
	 */
	public static Drawable getDrawableFromAssets(String strFileAssertPath)
	{
		return getDrawableFromAssets(strFileAssertPath, false);
	}
	
	/**
	 * Opens and decodes the asset, then sizes it to a square of the emotion_icon_size dimension.
	 * Returns null for an empty path or any failure. The stream is closed in finally on every
	 * path.
	 */
	public static Drawable getDrawableFromAssets(String strFileAssertPath, boolean emotionFullOriginSize)
	{
		Drawable bmpReturn = null;

		if (!StringUtil.isEmptyOrNull(strFileAssertPath))
		{
			InputStream isRead = null;
			try
			{
				isRead = AppContent.getInstance().getAssets().open(strFileAssertPath);

				Drawable drawable = Drawable.createFromStream(isRead, null);

				int emotionSize = AppContent.getInstance().getResources()
					.getDimensionPixelSize(R.dimen.emotion_icon_size);
				// If decoding yields null, this call throws; the catch below then leaves the
				// result null.
				drawable.setBounds(0, 0, emotionSize, emotionSize);
				bmpReturn = drawable;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (isRead != null)
				{
					try
					{
						isRead.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

		}

		return bmpReturn;

	}

	/**
	 * 根据图片名字获得该表情所在图片分类
	 */
	public static final EmotionGroup getEmotionGroup(String emotionFile) {
		// Compares against each group's representative emotion file, ignoring case. Returns null
		// when no group matches.
		for (EmotionGroup emotionGroup : Emotions.emotionGroups) {
			if (emotionFile.equalsIgnoreCase(emotionGroup.getGroupEmotion()
					.getEmotionFile())) {
				return emotionGroup;
			}
		}

		return null;
	}

	public static String getFormatedEmotion(String emotionPath){
		String strReplacedOriginEmotion = null;

		int emotionNameBeginIndex;
		int emotionNameEndIndex;

		if (!StringUtil.isEmptyOrNull(emotionPath)){

			// For "emotions/e/OK.png" the begin index is 11 and the end index is 13, which gives
			// the name "OK". A path without a slash gets a begin index of 0, which the check below
			// rejects.
			emotionNameBeginIndex = emotionPath.lastIndexOf("/") +1;
			emotionNameEndIndex = emotionPath.lastIndexOf(".png");

			if ((emotionNameBeginIndex > 0) && (emotionNameEndIndex > 0) 
				&& (emotionNameEndIndex > emotionNameBeginIndex)){
				String emotionName = emotionPath.substring(emotionNameBeginIndex
					, emotionNameEndIndex);
				if (allEmaitonKeyValues.containsKey(emotionName)) {
					// Returns the mapped marker text wrapped in [[ ]]. The result is null when the
					// name is not in the map or the path has no ".png".
					strReplacedOriginEmotion = "[["
						+ allEmaitonKeyValues.get(emotionName) + "]]";
				}
			}
		}

		return strReplacedOriginEmotion;
	}

	/**
	 * 查找出表情字符的所在分类
	 */
	public static String getGroupName(String emotionChars) {

		for (String cnEmotionName : allEmotionGroupKeyValues.keySet()) {
			// A group name found at index 0 does not count; only matches after the first character
			// return a group.
			if (emotionChars.indexOf(cnEmotionName) > 0) {
				return allEmotionGroupKeyValues.get(cnEmotionName);
			}
		}

		return null;
	}

	/**
	 * formatEmotions
	 * 
	 * @param strSrc
	 *            the source emotion need to format
	 * @return CharSequence
	 * 
	 */
	public static CharSequence formatEmotions(CharSequence strSrc)
	{
		return formatEmotions(strSrc, false);
	}
	
	/**
	 * formatEmotions
	 * 
	 * @param strSrc
	 *            the source emotion need to format
	 * @return CharSequence
	 * 
	 */
	public static CharSequence formatEmotions(CharSequence strSrc, boolean emotionFullOriginSize)
	{

		SpannableStringBuilder sb = null;

		if (strSrc != null && strSrc.length() != 0)
		{

			// The non-greedy group makes "[[a]]x[[b]]" yield two separate markers instead of one
			// spanning match.
			Pattern pattern = Pattern.compile("\\[{2}(.*?)\\]{2}");
			Matcher matcher = pattern.matcher(strSrc);
			sb = new SpannableStringBuilder(strSrc);

			while (matcher.find())
			{
				String strFindedKey = matcher.group();// [[xxx]]

				String temp = strFindedKey.substring(2, strFindedKey.length() - 2);// xxx
				GPlusLogUtil.d(
						"formatEmotions",
						temp);

				
				// Several image names can share one marker text. Each of them replaces the next
				// remaining occurrence of the marker.
				List<String> keys = findEmotionKeys(allEmaitonKeyValues, temp);
				for (String key: keys) {

					GPlusLogUtil.d(
							"formatEmotions"
							,key + "  path: " + getEmotionPath(key));

					Drawable drawable = getDrawableFromAssets(getEmotionPath(key), emotionFullOriginSize);
					if (drawable == null)
					{
						GPlusLogUtil.w(
								"formatEmotions"
								,key + "  can't fetch drawable: ");
						continue;
					}

					String replaceString = "[[" + key + "]]";
					SpannableStringBuilder sb1 = new SpannableStringBuilder(replaceString);

					sb1.setSpan(new ImageSpan(drawable), 0, replaceString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The position comes from the current builder text, not from the matcher,
					// because the matcher runs over the unchanged strSrc. The marker becomes
					// "[[key]]", which carries the image span.
					String tempStr = sb.toString();
					sb.replace(tempStr.indexOf(strFindedKey),
							tempStr.indexOf(strFindedKey) + strFindedKey.length(), sb1);
				}
			}
		}

		// Null when the input is null or empty.
		return sb;
	}

	public static String getEmotionString(CharSequence str)
	{
		Pattern pattern = Pattern.compile("\\[{2}(.*?)\\]{2}");
		Matcher matcher = pattern.matcher(str);
		String temp = str.toString();

		// Rewrites only markers whose inner text is an image name in the map. For example, if the
		// map holds "a1" to "hi", "[[a1]]" becomes "[[hi]]". Unknown markers are kept as they are.
		while (matcher.find())
		{
			String group = matcher.group();
			String origGroup = group.substring(2, group.length() - 2);

			String value = allEmaitonKeyValues.get(origGroup);
			// 为了保证出现 [] 符号也能显示
			if (value != null)
			{
				// Only the whole marker is replaced, as literal text. The surrounding [[ ]] are kept.
				temp = temp.replace(group, "[[" + value + "]]");
			}

		}
		return temp;
	}

	private static String getEmotionPath(String emotionName)
	{
		if (StringUtil.isEmptyOrNull(emotionName))
		{
			return null;
		}

		// The first letter selects one of the subfolders a to e. Any other first letter returns
		// the bare name, which then fails to open as an asset, so no image is shown.
		switch (emotionName.charAt(0))
		{
		case 'a':
		{
			emotionName = EMOTION_FILE_PATH + "/a/" + emotionName + ".png";
			break;
		}
		case 'b':
		{
			emotionName = EMOTION_FILE_PATH + "/b/" + emotionName + ".png";
			break;
		}
		case 'c':
		{
			emotionName = EMOTION_FILE_PATH + "/c/" + emotionName + ".png";
			break;
		}
		case 'd':
		{
			emotionName = EMOTION_FILE_PATH + "/d/" + emotionName + ".png";
			break;
		}
		case 'e':
		{
			emotionName = EMOTION_FILE_PATH + "/e/" + emotionName + ".png";
			break;
		}
		}

		return emotionName;
	}

	/**
	 * Reverse lookup by a linear scan over every entry. Returns an empty list when no value
	 * matches.
	 */
	private static List<String> findEmotionKeys(Map<String, String> map, String value) {
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String,String> e: map.entrySet()){
			String v = e.getValue();
			if (v != null && v.equals(value)) {
				keys.add(e.getKey());
			}
		}
		return keys;
	}

	/**
	 * 根据表情名字查找获得CharSequence
	 */
	public static CharSequence getEmotionCharSequence(String emotionName) {
		if (StringUtil.isEmptyOrNull(emotionName)) {
			return null;
		}

		// Takes an asset path. The text comes from getFormatedEmotion, and the bounds below
		// replace the fixed icon size with the image's intrinsic size.
		String reContent = EmotionUtil.getFormatedEmotion(emotionName);
		Drawable drawable = EmotionUtil.getDrawableFromAssets(emotionName);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		SpannableStringBuilder sb = new SpannableStringBuilder(reContent);
		sb.setSpan(new ImageSpan(drawable), 0, reContent.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}
}
