/*
 * Prints the weekday helper's result for one fixed date string to standard output.
 */
package com.belvenor.lightgame;

import com.belvenor.lightgame.utils.JsonUtils;

public class DateDemo {
    public static void main(String[] args) {

        System.out.println(JsonUtils.helper.getWeekday("2020-04-21"));
    }
}
