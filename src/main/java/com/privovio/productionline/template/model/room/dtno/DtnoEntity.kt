/*
 * Caches one JSON payload per dtno number with an expiry time. dtnoNumber is the primary key, so
 * each number has at most one row. toTemplateDtnoData turns the payload back into TemplateDtnoData
 * using a Gson instance the caller supplies.
 */
package com.privovio.productionline.template.model.room.dtno

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.productionline.template.model.repository.dtno.data.TemplateDtnoData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

@Entity(tableName = DtnoEntity.TEMPLATE_DTNO_ENTITY_TABLE_NAME)
data class DtnoEntity(
    @PrimaryKey
    @ColumnInfo(name = "dtno_number")
    val dtnoNumber: Long,

    @ColumnInfo(name = "expired_time")
    val expiredTime: Long,

    @ColumnInfo(name = "dtno_json_string")
    val dtnoJsonString: String
) {
    /**
     * The result is nullable because Gson returns null for an empty string rather than throwing.
     */
    fun toTemplateDtnoData(gson: Gson): TemplateDtnoData? {
        // Malformed JSON falls back to empty data
        return try {
            gson.fromJson(
                this.dtnoJsonString,
                TemplateDtnoData::class.java
            )
        } catch (e: JsonSyntaxException) {
            TemplateDtnoData(null, null)
        } catch (e: JsonParseException) {
            // JsonSyntaxException is a subclass of JsonParseException, so this branch catches the
            // remaining parse failures.
            TemplateDtnoData(null, null)
        }
    }

    companion object {
        const val TEMPLATE_DTNO_ENTITY_TABLE_NAME = "template_dtno_entity_table_name"
    }
}
