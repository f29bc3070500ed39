/*
 * Static helpers that turn numbers, timestamps, URLs and HTML-like markup into display text, or
 * parse such text back into values. The class keeps no fields; the resource-based helpers read
 * text through AppContent.getInstance(). Most public methods use isEmptyOrNull as their input
 * guard. Several methods call each other: format(int, ...) delegates to format(String, ...),
 * formatTimeIntevalViaPublishTime passes an elapsed time to formatIntervalTime, which uses
 * getStringWithSuffix and millToDate, and substring measures text through charWidth and isLetter.
 */
package com.eldatro.gamecenter.util;

import android.net.Uri;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{

    /**
     * Returns true for null, for an empty or whitespace-only string, and for the four-letter text
     * "null", so a value serialised as "null" counts as empty.
     */
    public static boolean isEmptyOrNull(String str)
    {
        return str == null || str.length() == 0 || str.contentEquals("null") || str.trim().equals("");
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently.
     * Neither stream is closed here, so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream is, OutputStream os)
    {
        final int buffer_size = 1024;
        try
        {
            byte[] bytes = new byte[buffer_size];
            for (; ; )
            {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Looks up the pattern as a string resource, then fills it like the String overload.
     */
    public static String format(int id, Object... params)
    {
        return format(AppContent.getInstance().getString(id), params);
    }

    /**
     * Replaces each {n} token with params[n], or with "" when that param is null. For example,
     * "{0} of {1}" with 3 and 5 gives "3 of 5". Tokens whose index is past the end of params stay
     * as written. An empty or null pattern yields "", and with no params the pattern is returned
     * untouched.
     */
    public static String format(String kFormat, Object... params)
    {
        if (!isEmptyOrNull(kFormat))
        {
            if (params.length == 0)
                return kFormat;
            else
            {
                Pattern p = Pattern.compile("\\{(\\d+)\\}");
                Matcher matcher = p.matcher(kFormat);
                // The matcher scans the original pattern while kFormat is reassigned.
                // String.replace swaps every copy of the token, so a repeated {0} is filled on its
                // first match.
                while (matcher.find())
                {
                    int index = Integer.parseInt(matcher.group(1));
                    if (index < params.length)
                    {
                        kFormat = kFormat.replace(matcher.group(), params[index] == null ? "" : params[index].toString());
                    }
                }
            }
            return kFormat;
        }
        else
            return "";

    }

    /**
     * The text must be a decimal millisecond count, otherwise Long.valueOf throws
     * NumberFormatException. Each date helper builds its own SimpleDateFormat per call, using the
     * device's default locale and time zone.
     */
    public static String millToDate(String mill)
    {
        Long tempLong = Long.valueOf(mill);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(tempLong));
    }

    public static String millToDate(Long mill)
    {
        Long tempLong = mill;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(tempLong));
    }


    public static String millToShortDate(Long mill)
    {
        Long tempLong = mill;
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(tempLong));
    }

    public static String longToDate(Date mill)
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mill);
    }

    public static String longToDate(long mill)
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(mill));
    }

    public static String longToDateShorten(long mill)
    {
        return new SimpleDateFormat("MM.dd", Locale.getDefault()).format(new Date(mill));
    }

    /**
     * Uses binary units: 1 << 30 = 1073741824 and 1 << 20 = 1048576. For example, 1572864 gives
     * "1.50MB". Any positive size below 1 MB is shown in KB, so 512 gives "0.50KB". Zero or
     * negative sizes give "0".
     */
    public static String formatGameSize(long size)
    {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size >= (1 << 30))
        {
            return format.format((float) size / (1 << 30)) + "GB";
        }
        else if (size >= (1 << 20))
        {
            return format.format((float) size / (1 << 20)) + "MB";
        }
        else if (size > 0)
        {
            return format.format((float) size / (1 << 10)) + "KB";
        }
        else
            return "0";
    }

    public static String getCurrentTime()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault());
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * The whole string must be non-whitespace and end in .jpg, .png or .gif, case-insensitively.
     * So "x/a.PNG" matches, but "a.png?w=1" does not.
     */
    public static boolean isImageUrl(String imageUrl)
    {
        if (isEmptyOrNull(imageUrl))
            return false;


        Matcher matcher = Pattern
                .compile("([^\\s]+(\\.(?i)(jpg|png|gif))$)")
                .matcher(imageUrl);

        return matcher.matches();
    }

    /**
     * Shortens text to a display width in which ASCII characters count 1 and all others count 2.
     * Null, empty or a tsTo of zero or less give "". Text whose total width fits in tsTo comes
     * back trimmed and whole.
     */
    public static String substring(String str, int tsStart, int tsTo)
    {
        String ts = str;
        if (str != null && !"".equals(str) && tsTo > 0)
        {
            ts = ts.trim();
            int tsCount = 0;
            int tsEnd = 0;
            int tsLength = tsTo;
            if (tsStart < 0)
            {
                tsStart = 0;
            }
            if (tsTo <= 0)
            {
                ts = "";
            }
            else
            {
                char[] cs = ts.toCharArray();
                if (tsStart > cs.length)
                {
                    ts = "";
                }
                else
                {
                    int tsSumLength = 0;
                    for (int i = 0; i < cs.length; i++)
                    {
                        tsSumLength += charWidth(cs[i]);
                    }
                    if (tsSumLength <= tsTo)
                    {
                        return ts;
                    }
                    else
                    {
                        // Counts how many leading characters fit in tsTo. For "abcdef" with tsTo
                        // 4, tsEnd grows 0, 1, 2, 3, 4 and the loop stops at i = 4, giving
                        // "abcd...".
                        for (int i = 0; i < cs.length; i++)
                        {
                            tsSumLength = charWidth(cs[i]);
                            if (tsEnd > tsLength - tsSumLength)
                            {
                                break;
                            }
                            tsEnd += tsSumLength;
                            tsCount++;
                        }
                        return new StringBuffer().append(new String(cs, tsStart,
                                tsCount)).append("...").toString();
                    }
                }
            }
        }
        else
        {
            ts = "";
        }
        return ts;
    }

    private static int charWidth(char c)
    {
        if (isLetter(c))
            return 1;
        return 2;
    }

    /**
     * A char divided by 128 is 0 only for codes 0 to 127, so this is an ASCII test.
     */
    public static boolean isLetter(char c)
    {
        int k = 128;
        return c / k == 0;
    }

    public static String getDomain(String url)
    {
        try
        {
            if (!isEmptyOrNull(url))
            {
                String host = url.substring(url.indexOf("//") + 2);
                int index = host.indexOf("/");
                if (index < 0)
                    index = host.length();
                return url.indexOf("http") >= 0 && !url.startsWith("https") ? "http://" + host.substring(0, index) : "https://" + host.substring(0, index);
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
        }
        catch (Exception e)
        {

        }
        return null;

    }

    /**
     * A speed above 1024 is divided by 1024 and labelled MB/s, so 2048 gives "2.00MB/s". Exactly
     * 1024 stays "1024KB/s", and 0 gives "".
     */
    public static String formatDownloadSpeed(int speed)
    {
        DecimalFormat format = new DecimalFormat("0.00");
        if (speed > 1024)
            return format.format((float) speed / 1024) + "MB/s";
        else if (speed == 0)
            return "";
        else
            return String.valueOf(speed) + "KB/s";
    }

    /**
     * 将时间间隔（毫秒）格式化为“多久之前”，间隔达到一天时显示日期
     */
    public static String formatIntervalTime(long timeLong)
    {
        // A negative interval returns the R.string.service text plus the R.string.before suffix.
        if (timeLong < 0)
            return getStringWithSuffix(R.string.service);
        String timeStr = "";
        try
        {
            // US symbols keep the decimal point as "." so that Double.parseDouble can read the
            // formatted text back.
            DecimalFormat format = new DecimalFormat("##.0", new DecimalFormatSymbols(Locale.US));
            // The thresholds are 1000 in hour, 60000 in minute, 3600000 in second and 86400000 in
            // day. Each division uses scale 12 with rounding mode 2, which is ROUND_CEILING.
            BigDecimal time = BigDecimal.valueOf(timeLong);
            BigDecimal hour = BigDecimal.valueOf(1000);
            BigDecimal minute = hour.multiply(BigDecimal.valueOf(60));
            BigDecimal second = minute.multiply(BigDecimal.valueOf(60));
            BigDecimal day = second.multiply(BigDecimal.valueOf(24));
            if (time.compareTo(minute) < 0)
            {
                // For times under 60000, the value is divided by 1000 and rounded up, with a floor
                // of 1. For example, 45000 gives 45 followed by the R.string.hour and
                // R.string.before texts.
                int hours = (int) Math.ceil(Double.parseDouble(format.format(time.divide(hour, 12, 2))));
                hours = hours <= 0 ? 1 : hours;
                return AppContent.getInstance().getResources().getString(R.string.from) + hours + getStringWithSuffix(R.string.hour);
            }
            if (time.compareTo(second) < 0)
            {
                // For example, 90000 / 60000 = 1.5, which is formatted as "1.5" and rounded up to
                // 2.
                int minutes = (int) Math.ceil(Double.parseDouble(format.format(time.divide(minute, 12, 2))));
                return AppContent.getInstance().getResources().getString(R.string.from) + minutes + getStringWithSuffix(R.string.minute);
            }
            if (time.compareTo(day) < 0)
            {
                double d = Double.parseDouble(format.format(time.divide(second, 12, 2)));
                int seconds = (int) Math.ceil(d);
                return AppContent.getInstance().getResources().getString(R.string.from) + seconds + getStringWithSuffix(R.string.second);


            }

            //大于1天
            return millToDate(Calendar.getInstance().getTimeInMillis() - timeLong);


        }
        catch (NumberFormatException e)
        {

        }
        // Only reached when parseDouble rejects the formatted number. The result is then "".
        return timeStr;
    }

    /**
     * A publish time later than the current clock gives a negative interval and so the
     * R.string.service text.
     */
    public static String formatTimeIntevalViaPublishTime(long time)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return formatIntervalTime(currentTime - time);
    }

    private static String getStringWithSuffix(int resStr)
    {
        return AppContent.getInstance().getResources().getString(resStr)
                + AppContent.getInstance().getResources().getString(R.string.before);
    }

    /**
     * Pads to at least two digits: 5 gives "05" and 123 gives "123".
     */
    public static String formatTime(long time)
    {
        DecimalFormat format = new DecimalFormat("00");
        return format.format(time);
    }

    /**
     * Unparsable or null input gives 0, so a real 0 and a failure cannot be told apart.
     */
    public static int getInt(String targetStr)
    {
        int tempInt = 0;
        try
        {
            tempInt = Integer.parseInt(targetStr);
        }
        catch (NumberFormatException e)
        {
        }
        return tempInt;
    }


    public static String getQueryFromGameDetailUri(Uri uri)
    {
        String query = uri.getQueryParameter("id");
        if (query != null)
            return query.trim();
        return null;
    }

    public static String getQueryFromGameNameKeyNameUri(Uri uri)
    {
        String query = uri.getQueryParameter("q");
        if (query != null)
            return query.trim();
        return null;
    }


    /**
     * 《游戏名称》啊呀呀啊啊
     */
    public static String findGameName(String title)
    {
        if (isEmptyOrNull(title))
            return "";
        // The greedy groups pick the text between the last 《 and the last 》. For example,
        // "xx《Game》yy" gives "Game". Without a bracket pair, replaceAll leaves the title
        // unchanged.
        String gameName = title.replaceAll(".*《(.*)》.*", "$1");
        return isEmptyOrNull(gameName) ? title : gameName;
    }

    /**
     * reg is a regular expression. Pieces that are not integers are skipped. null is returned for
     * empty input or when every character is a separator.
     */
    public static ArrayList<Integer> split(String str, String reg)
    {
        if (isEmptyOrNull(str) || isEmptyOrNull(reg))
            return null;
        String[] strings = str.split(reg);
        if (strings.length == 0)
            return null;
        ArrayList<Integer> integers = new ArrayList<Integer>();
        for (String s : strings)
        {
            try
            {
                integers.add(Integer.parseInt(s));
            }
            catch (Exception e)
            {

            }

        }
        return integers;
    }

    /**
     * Each id is followed by the separator, including the last one, so [1, 2] with "," gives
     * "1,2,".
     */
    public static String fromatWithSplit(ArrayList<Integer> tagIds, String splitStr)
    {
        if (tagIds == null || tagIds.isEmpty() || isEmptyOrNull(splitStr))
            return null;
        StringBuilder builder = new StringBuilder();
        for (Integer tagId : tagIds)
        {
            builder.append(tagId).append(splitStr);
        }
        return builder.toString();
    }

    /**
     * Values above 100000 become the R.string.really_lots text. Other values are printed with no
     * fraction digits, rounded by DecimalFormat's default half-even mode.
     */
    public static String formatUserIntegral(BigDecimal bigIntegral)
    {
        if (bigIntegral.compareTo(new BigDecimal(100000)) > 0)
        {

            return AppContent.getInstance().getString(R.string.really_lots);
        }
        else
        {
            bigIntegral.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat format = new DecimalFormat("##");
            return format.format(bigIntegral);
        }

    }

    /**
     * excludeRegStr is placed inside character classes, so it must be valid class content. A tag
     * is removed unless its first character is in that set or it is a closing tag for an excluded
     * name. With "b", "<p>x<b>y</b>" becomes "x<b>y</b>".
     */
    public static String filerHtmlTag(String htmlStr, String excludeRegStr)
    {
        if (isEmptyOrNull(htmlStr))
            return null;
        Matcher m;


        Pattern p = Pattern.compile("<[^" + excludeRegStr + "]([^/>" + excludeRegStr + "][^>]*)?>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(htmlStr);

        while (m.find())
        {
            htmlStr = htmlStr.replace(m.group(), "");
        }
        System.out.println("htmlStr: " + htmlStr);
        return htmlStr;
    }

    /**
     * Strips every <...> tag and records where each one stood in the stripped text. Consecutive
     * tags are grouped as pairs in int[2] arrays; a new array starts whenever the slot index is 0
     * or 2. Because earlier tags are already removed, indexOf finds the current one. For example,
     * "a<b>cd</b>e" gives {"acde": [[1, 3]]}. With an odd tag count, the last array keeps 0 in its
     * second slot.
     */
    public static Map<String, List<int[]>> getSpecialTagPositon(String htmlStr)
    {
        if (isEmptyOrNull(htmlStr))
            return null;

        Matcher m;

        Pattern p = Pattern.compile("<([^>]*)>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(htmlStr);

        List<int[]> tagPositionlist = new ArrayList<int[]>();
        int[] result = null;
        int arryOfTagPostionIndex = 0;

        while (m.find())
        {
            if (arryOfTagPostionIndex == 0 || arryOfTagPostionIndex + 1 > 2)
            {
                result = new int[2];
                tagPositionlist.add(result);
                arryOfTagPostionIndex = 0;
            }

            String tag = m.group();
            result[arryOfTagPostionIndex] = htmlStr.indexOf(tag);//存放标签在文本中的位置
            System.out.println("result[i]: " + result[arryOfTagPostionIndex]);
            htmlStr = htmlStr.replaceFirst(Pattern.quote(tag), "");
            arryOfTagPostionIndex++;

        }
        Map<String, List<int[]>> map = new HashMap<String, List<int[]>>();
        map.put(htmlStr, tagPositionlist);
        return map;
    }

    public static String formatUserCheckinCount(int checkCount)
    {
        if (checkCount > 100000)
            return AppContent.getInstance().getString(R.string.really_lots);
        return String.valueOf(checkCount);
    }

    /**
     * Rejects codes 0 to 47 (controls, space and !"#$%&'()*+,-./), 58 to 63 (:;<=>?) and 123 to
     * 255. Digits, codes 64 to 122 and every code above 255, such as CJK ideographs, are accepted.
     */
    public static boolean isValidateChars(String data)
    {
        if (isEmptyOrNull(data))
            return false;
        for (int i = 0; i < data.length(); i++)
        {
            char chara = data.charAt(i);
            boolean upperCase = chara <= 47;
            boolean lowerCase = chara >= 58 && chara <= 63;
            boolean chineseChar1 = chara >= 123 && chara <= 255;
            if (upperCase || lowerCase || chineseChar1)
                return false;
        }
        return true;
    }

    /**
     * Only values above 100000 are capped, so 100000 itself prints in full.
     */
    public static String formatLoveNumber(int loveNumber)
    {
        if (loveNumber > 100000)
            return "99k+";
        return String.valueOf(loveNumber);
    }

    /**
     * Joins the items with the separator between them. An empty array gives null. A null array
     * throws NullPointerException before any check.
     */
    public static String formatWithSperator(String[] gameItems, String splitStr)
    {
        StringBuilder builder = null;
        if (gameItems.length != 0)
        {
            for (String string : gameItems)
            {
                if (builder == null)
                    builder = new StringBuilder();
                else
                    builder.append(splitStr);
                builder.append(string);
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Trims the URL and replaces each space with %20. A null url throws inside the try and yields
     * null.
     */
    public static String convertURL(String url)
    {
        try
        {
            return new String(url.trim().replace(" ", "%20"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Formats a moment 31536000000 ms (365 days) ahead in GMT. The US locale keeps day and month
     * names in English whatever the device locale.
     */
    public static String getNextYearDateTime()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        long systemTime = System.currentTimeMillis();
        long oneYearTime = 60 * 60 * 24 * 365 * 1000L;
        Date seasurfDate = new Date(systemTime + oneYearTime);
        return dateFormat.format(seasurfDate);
    }


    /**
     * Only the text between the first and second "?" is parsed. Each "&" piece is split at "=" and
     * both sides are URL-decoded as UTF-8. A key without a value maps to "", and a repeated key
     * keeps its last value.
     */
    public static Map<String, String> getUrlParameters(String url)
            throws UnsupportedEncodingException
    {
        Map<String, String> params = new HashMap<String, String>();
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1)
        {
            String query = urlParts[1];
            for (String param : query.split("&"))
            {
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = "";
                if (pair.length > 1)
                {
                    value = URLDecoder.decode(pair[1], "UTF-8");
                }
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * The text before the first "|" is stored under "title", and the text after it is parsed as
     * &-separated pairs. For example, "Home|a=1&b=2" gives title=Home, a=1, b=2. A pair named
     * title overwrites the stored title.
     */
    public static Map<String, String> getPageParameters(String query)
            throws UnsupportedEncodingException
    {
        Map<String, String> params = new HashMap<String, String>();
        String[] urlParts = query.split("\\|");

        params.put("title", urlParts[0]);
        if (urlParts.length > 1)
        {
            for (String param : urlParts[1].split("&"))
            {
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = "";
                if (pair.length > 1)
                {
                    value = URLDecoder.decode(pair[1], "UTF-8");
                }
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Returns the input unchanged when it parses below 10000, so "012" stays "012". Values from
     * 10000 up give "9999+", and unparsable or null input gives "0".
     */
    public static String formatReplyNum(String num)
    {
        try
        {
            if (Integer.valueOf(num) >= 10000)
            {
                num = "9999+";
            }
        }
        catch (Exception e)
        {
            num = "0";
        }
        return num;
    }

    public static String formatReplyNum(int replyCount)
    {
        String num = "0";
        try
        {
            if (replyCount >= 10000)
            {
                num = "9999+";
            }
            else
                num = String.valueOf(replyCount);
        }
        catch (Exception e)
        {
        }
        return num;
    }
}
