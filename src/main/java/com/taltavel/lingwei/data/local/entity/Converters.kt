/*
 * Room type converter that uses Gson to store a string list as JSON text and read it back.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.TypeConverter
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromStringList(value: List<String>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringList(value: String?): List<String>? {
        // Null or blank column text gives null, not an empty list.
        return value?.takeIf { it.isNotBlank() }?.let {
            // The anonymous TypeToken subclass keeps the List<String> element type for Gson.
            val listType = object : TypeToken<List<String>>() {}.type
            gson.fromJson(it, listType)
        }
    }
}
