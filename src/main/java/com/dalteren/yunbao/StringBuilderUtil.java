/*
 * Returns a new StringBuilder seeded with the given string, ready for chained appends.
 */
package com.dalteren.yunbao;

public class StringBuilderUtil {
    /**
     * 开始一个字符串构造
     * @param str 字符串
     */
    public static StringBuilder startBuilder(String str) {
        StringBuilder tmpBuilder = new StringBuilder().append(str);
        return tmpBuilder;
    }
}
