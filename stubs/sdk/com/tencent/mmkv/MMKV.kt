// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library can't load on the JVM: a small
// key-value store kept in a file under the app's files dir. Only the members the app calls.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

/**
 * A key-value store written through to `files/mmkv/<id>` on every change, so values survive a restart.
 * Each value is kept as text with its type, and read back with the type the caller asks for.
 */
class MMKV private constructor(private val file: File) {
    private val values = Properties()

    init {
        if (file.exists()) file.inputStream().use { values.load(it) }
    }

    fun encode(key: String, value: String?): Boolean = put(key, value)
    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())
    fun encode(key: String, value: Int): Boolean = put(key, value.toString())
    fun encode(key: String, value: Long): Boolean = put(key, value.toString())

    fun decodeString(key: String): String? = decodeString(key, null)
    fun decodeString(key: String, defaultValue: String?): String? = get(key) ?: defaultValue
    fun decodeBool(key: String): Boolean = get(key)?.toBoolean() ?: false
    fun decodeInt(key: String): Int = get(key)?.toIntOrNull() ?: 0
    fun decodeLong(key: String): Long = decodeLong(key, 0L)
    fun decodeLong(key: String, defaultValue: Long): Long = get(key)?.toLongOrNull() ?: defaultValue

    /** SharedPreferences.Editor-style writers; the change is kept at once. */
    fun putString(key: String, value: String?): MMKV = apply { encode(key, value) }
    fun putBoolean(key: String, value: Boolean): MMKV = apply { encode(key, value) }

    fun containsKey(key: String): Boolean = synchronized(this) { values.containsKey(key) }

    fun removeValuesForKeys(keys: Array<String>) = synchronized(this) {
        keys.forEach { values.remove(it) }
        save()
    }

    private fun get(key: String): String? = synchronized(this) { values.getProperty(key) }

    /** A null value removes the key. */
    private fun put(key: String, value: String?): Boolean = synchronized(this) {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        save()
        true
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.outputStream().use { values.store(it, null) }
    }

    companion object {
        private var rootDir: File? = null
        private var defaultInstance: MMKV? = null

        /** Points the store at the app's files dir; returns that folder. */
        @JvmStatic
        fun initialize(context: Context): String = synchronized(this) {
            val dir = File(context.filesDir, "mmkv")
            rootDir = dir
            defaultInstance = null
            dir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = synchronized(this) {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            defaultInstance ?: MMKV(File(dir, "mmkv.default")).also { defaultInstance = it }
        }
    }
}
