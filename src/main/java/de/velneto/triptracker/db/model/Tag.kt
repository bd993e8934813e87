package de.velneto.triptracker.db.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Tag.TABLE)
data class Tag(
    @ColumnInfo(name = COLUMN_ID) @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = COLUMN_NAME)
    var name: String = "",
): Parcelable {
    override fun describeContents() = 0

    /**
     * The fields are written id first, then name, and createFromParcel reads them back in that
     * same order. A null name read back becomes an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel) = Tag(parcel.readLong(), parcel.readString() ?: "")

        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
    }

    companion object {
        const val TABLE = "Tag"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"

        @JvmField val CREATOR: Parcelable.Creator<Tag> = Tag.Creator()
    }
}
