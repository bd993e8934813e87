/*
 * Keeps the app's user settings in the default SharedPreferences and mirrors them into LiveData
 * fields that the rest of the app observes. The companion's get creates one instance lazily, and
 * that instance reads every preference key, stored value and default from app resources at
 * construction. Setters only write to SharedPreferences. The registered change listeners then call
 * updatePreferences, which re-reads the settings and pushes them into the LiveData fields: by
 * setValue on the main thread, by postValue elsewhere. Loaders turn stored strings into enums and
 * fall back to a fixed entry when the stored string matches none of the known values.
 */
package de.velneto.triptracker.repository

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.ui.map.MapType
import java.util.logging.Logger

/**
 * Acts as a change listener itself and also holds a lambda listener. Both are registered in init
 * and both lead to updatePreferences, so a write from any setter ends up refreshing the mirrored
 * LiveData fields.
 */
class SettingsRepository private constructor(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Set once by get and kept for the life of the process. The constructor is private, so get
         * is the only way to obtain the repository.
         */
        private var instance: SettingsRepository? = null
        private val LOGGER: Logger = Logger.getLogger("SettingsRepository")

        @Synchronized
        operator fun get(context: Context = TripTrackerApplication.instance): SettingsRepository {
            if (instance == null) {
                instance = SettingsRepository(context.applicationContext)
            }

            return instance!!
        }
    }

    /**
     * Keys, stored values and defaults are resolved from resources once. Loaders compare the
     * stored string against these values, so changing a value resource leaves earlier stored
     * settings unmatched. Those settings then fall to the loader's else branch; for example, a
     * stored unit string that matches none of the three values loads as METRICAL.
     */
    private val PREFS_UNITS_DISTANCE_SPEED = context.getString(R.string.settings_units_distance_speed_key)
    private val PREFS_UNITS_DISTANCE_SPEED_DEFAULT = context.getString(R.string.settings_units_distance_speed_value_default)
    private val PREFS_UNITS_DISTANCE_SPEED_METRICAL = context.getString(R.string.settings_units_distance_speed_value_metrical)
    private val PREFS_UNITS_DISTANCE_SPEED_IMPERIAL = context.getString(R.string.settings_units_distance_speed_value_imperial)
    private val PREFS_UNITS_DISTANCE_SPEED_NAUTICAL = context.getString(R.string.settings_units_distance_speed_value_nautical)

    private val PREFS_COORINDATE_FORMAT = context.getString(R.string.settings_coordinate_format_key)
    private val PREFS_COORINDATE_FORMAT_DEFAULT = context.getString(R.string.settings_coordinate_format_value_default)
    private val PREFS_COORINDATE_FORMAT_DEGREES_MINUTES_SECONDS = context.getString(R.string.settings_coordinate_format_value_degrees_minutes_seconds)
    private val PREFS_COORINDATE_FORMAT_DEGREES_MINUTES = context.getString(R.string.settings_coordinate_format_value_degrees_minutes)
    private val PREFS_COORINDATE_FORMAT_DEGREES = context.getString(R.string.settings_coordinate_format_value_degrees)

    private val PREFS_USE_MAGNETIC_COMPASS = context.getString(R.string.settings_compass_use_magnetic_key)
    /**
     * Boolean defaults like this one are used only when the key has never been written.
     */
    private val PREFS_USE_MAGNETIC_COMPASS_DEFAULT = context.resources.getBoolean(R.bool.settings_compass_use_magnetic_value_default)

    private val PREFS_DISPLAY_THEME = context.getString(R.string.settings_display_theme_key)
    private val PREFS_DISPLAY_THEME_DEFAULT = context.getString(R.string.settings_display_theme_value_default)
    private val PREFS_DISPLAY_THEME_LIGHT = context.getString(R.string.settings_display_theme_value_light)
    private val PREFS_DISPLAY_THEME_DARK = context.getString(R.string.settings_display_theme_value_dark)
    private val PREFS_DISPLAY_THEME_BLACK = context.getString(R.string.settings_display_theme_value_black)
    private val PREFS_DISPLAY_THEME_DAYNIGHT = context.getString(R.string.settings_display_theme_value_daynight)

    private val PREFS_DISPLAY_KEEP_DISPLAY_ON = context.getString(R.string.settings_display_keep_display_on_key)
    private val PREFS_DISPLAY_KEEP_DISPLAY_ON_DEFAULT = context.getResources().getBoolean(R.bool.settings_display_keep_display_on_value_default)

    private val PREFS_DISPLAY_DISABLE_LOCKSCREEN = context.getString(R.string.settings_display_disable_lockscreen_key)
    private val PREFS_DISPLAY_DISABLE_LOCKSCREEN_DEFAULT = context.getResources().getBoolean(R.bool.settings_display_disable_lockscreen_value_default)

    private val PREFS_MAP_USE_LARGE_CONTROLS = context.getString(R.string.settings_map_use_large_controls_key)
    private val PREFS_MAP_USE_LARGE_CONTROLS_DEFAULT = context.getResources().getBoolean(R.bool.settings_map_use_large_controls_value_default)

    private val PREFS_MAP_TYPE = context.getString(R.string.settings_map_type_key)
    private val PREFS_MAP_TYPE_DEFAULT = context.getString(R.string.settings_map_type_value_default)
    private val PREFS_MAP_TYPE_GOOGLE_ROADMAP = context.getString(R.string.settings_map_type_value_google_roadmap)
    private val PREFS_MAP_TYPE_GOOGLE_HYBRID = context.getString(R.string.settings_map_type_value_google_hybrid)
    private val PREFS_MAP_TYPE_GOOGLE_TERRAIN = context.getString(R.string.settings_map_type_value_google_terrain)
    private val PREFS_MAP_TYPE_GOOGLE_SATELLITE = context.getString(R.string.settings_map_type_value_google_satellite)
    private val PREFS_MAP_TYPE_OSM = context.getString(R.string.settings_map_type_value_osm)
    private val PREFS_MAP_TYPE_OCM = context.getString(R.string.settings_map_type_value_ocm)
    private val PREFS_MAP_TYPE_MAPSFORGE_ELEVATE = context.getString(R.string.settings_map_type_value_mapsforge_elevate)
    private val PREFS_MAP_TYPE_MAPSFORGE_ELEMENTS = context.getString(R.string.settings_map_type_value_mapsforge_elements)
    private val PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST = context.getString(R.string.settings_map_type_value_mapsforge_high_contrast)
    private val PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST_INVERSE = context.getString(R.string.settings_map_type_value_mapsforge_high_contrast_inverse)
    private val PREFS_MAP_TYPE_VTM_HIGH_CONTRAST = context.getString(R.string.settings_map_type_value_vtm_high_contrast)
    private val PREFS_MAP_TYPE_VTM_ROADMAP = context.getString(R.string.settings_map_type_value_vtm_roadmap)

    private val PREFS_SHARE_MAP_TYPE = context.getString(R.string.settings_share_map_type_key)

    private val PREFS_SHARE_MAP_TRACK_COLOR = context.getString(R.string.settings_share_map_track_color_key)
    /**
     * Integer default handed to prefs.getInt for a key that is absent.
     */
    private val PREFS_SHARE_MAP_TRACK_COLOR_DEFAULT = context.resources.getInteger(R.integer.settings_share_map_track_color_value_default)

    private val PREFS_MAP_CURRENT_LOCATION_COLOR = context.getString(R.string.settings_map_current_location_color_key)
    private val PREFS_MAP_CURRENT_LOCATION_COLOR_DEFAULT = context.resources.getInteger(R.integer.settings_map_current_location_color_value_default)

    private val PREFS_MAP_TRACK_COLOR = context.getString(R.string.settings_map_track_color_key)

    private val PREFS_DISPLAY_ORIENTATION = context.getString(R.string.settings_display_orientation_key)
    private val PREFS_DISPLAY_ORIENTATION_DEFAULT = context.getString(R.string.settings_display_orientation_value_default)
    private val PREFS_DISPLAY_ORIENTATION_AUTO = context.getString(R.string.settings_display_orientation_value_auto)
    private val PREFS_DISPLAY_ORIENTATION_PORTRAIT = context.getString(R.string.settings_display_orientation_value_portrait)
    private val PREFS_DISPLAY_ORIENTATION_LANDSCAPE = context.getString(R.string.settings_display_orientation_value_landscape)

    private val PREFS_USE_VECTOR_TILE_MAP = context.getString(R.string.debug_use_vector_tile_map_key)

    /**
     * A literal key, unlike the others, which come from resources.
     */
    private val PREFS_ENABLE_DEBUGGING = "enable_debugging"

    /**
     * Held in a field, so the function object registered in init stays referenced by the
     * repository for as long as the repository exists.
     */
    private val listener: (SharedPreferences, String) -> Unit = { _, _ -> updatePreferences() }

    /**
     * Must stay declared above init. Properties and init blocks run in declaration order, so
     * moving init above prefs or the LiveData fields would make updatePreferences touch fields
     * that are not yet initialized.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Filled by updatePreferences at construction and after every preference change. LiveData
     * notifies on each set even when the value is equal, so observers hear about every mirrored
     * field whenever any key changes.
     */
    val distanceSpeedUnits: MutableLiveData<DistanceSpeedUnits> = MutableLiveData()
    val coordinateFormat: MutableLiveData<CoordinateFormat> = MutableLiveData()
    val displayTheme: MutableLiveData<DisplayTheme> = MutableLiveData()
    val displayOrientation: MutableLiveData<DisplayOrientation> = MutableLiveData()
    val disableLockScreen: MutableLiveData<Boolean> = MutableLiveData()
    val keepDisplayOn: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Setting this field from outside also writes the preference. Setting any other LiveData here
     * only changes it until the next updatePreferences overwrites it with the stored value.
     */
    val useMagneticCompass: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            // The write changes prefs, which fires updatePreferences, which sets this LiveData
            // again. The check against the stored value in setUseMagneticCompass ends that cycle.
            setUseMagneticCompass(value == true)
        }

        // The posted value reaches observers later on the main thread, but the preference write
        // below runs at once on the calling thread. The stored value can therefore change before
        // observers see the posted value.
        override fun postValue(value: Boolean?) {
            super.postValue(value)
            setUseMagneticCompass(value == true)
        }
    }
    val mapCurrentLocationColor: MutableLiveData<Int> = MutableLiveData()
    val mapType: MutableLiveData<MapType> = MutableLiveData()
    val mapTypeShare: MutableLiveData<MapType> = MutableLiveData()
    val mapUseLargeControls = MutableLiveData<Boolean>()

    val enableDebugging: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Both registrations route to updatePreferences, and both ignore which key changed.
        prefs.registerOnSharedPreferenceChangeListener(listener)

        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)

        // Fills the LiveData before get returns. If get runs off the main thread, the values
        // arrive later through postValue, so an early observer may briefly see null.
        updatePreferences()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        updatePreferences()
    }

    /**
     * Reloads eleven settings on every call. mapTypeShare, shareMapType and shareMapTrackColor are
     * not refreshed here.
     */
    private fun updatePreferences() {
        // Set directly on the main thread, otherwise post to it
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // LiveData.setValue delivers synchronously but throws when called off the main thread,
            // which is why the two branches exist.
            distanceSpeedUnits.setValue(loadDistanceSpeedUnits())
            coordinateFormat.setValue(loadCoordinateFormat())
            displayTheme.setValue(loadDisplayTheme())
            keepDisplayOn.setValue(isKeepDisplayOn)
            disableLockScreen.setValue(isDisableLockScreen)
            mapType.setValue(loadMapType())
            enableDebugging.setValue(isEnableDebugging)
            useMagneticCompass.setValue(isUseMagneticCompass)
            displayOrientation.setValue(loadDisplayOrientation())
            mapCurrentLocationColor.setValue(loadMapCurrentLocationColor())
            mapUseLargeControls.setValue(isUseLargeMapControls)
        } else {
            // postValue keeps only the latest pending value per field, so several quick changes
            // from a background thread may reach observers as a single update.
            distanceSpeedUnits.postValue(loadDistanceSpeedUnits())
            coordinateFormat.postValue(loadCoordinateFormat())
            displayTheme.postValue(loadDisplayTheme())
            keepDisplayOn.postValue(isKeepDisplayOn)
            disableLockScreen.postValue(isDisableLockScreen)
            mapType.postValue(loadMapType())
            enableDebugging.postValue(isEnableDebugging)
            // Goes through the overridden postValue. Because the value just came from prefs, the
            // stored-value check returns without writing.
            useMagneticCompass.postValue(isUseMagneticCompass)
            displayOrientation.postValue(loadDisplayOrientation())
            mapCurrentLocationColor.postValue(loadMapCurrentLocationColor())
            mapUseLargeControls.postValue(isUseLargeMapControls)
        }
    }

    /**
     * A missing key uses the resource default string. If that default matches none of the three
     * values, the result is METRICAL.
     */
    private fun loadDistanceSpeedUnits(): DistanceSpeedUnits {
        return when (prefs.getString(PREFS_UNITS_DISTANCE_SPEED, null) ?: PREFS_UNITS_DISTANCE_SPEED_DEFAULT) {
            PREFS_UNITS_DISTANCE_SPEED_METRICAL -> DistanceSpeedUnits.METRICAL
            PREFS_UNITS_DISTANCE_SPEED_IMPERIAL -> DistanceSpeedUnits.IMPERIAL
            PREFS_UNITS_DISTANCE_SPEED_NAUTICAL -> DistanceSpeedUnits.NAUTICAL 
            else -> DistanceSpeedUnits.METRICAL
        }
    }

    /**
     * Only writes the preference. distanceSpeedUnits changes afterwards through the change
     * listener, not here. This setter has no early return, unlike the theme, orientation and
     * map-type setters.
     */
    fun setDistanceSpeedUnits(distanceSpeedUnits: DistanceSpeedUnits) {
        // The core-ktx edit applies asynchronously by default, so the in-memory value changes at
        // once while the disk write happens in the background.
        prefs.edit {
            putString(PREFS_UNITS_DISTANCE_SPEED,
                when (distanceSpeedUnits) {
                    DistanceSpeedUnits.METRICAL -> PREFS_UNITS_DISTANCE_SPEED_METRICAL
                    DistanceSpeedUnits.IMPERIAL -> PREFS_UNITS_DISTANCE_SPEED_IMPERIAL
                    DistanceSpeedUnits.NAUTICAL -> PREFS_UNITS_DISTANCE_SPEED_NAUTICAL 
                })
        }
    }

    /**
     * Public, and reads prefs directly. A caller gets the current stored format even while a
     * posted LiveData value is still pending.
     */
    fun loadCoordinateFormat(): CoordinateFormat {
        val prefsValue = prefs.getString(PREFS_COORINDATE_FORMAT, null) ?: PREFS_COORINDATE_FORMAT_DEFAULT
        return when (prefsValue) {
            PREFS_COORINDATE_FORMAT_DEGREES_MINUTES_SECONDS -> CoordinateFormat.DEGREES_MINUTES_SECONDS
            PREFS_COORINDATE_FORMAT_DEGREES_MINUTES -> CoordinateFormat.DEGREES_MINUTES
            PREFS_COORINDATE_FORMAT_DEGREES -> CoordinateFormat.DEGREES
            else -> CoordinateFormat.DEGREES_MINUTES_SECONDS
        }
    }

    /**
     * The when is used as an expression, so it must be exhaustive. Adding a CoordinateFormat entry
     * fails to compile until a stored string is mapped here.
     */
    fun setCoordinateFormat(format: CoordinateFormat) {
        prefs.edit {
            putString(PREFS_COORINDATE_FORMAT,
                when (format) {
                    CoordinateFormat.DEGREES_MINUTES_SECONDS -> PREFS_COORINDATE_FORMAT_DEGREES_MINUTES_SECONDS
                    CoordinateFormat.DEGREES_MINUTES -> PREFS_COORINDATE_FORMAT_DEGREES_MINUTES
                    CoordinateFormat.DEGREES -> PREFS_COORINDATE_FORMAT_DEGREES 
                })
        }
    }

    /**
     * Any stored string other than the light, black or day-night values yields LIGHT, as does a
     * missing key whose default matches none of them.
     */
    private fun loadDisplayTheme(): DisplayTheme {
        val prefsValue = prefs.getString(PREFS_DISPLAY_THEME, null) ?: PREFS_DISPLAY_THEME_DEFAULT
        return when (prefsValue) {
            PREFS_DISPLAY_THEME_LIGHT -> DisplayTheme.LIGHT
            PREFS_DISPLAY_THEME_BLACK -> DisplayTheme.BLACK
            PREFS_DISPLAY_THEME_DAYNIGHT -> DisplayTheme.DAY_NIGHT
            else -> DisplayTheme.LIGHT
        }
    }

    /**
     * The guard compares against the LiveData, not prefs. For example, with BLACK both stored and
     * mirrored, calling with BLACK returns without editing, so no listener fires.
     */
    fun setDisplayTheme(displayTheme: DisplayTheme) {
        if (displayTheme == this.displayTheme.value) {
            return
        }

        val prefsValue = when (displayTheme) {
            DisplayTheme.LIGHT -> PREFS_DISPLAY_THEME_LIGHT
            DisplayTheme.BLACK -> PREFS_DISPLAY_THEME_BLACK
            DisplayTheme.DAY_NIGHT -> PREFS_DISPLAY_THEME_DAYNIGHT
        }

        prefs.edit {
            putString(PREFS_DISPLAY_THEME, prefsValue)
        }
    }

    /**
     * Missing or unmatched values load as AUTO.
     */
    private fun loadDisplayOrientation(): DisplayOrientation {
        val prefsValue = prefs.getString(PREFS_DISPLAY_ORIENTATION, null) ?: PREFS_DISPLAY_ORIENTATION_DEFAULT
        return when (prefsValue) {
            PREFS_DISPLAY_ORIENTATION_AUTO -> DisplayOrientation.AUTO
            PREFS_DISPLAY_ORIENTATION_PORTRAIT -> DisplayOrientation.PORTRAIT
            PREFS_DISPLAY_ORIENTATION_LANDSCAPE -> DisplayOrientation.LANDSCAPE
            else -> DisplayOrientation.AUTO
        }
    }

    /**
     * Same guard-then-write pattern as setDisplayTheme, checked against the mirrored LiveData
     * value.
     */
    fun setDisplayOrientation(displayOrientation: DisplayOrientation) {
        if (displayOrientation == this.displayOrientation.value) {
            return
        }

        val prefsValue = when (displayOrientation) {
            DisplayOrientation.AUTO -> PREFS_DISPLAY_ORIENTATION_AUTO
            DisplayOrientation.PORTRAIT -> PREFS_DISPLAY_ORIENTATION_PORTRAIT
            DisplayOrientation.LANDSCAPE -> PREFS_DISPLAY_ORIENTATION_LANDSCAPE
        }

        prefs.edit {
            putString(PREFS_DISPLAY_ORIENTATION, prefsValue)
        }
    }

    /**
     * Uses the application instance rather than a constructor context. Any result other than
     * SUCCESS, such as services missing or needing an update, returns false.
     */
    fun isGoogleMapsSupported(): Boolean {
        val context = TripTrackerApplication.instance
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Reads the main map-type key. It falls back to the resource default string and then to
     * GOOGLE_ROADMAP when neither matches a known type.
     */
    private fun loadMapType(): MapType {
        return getMapTypeWithNoGoogleFallback(getMapType(PREFS_MAP_TYPE, PREFS_MAP_TYPE_DEFAULT))
    }

    /**
     * Read from prefs on every access. It is not mirrored in LiveData, so nothing is notified when
     * it changes.
     */
    val shareMapTrackColor: Int
        get() = prefs.getInt(PREFS_SHARE_MAP_TRACK_COLOR, PREFS_SHARE_MAP_TRACK_COLOR_DEFAULT)

    /**
     * When the share key is unset, this uses the main map-type default resource, not the current
     * main map type. A user's main map choice therefore does not carry over to sharing.
     */
    val shareMapType: MapType
        get() = getMapTypeWithNoGoogleFallback(getMapType(PREFS_SHARE_MAP_TYPE, PREFS_MAP_TYPE_DEFAULT))

    /**
     * A missing key uses the given default string, which is then mapped like any stored value.
     */
    fun getMapType(key: String, default: String): MapType {
        val prefsValue = prefs.getString(key, null)
        return getMapType(prefsValue ?: default)
    }

    /**
     * A null or unrecognised string maps to GOOGLE_ROADMAP. For example, a value left over from a
     * type no longer listed loads as GOOGLE_ROADMAP.
     */
    fun getMapType(type: String?): MapType {
        return when (type) {
            PREFS_MAP_TYPE_GOOGLE_ROADMAP -> MapType.GOOGLE_ROADMAP
            PREFS_MAP_TYPE_GOOGLE_HYBRID -> MapType.GOOGLE_HYBRID
            PREFS_MAP_TYPE_GOOGLE_SATELLITE -> MapType.GOOGLE_SATELLITE
            PREFS_MAP_TYPE_GOOGLE_TERRAIN -> MapType.GOOGLE_TERRAIN
            PREFS_MAP_TYPE_OSM -> MapType.OSM
            PREFS_MAP_TYPE_OCM -> MapType.OCM
            PREFS_MAP_TYPE_MAPSFORGE_ELEVATE -> MapType.MAPSFORGE_ELEVATE
            PREFS_MAP_TYPE_MAPSFORGE_ELEMENTS -> MapType.MAPSFORGE_ELEMENTS
            PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST -> MapType.MAPSFORGE_HIGH_CONTRAST
            PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST_INVERSE -> MapType.MAPSFORGE_HIGH_CONTRAST_INVERSE
            PREFS_MAP_TYPE_VTM_HIGH_CONTRAST -> MapType.VTM_HIGH_CONTRAST
            PREFS_MAP_TYPE_VTM_ROADMAP -> MapType.VTM_ROADMAP
            else -> MapType.GOOGLE_ROADMAP
        }
    }

    /**
     * The inverse of getMapType for the twelve listed types. Any other MapType entry is stored as
     * the default string, and getMapType reads that back as whatever the default maps to.
     */
    fun getMapTypeStringValue(mapType: MapType): String {
        return when (mapType) {
            MapType.GOOGLE_ROADMAP -> PREFS_MAP_TYPE_GOOGLE_ROADMAP
            MapType.GOOGLE_SATELLITE -> PREFS_MAP_TYPE_GOOGLE_SATELLITE
            MapType.GOOGLE_HYBRID -> PREFS_MAP_TYPE_GOOGLE_HYBRID
            MapType.GOOGLE_TERRAIN -> PREFS_MAP_TYPE_GOOGLE_TERRAIN
            MapType.OSM -> PREFS_MAP_TYPE_OSM
            MapType.OCM -> PREFS_MAP_TYPE_OCM
            MapType.MAPSFORGE_ELEVATE -> PREFS_MAP_TYPE_MAPSFORGE_ELEVATE
            MapType.MAPSFORGE_ELEMENTS -> PREFS_MAP_TYPE_MAPSFORGE_ELEMENTS
            MapType.MAPSFORGE_HIGH_CONTRAST -> PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST
            MapType.MAPSFORGE_HIGH_CONTRAST_INVERSE -> PREFS_MAP_TYPE_MAPSFORGE_HIGH_CONTRAST_INVERSE
            MapType.VTM_HIGH_CONTRAST -> PREFS_MAP_TYPE_VTM_HIGH_CONTRAST
            MapType.VTM_ROADMAP -> PREFS_MAP_TYPE_VTM_ROADMAP
            else -> PREFS_MAP_TYPE_DEFAULT
        }
    }

    /**
     * Returns early when the mirrored LiveData already holds this type. Otherwise it stores the
     * type's string form, and mapType updates through the listener.
     */
    fun setMapType(mapType: MapType) {
        if (mapType == this.mapType.value) {
            return
        }

        val value = getMapTypeStringValue(mapType)
        prefs.edit {
            putString(PREFS_MAP_TYPE, value)
        }
    }

    /**
     * Public, and reads prefs directly on each call, using the resource default when unset.
     */
    fun loadMapCurrentLocationColor(): Int {
        return prefs.getInt(PREFS_MAP_CURRENT_LOCATION_COLOR, PREFS_MAP_CURRENT_LOCATION_COLOR_DEFAULT)
    }

    /**
     * A private getter read fresh by each updatePreferences call.
     */
    private val isKeepDisplayOn: Boolean
        get() = prefs.getBoolean(PREFS_DISPLAY_KEEP_DISPLAY_ON, PREFS_DISPLAY_KEEP_DISPLAY_ON_DEFAULT)

    /**
     * Writes unconditionally. keepDisplayOn follows through the change listener.
     */
    fun setKeepDisplayOn(keepDisplayOn: Boolean) {
        prefs.edit {
            putBoolean(PREFS_DISPLAY_KEEP_DISPLAY_ON, keepDisplayOn)
        }
    }

    /**
     * Falls back to the resource default when the key is absent.
     */
    private val isDisableLockScreen: Boolean
        get() = prefs.getBoolean(PREFS_DISPLAY_DISABLE_LOCKSCREEN, PREFS_DISPLAY_DISABLE_LOCKSCREEN_DEFAULT)

    /**
     * Writes unconditionally. disableLockScreen follows through the change listener.
     */
    fun setDisableLockScreen(disableLockScreen: Boolean) {
        prefs.edit {
            putBoolean(PREFS_DISPLAY_DISABLE_LOCKSCREEN, disableLockScreen)
        }
    }

    /**
     * Read on each updatePreferences call. Nothing in this class writes this key.
     */
    private val isUseLargeMapControls: Boolean
        get() = prefs.getBoolean(PREFS_MAP_USE_LARGE_CONTROLS, PREFS_MAP_USE_LARGE_CONTROLS_DEFAULT)

    /**
     * Returning when the value equals the stored one is what stops the
     * write-and-reload cycle started by useMagneticCompass.
     */
    private fun setUseMagneticCompass(useMagnetic: Boolean) {
        if (useMagnetic == isUseMagneticCompass) {
            return
        }

        prefs.edit {
            putBoolean(PREFS_USE_MAGNETIC_COMPASS, useMagnetic)
        }
    }

    /**
     * Read from prefs each time. The check in setUseMagneticCompass must compare against the
     * stored value, because super.setValue has already put the new value into the LiveData, so
     * comparing against the LiveData would always match.
     */
    private val isUseMagneticCompass: Boolean
        get() = prefs.getBoolean(PREFS_USE_MAGNETIC_COMPASS, PREFS_USE_MAGNETIC_COMPASS_DEFAULT)

    // Debugging
    fun setEnableDebugging(enable: Boolean) {
        // No equality check. enableDebugging follows through the change listener.
        prefs.edit {
            putBoolean(PREFS_ENABLE_DEBUGGING, enable)
        }
    }

    /**
     * Public and read directly. Defaults to false when the key has never been written.
     */
    val isEnableDebugging: Boolean
        get() = prefs.getBoolean(PREFS_ENABLE_DEBUGGING, false)

    /**
     * Not mirrored in LiveData. Read fresh on each access, defaulting to false.
     */
    val isUseVectorTileMap: Boolean
        get() = prefs.getBoolean(PREFS_USE_VECTOR_TILE_MAP, false)

    private fun getMapTypeWithNoGoogleFallback(mapType: MapType): MapType {
        return mapType
    }

    /**
     * Stored as resource strings, never by name or ordinal. Renaming or reordering entries keeps
     * stored settings valid as long as the load and set mappings are updated to match.
     */
    enum class DistanceSpeedUnits {
        METRICAL,
        IMPERIAL,
        NAUTICAL
    }

    /**
     * Unknown stored strings load as DEGREES_MINUTES_SECONDS.
     */
    enum class CoordinateFormat {
        DEGREES_MINUTES_SECONDS,
        DEGREES_MINUTES,
        DEGREES
    }

    /**
     * Each entry must appear in setDisplayTheme's exhaustive when.
     */
    enum class DisplayTheme {
        LIGHT,
        BLACK,
        DAY_NIGHT
    }

    /**
     * An unset or unknown stored orientation loads as AUTO.
     */
    enum class DisplayOrientation {
        AUTO,
        PORTRAIT,
        LANDSCAPE
    }
}
