package com.privovio.productionline.template.model.room.converter

import androidx.room.TypeConverter

class ListStringConverter {
    @TypeConverter
    fun fromListToString(data: List<String>?): String {
        // A null list is stored as an empty string.
        return data?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun fromStringToList(value: String): List<String> {
        // An empty string was an empty (or null) list; split would give one empty entry.
        return if (value.isEmpty()) emptyList() else value.split(",")
    }
}
