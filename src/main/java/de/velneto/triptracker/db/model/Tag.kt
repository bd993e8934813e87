package de.velneto.triptracker.db.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity(tableName = Tag.TABLE)
@Parcelize
data class Tag(
    @ColumnInfo(name = COLUMN_ID) @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = COLUMN_NAME)
    var name: String = "",
): Parcelable {
    companion object {
        const val TABLE = "Tag"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
    }
}
