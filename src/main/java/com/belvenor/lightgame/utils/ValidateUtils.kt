package com.belvenor.lightgame.utils

/**
 * Checks of a real name (2 to 15 Chinese characters, a middle dot allowed) and of an 18-digit
 * resident ID number with its check digit.
 */
object ValidateUtils {
    private val NAME = Regex("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$")
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECKS = "10X98765432"

    fun isRealName(name: String): Boolean = NAME.matches(name)

    fun isIdNumber(id: String): Boolean {
        val s = id.uppercase()
        if (!Regex("^\\d{17}[\\dX]$").matches(s)) return false
        val sum = (0 until 17).sumOf { (s[it] - '0') * WEIGHTS[it] }
        return CHECKS[sum % 11] == s[17]
    }
}
