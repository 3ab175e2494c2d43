/*
 * Room table row for one use record, keyed by guid and stored in the user_id column, which can
 * also be passed between Android components as a Parcelable. The DAO inserts with REPLACE, so
 * inserting an existing guid overwrites that row instead of adding another.
 */
package com.privovio.productionline.template.model.room.userecord

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 使用紀錄實體
 *
 * @param guid guid
 */
@Entity(tableName = UseRecordEntity.TEMPLATE_USE_RECORD_ENTITY_TABLE_NAME)
data class UseRecordEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val guid: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The DAO's query repeats this table name as a literal, so renaming it means changing both
         * places.
         */
        const val TEMPLATE_USE_RECORD_ENTITY_TABLE_NAME = "template_use_record_entity_table_name"

        @JvmField
        val CREATOR: Parcelable.Creator<UseRecordEntity> = object : Parcelable.Creator<UseRecordEntity> {
            override fun createFromParcel(parcel: Parcel): UseRecordEntity {
                return UseRecordEntity(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UseRecordEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
