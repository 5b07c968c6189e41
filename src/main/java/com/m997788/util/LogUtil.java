/*
 * Wraps Android's Log so that each level writes only while the static IS_DEBUG switch is on,
 * tagging lines with the source file and line of the calling code. Messages pass through splitStr,
 * which cuts them into chunks of at most 3072 characters, each logged as its own entry. json()
 * first reindents JSON text with formatJson and then logs it at error level.
 */
package com.m997788.util;

import android.util.Log;

public class LogUtil {
    private final static int MAX_LENGTH = 3072;
    public static  boolean IS_DEBUG = false;

    public static String getTAG() {
        StringBuilder log = new StringBuilder();


        // 获得线程运行栈
        StackTraceElement[] ApStack = Thread.currentThread().getStackTrace();
        if (ApStack == null) {
            return "";
        }
        // 循环找到最近的一个运行栈
        for (StackTraceElement item : ApStack) {
            // 该栈不是native，则输出
            if (!item.isNativeMethod()
                    && !item.getClassName().equals(Thread.class.getName())
                    && !item.getClassName().equals(LogUtil.class.getName())) {
                log.append("(").append(item.getFileName()).append(":")
                        .append(item.getLineNumber()).append(")");
                break;
            }
        }
        return log.toString();
    }

    public static synchronized void e(String msg) {
        if (IS_DEBUG){
            for (String s : splitStr(msg)) {
                Log.e(getTAG(), s);
            }
        }
    }

    public static void d(String msg) {
        if (IS_DEBUG){

            for (String s : splitStr(msg)) {
                Log.d(getTAG(), s);
            }
        }
    }

    public static void w(String msg) {

        if (IS_DEBUG){

            for (String s : splitStr(msg)) {
                Log.w(getTAG(), s);
            }
        }
    }

    public static void i(String msg) {
        if (IS_DEBUG){
            for (String s : splitStr(msg)) {
                Log.i(getTAG(), s);
            }
        }
    }

    public static void json(String jsonStr) {
        if (IS_DEBUG) {
            // The tag is taken before formatting so the catch block can still log under it if
            // formatting throws.
            String mLogTag = getTAG();
            try {
                String message = formatJson(jsonStr);
                for (String s : splitStr(message)) {
                    Log.e(getTAG(), s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(mLogTag, e.toString());
            }
        }
    }

    private static String[] splitStr(String msg) {
        int len = msg.length();
        // For a 7000-character message, count is 2, so three chunks are made: 0–3072, 3072–6144
        // and 6144–7000; an empty message gives one empty chunk.
        int count = len / MAX_LENGTH;
        String[] temp = new String[count + 1];
        int index = 0;
        for (int i = 0; i < temp.length; i++) {
            if ((index + MAX_LENGTH) < len) {
                temp[i] = msg.substring(index, index + MAX_LENGTH);
                index += MAX_LENGTH;
            } else {
                temp[i] = msg.substring(index, len);
                index += (len - index);
            }
        }
        return temp;
    }

    /**
     * 格式化json字符串
     *
     * @return String
     */
    @SuppressWarnings("incomplete-switch")
    private static String formatJson(String jsonStr) {
        // Null or empty input returns an empty string.
        if (null == jsonStr || "".equals(jsonStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        boolean isInQuotationMarks = false;
        // A single pass that copies every character, including existing whitespace, and adds a
        // newline and tabs after '{', '[' and ',' and before '}', ']' when outside a string.
        // {"a":1,"b":[2]} becomes "{", tab "a":1, tab "b":[, two tabs 2, tab "]", then "}" on
        // separate lines.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '"':
                    // A quote directly after a backslash is escaped text and does not end the
                    // string.
                    if (last != '\\') {
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        addIndentBlank(sb, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent--;
                        addIndentBlank(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 添加缩进(tab)
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
