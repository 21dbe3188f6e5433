/*
 * Keeps account data and one-off UI flags in the private "account" SharedPreferences file, behind
 * a single lazily built instance. Each typed getter and setter maps to one fixed key, and every
 * write commits synchronously through one shared editor. Numbers and timestamps are stored as
 * strings, and "cleared" string values are written as "" rather than removed.
 */
package com.belvenor.lightgame.utils

import android.content.Context

class SharedPrefUtils {
    /**
     * These strings are the stored key names; renaming one makes earlier saved values unreadable.
     */
    private val keyToken = "TOKEN"
    private val keyRefreshToken = "REFRESH_TOKEN"
    private val keyIsFirst = "IS_FIRST"
    private val keyIsFirstOpen = "KEY_IS_FIRST_OPEN"
    private val keyCloseBroadCastDate = "KEY_CLOSE_BROAD_CAST_DATE"
    private val keyFirstShowIndexAdDate = "KEY_FIRST_SHOW_INDEX_AD_DATE"
    private val keyLevelId = "KEY_LEVEL_ID"
    private val keyWithdrawStatus = "KEY_WITHDRAW_STATUS"
    private val keyIsClickMakeMoney = "KEY_IS_CLICK_MAKE_MONEY"
    private val keyNotShowSingleRecommend = "KEY_NOT_SHOW_SINGLE_RECOMMEND"
    private val keyNotShowMultipleRecommend = "KEY_NOT_SHOW_MULTIPLE_RECOMMEND"
    private val keyIsAgreeAgreement = "KEY_IS_AGREE_AGREEMENT"
    private val keyIsNightMode = "KEY_IS_NIGHT_MODE"

    /**
     * JsonUtils.getContext() must be ready before the first getInstance() call, since the file is
     * opened when the instance is built.
     */
    private val accountSp = JsonUtils.getContext().getSharedPreferences("account", Context.MODE_PRIVATE)
    /**
     * One editor is reused for every write, and each put commits immediately.
     */
    private val editor = accountSp.edit()

    /**
     * A missing token reads as "", not null, because of the one-argument getString default.
     */
    fun getToken(): String? {
        return getString(keyToken)
    }

    fun putToken(token: String) {
        putString(keyToken, token)
    }

    fun getRefreshToken(): String? {
        return getString(keyRefreshToken)
    }

    fun putRefreshToken(refreshToken: String) {
        putString(keyRefreshToken, refreshToken)
    }

    /**
     * Reads true until setFirst(false) has been stored.
     */
    fun isFirst(): Boolean {
        return getBoolean(keyIsFirst, true)
    }

    fun setFirst(value: Boolean) {
        putBoolean(keyIsFirst, value)
    }

    fun isFirstOpen(): Boolean {
        return getBoolean(keyIsFirstOpen, true)
    }

    fun setFirstOpen(value: Boolean) {
        putBoolean(keyIsFirstOpen, value)
    }

    fun getCloseBroadCastDate(): String? {
        return getString(keyCloseBroadCastDate, "")
    }

    /**
     * Stores the current epoch milliseconds as a decimal string; before any call, the getter
     * returns "", so callers must check for empty before parsing it as a number.
     */
    fun setCloseBroadCastDate() {
        putString(keyCloseBroadCastDate, System.currentTimeMillis().toString())
    }

    fun getFirstShowIndexAdDate(): String? {
        return getString(keyFirstShowIndexAdDate, "")
    }

    fun setFirstShowIndexAdDate() {
        putString(keyFirstShowIndexAdDate, System.currentTimeMillis().toString())
    }

    fun getLevelId(): String? {
        return getString(keyLevelId, "")
    }

    /**
     * For example, setLevelId(12) stores "12". Never-set and cleared both read back as "".
     */
    fun setLevelId(id: Int) {
        putString(keyLevelId, id.toString())
    }

    fun clearLevelId() {
        putString(keyLevelId, "")
    }

    fun getWithdrawStatus(): String? {
        return getString(keyWithdrawStatus, "")
    }

    fun setWithdrawStatus(id: Int) {
        putString(keyWithdrawStatus, id.toString())
    }

    fun clearWithdrawStatus() {
        putString(keyWithdrawStatus, "")
    }

    /**
     * Defaults to false; setClickMakeMoney writes true and clearClickMakeMoney writes false.
     */
    fun isClickMakeMoney(): Boolean {
        return getBoolean(keyIsClickMakeMoney, false)
    }

    fun setClickMakeMoney() {
        putBoolean(keyIsClickMakeMoney, true)
    }

    fun clearClickMakeMoney() {
        putBoolean(keyIsClickMakeMoney, false)
    }

    fun isNotShowSingleRecommend(): Boolean {
        return getBoolean(keyNotShowSingleRecommend, false)
    }

    fun setNotShowSingleRecommend() {
        putBoolean(keyNotShowSingleRecommend, true)
    }

    fun clearNotShowSingleRecommend() {
        putBoolean(keyNotShowSingleRecommend, false)
    }

    fun isNotShowMultipleRecommend(): Boolean {
        return getBoolean(keyNotShowMultipleRecommend, false)
    }

    fun setNotShowMultipleRecommend() {
        putBoolean(keyNotShowMultipleRecommend, true)
    }

    fun clearNotShowMultipleRecommend() {
        putBoolean(keyNotShowMultipleRecommend, false)
    }

    fun isAgreeAgreement(): Boolean {
        return getBoolean(keyIsAgreeAgreement, false)
    }

    fun setAgreeAgreement() {
        putBoolean(keyIsAgreeAgreement, true)
    }

    fun isNightMode(): Boolean {
        return getBoolean(keyIsNightMode, false)
    }

    fun setNightMode(isNight: Boolean) {
        return putBoolean(keyIsNightMode, isNight)
    }

    fun getString(key: String): String? {
        return accountSp.getString(key, "")
    }

    fun getString(key: String, defValue: String): String? {
        return accountSp.getString(key, defValue)
    }

    /**
     * commit() blocks the calling thread until the write finishes, and its Boolean result is
     * ignored.
     */
    fun putString(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return accountSp.getBoolean(key, defValue)
    }

    /**
     * The JVM initializes INSTANCE once, on first access, under its class-initialization lock, and
     * the preferences file is opened at that moment.
     */
    private object Loader {
        val INSTANCE = SharedPrefUtils()
    }

    companion object {
        fun getInstance() = Loader.INSTANCE

        /**
         * Same object as getInstance(), exposed as static fields for Java. Because these fields
         * are set when the companion initializes, touching any companion member builds the
         * instance.
         */
        @JvmField val instance = Loader.INSTANCE
        @JvmField val helper = Loader.INSTANCE
    }
}
