/*
 * Hosts a MapFragment inside an activity whose resources are forced to baseline density, so the
 * map is laid out in mdpi pixels. The fragment is configured once in onCreate: high-contrast
 * vector map, no scale and no location marker, starting from a fixed position.
 */
package de.velneto.triptracker.ui.map.offscreen

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import de.velneto.triptracker.R
import de.velneto.triptracker.ui.map.MapFragment
import de.velneto.triptracker.ui.map.MapStatus
import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.MapViewLatLng

class OffscreenMapActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapFragment: MapFragment

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val resources = newBase.resources
            // The configuration is copied, so changing its density does not touch the
            // configuration of the incoming context.
            val configuration = Configuration(resources.configuration)
            // Render at baseline (mdpi) density
            configuration.densityDpi = DisplayMetrics.DENSITY_DEFAULT
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            // With no base context there is no configuration to adjust, so the density override is
            // skipped.
            super.attachBaseContext(ContextWrapper(newBase))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offscreen_map)
        // The cast fails with ClassCastException if the layout's map fragment is not a
        // MapFragment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as MapFragment

        mapFragment.setShowScale(false)
        mapFragment.setMapType(MapType.VTM_HIGH_CONTRAST)
        mapFragment.setShowCurrentLocation(false)

        // The start position is latitude 47.863, longitude 11.750 at level 9, with the other two
        // MapStatus values set to 0.
        mapFragment.mapStatus =
            MapStatus(
                MapViewLatLng(47.863, 11.750), 9f, 0f, 0f
            )
    }
}
