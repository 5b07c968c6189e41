/*
 * Holds mutable static size settings for the wheel picker: item spacing, wheel height, text sizes
 * and button dimensions. Any class may read or change them at runtime.
 */
package com.brilavia;

public class GlobalData {

    // 一个item的大小，不是字体大小；和单位无关；取决于分辨率
    public static int WHEEL_ITEM_SPACE = 25;
    // 滚轮控件的高度
    public static int WHEEL_HEIGHT = 256;

    // 取消、确定按钮的文字大小
    public static int WHEEL_OK_BUTTON_TEXT_SIZE = 16;
    // 滚轮的文字大小
    public static int WHEEL_TEXT_SIZE = 28;
    // 滚轮中间线的文字大小
    public static int WHEEL_TIG_TEXT_SIZE = 24;
    // 按钮的宽度
    public static int WHEEL_OK_BUTTON_WIDTH = 100;
    // 按钮的高度
    public static int WHEEL_OK_BUTTON_HEIGHT = 55;

}
