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
        return value.split(",")
    }
}
