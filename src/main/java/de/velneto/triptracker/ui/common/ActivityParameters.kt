/*
 * Bundles the display theme, orientation and locale into a Parcelable so they can be passed as an
 * Intent extra under EXTRA_ACTIVITY_PARAMETERS.
 */
package de.velneto.triptracker.ui.common

import android.os.Parcel
import android.os.Parcelable
import de.velneto.triptracker.repository.SettingsRepository
import java.util.Locale

data class ActivityParameters(val theme: SettingsRepository.DisplayTheme,
                              val orientation: SettingsRepository.DisplayOrientation,
                              val locale: Locale) : Parcelable {

    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel: theme name, orientation name, then the locale
     * as a Serializable. Enums travel by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(theme.name)
        parcel.writeString(orientation.name)
        parcel.writeSerializable(locale)
    }

    companion object {

        const val EXTRA_ACTIVITY_PARAMETERS = "activityParameters"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityParameters> {

            // valueOf throws if a parcelled name matches no enum constant, and the !! throws on a
            // null string.
            override fun createFromParcel(parcel: Parcel) = ActivityParameters(
                    SettingsRepository.DisplayTheme.valueOf(parcel.readString()!!),
                    SettingsRepository.DisplayOrientation.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Locale)

            override fun newArray(size: Int) = arrayOfNulls<ActivityParameters>(size)
        }
    }
}
