/*
 * Stores and reads app settings through Android SharedPreferences, spreading keys over several
 * preference files chosen by each key's prefix. Every setter and getter passes its key through
 * prefixKey and then getPrefs, which maps a prefix such as "account:" to its own file and sends
 * keys without a known prefix to the plain base file. Writes use apply(), so the new value is
 * visible in memory at once while the disk write finishes later. Getters without a default fall
 * back to empty or zero values.
 */
package com.cynelin.shipper.prefs

import android.content.Context
import android.content.SharedPreferences
import com.cynelin.lib.framework.utils.Logger
import com.cynelin.shipper.app.MyApp
import java.util.HashSet

object SharedPrefs {

    /** The one store, as Java callers reach it. */
    @JvmField
    val instance = this

    fun contains(k: String): Boolean {
        // The key itself picks the file, so a prefixed key is looked up only in the file of its
        // own prefix.
        return getPrefs(k).contains(k)
    }

    fun remove(k: String) {
        getPrefs(k).edit().remove(k).apply()
    }

    fun setValue(k: String, value: Any) {
        val prefixKey = prefixKey(k)
        // Only these five types are stored; any other value, such as the Double 1.5, is just
        // logged and nothing is written.
        when (value) {
            is String -> getPrefs(prefixKey).edit().putString(prefixKey, value).apply()
            is Long -> getPrefs(prefixKey).edit().putLong(prefixKey, value).apply()
            is Int -> getPrefs(prefixKey).edit().putInt(prefixKey, value).apply()
            is Boolean -> getPrefs(prefixKey).edit().putBoolean(prefixKey, value).apply()
            is Float -> getPrefs(prefixKey).edit().putFloat(prefixKey, value).apply()
            else -> Logger.log("请输入合法类型参数")
        }
    }

    fun setArrayValue(k: String, value: Set<String>) {
        val prefixKey = prefixKey(k)
        getPrefs(prefixKey).edit().putStringSet(prefixKey, value).apply()
    }

    fun getStringValue(k: String): String? {
        // An absent key yields an empty string here; the two-argument form returns null for an
        // absent key only when null is passed as the default.
        return getStringValue(k, "")
    }

    fun getStringValue(k: String, defValue: String?): String? {
        val prefixKey = prefixKey(k)
        return getPrefs(prefixKey).getString(prefixKey, defValue)
    }

    fun getIntValue(k: String): Int {
        return getIntValue(k, 0)
    }

    fun getIntValue(k: String, defValue: Int): Int {
        val prefixKey = prefixKey(k)
        // Reading a key that was written with another type throws ClassCastException instead of
        // returning the default.
        return getPrefs(prefixKey).getInt(prefixKey, defValue)
    }

    fun getLongValue(k: String): Long {
        return getLongValue(k, 0L)
    }

    fun getLongValue(k: String, defValue: Long): Long {
        val prefixKey = prefixKey(k)
        return getPrefs(prefixKey).getLong(prefixKey, defValue)
    }

    fun getFloatValue(k: String): Float {
        return getFloatValue(k, 0f)
    }

    fun getFloatValue(k: String, defValue: Float): Float {
        val prefixKey = prefixKey(k)
        return getPrefs(prefixKey).getFloat(prefixKey, defValue)
    }

    fun getBooleanValue(k: String): Boolean {
        return getBooleanValue(k, false)
    }

    fun getBooleanValue(k: String, defValue: Boolean): Boolean {
        val prefixKey = prefixKey(k)
        return getPrefs(prefixKey).getBoolean(prefixKey, defValue)
    }

    fun getArrayValue(k: String): Set<String>? {
        return getArrayValue(k, HashSet())
    }

    fun getArrayValue(k: String, defValue: Set<String>?): Set<String>? {
        val prefixKey = prefixKey(k)
        return getPrefs(prefixKey).getStringSet(prefixKey, defValue)
    }

    // Picks the preferences file by the key's prefix
    private fun getPrefs(prefixKey: String): SharedPreferences {
        var prefix = ""
        // The first matching prefix wins; with no match the prefix stays empty, so "token" opens
        // plain "cynelin_sp" while "account:mobile" opens "account:cynelin_sp".
        when {
            prefixKey.startsWith(SpKeys.PREFIX_NORMAL) -> prefix = SpKeys.PREFIX_NORMAL
            prefixKey.startsWith(SpKeys.PREFIX_ACCOUNT_SETTING) -> prefix =
                SpKeys.PREFIX_ACCOUNT_SETTING
            prefixKey.startsWith(SpKeys.PREFIX_BAIDU_TRANCE_SETTING) -> prefix =
                SpKeys.PREFIX_BAIDU_TRANCE_SETTING
        }
        // For example, "baidu_trance:last_location" opens the file "baidu_trance:cynelin_sp".
        return MyApp.app.getSharedPreferences(prefix + SpKeys.SP_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun prefixKey(key: String): String { // 各用户绑定键
        return if (key.contains(SpKeys.BIND_USER)) "" + key else key
    }
}
