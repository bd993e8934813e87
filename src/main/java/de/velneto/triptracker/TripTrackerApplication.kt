package de.velneto.triptracker

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import de.velneto.triptracker.db.TripTrackerDatabase
import de.velneto.triptracker.service.location.LocationProvider
import de.velneto.triptracker.service.location.LocationProviderGps
import de.velneto.triptracker.service.location.LocationProviderNull
import de.velneto.triptracker.service.recorder.TrackRecorder
import de.velneto.triptracker.util.NotificationUtil
import de.velneto.triptracker.util.StyleUtil

/**
 * Holds the app-wide database, location provider and track recorder.
 */
class TripTrackerApplication : Application() {
    companion object {
        private const val DATABASE_NAME = "triptracker.db"

        /**
         * Set in onCreate, before any activity, service or receiver is created. The JVM getter is
         * renamed so it does not clash with getInstance().
         */
        @get:JvmName("instanceValue")
        lateinit var instance: TripTrackerApplication
            private set

        fun getInstance(): TripTrackerApplication = instance
    }

    private var database: TripTrackerDatabase? = null
    private var defaultTypeface: Typeface? = null

    val tripTrackerDatabase: TripTrackerDatabase
        get() = openDatabase()

    /**
     * The demo build replays a track through the null provider (see TripTrackerService).
     */
    val locationProvider: LocationProvider by lazy {
        if (BuildConfig.DEMO) LocationProviderNull() else LocationProviderGps()
    }

    val trackRecorder: TrackRecorder by lazy { TrackRecorder(this, tripTrackerDatabase, locationProvider) }

    /**
     * A VIEW/SEND intent with a track file, handed on to the map; the map clears it once loaded.
     */
    var launchIntent: Intent? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        NotificationUtil.createNotificationChannels(this)
    }

    /**
     * Builds the database on the first call; later calls return the same instance.
     */
    @Synchronized
    fun openDatabase(): TripTrackerDatabase {
        return database ?: TripTrackerDatabase.databaseBuilder(this, DATABASE_NAME).build().also { database = it }
    }

    /**
     * Takes the font of the theme's text appearance, used where views can't be styled (charts).
     */
    fun initDefaultTypeface(context: Context) {
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.textAppearance, typedValue, true)) {
            defaultTypeface = StyleUtil.getTypeface(context, typedValue.resourceId)
        }
    }

    fun getDefaultTypeface(): Typeface = defaultTypeface ?: Typeface.DEFAULT
}
