/*
 * Catalogues the selectable map styles, each tied to one of three rendering engines, and derives
 * facts about each style from that. These cover whether it has a tile cache, whether it counts as
 * an offline map, and which localized label and preview drawable the picker shows. The label and
 * preview lookups fall back to an empty string and null for NO_MAP, the only constant their
 * branches leave out.
 */
package de.velneto.triptracker.ui.map

import android.content.Context
import de.velneto.triptracker.R

/**
 * The renderer given to each constant alone decides hasCache; NO_MAP is grouped under GOOGLE even
 * though it has no label or preview.
 */
enum class MapType(val mapTypeRenderer: MapTypeRenderer) {
    GOOGLE_ROADMAP(MapTypeRenderer.GOOGLE),
    GOOGLE_SATELLITE(MapTypeRenderer.GOOGLE),
    GOOGLE_HYBRID(MapTypeRenderer.GOOGLE),
    GOOGLE_TERRAIN(MapTypeRenderer.GOOGLE),
    OSM(MapTypeRenderer.MAPSFORGE),
    OCM(MapTypeRenderer.MAPSFORGE),
    MAPSFORGE_HIGH_CONTRAST(MapTypeRenderer.MAPSFORGE),
    MAPSFORGE_HIGH_CONTRAST_INVERSE(MapTypeRenderer.MAPSFORGE),
    MAPSFORGE_ELEMENTS(MapTypeRenderer.MAPSFORGE),
    MAPSFORGE_ELEVATE(MapTypeRenderer.MAPSFORGE),
    VTM_ROADMAP(MapTypeRenderer.VTM),
    VTM_HIGH_CONTRAST(MapTypeRenderer.VTM),
    NO_MAP(MapTypeRenderer.GOOGLE);

    enum class MapTypeRenderer {
        GOOGLE, MAPSFORGE, VTM
    }

    /**
     * True for the six MAPSFORGE-rendered styles, OSM and OCM included.
     */
    fun hasCache(): Boolean = mapTypeRenderer == MapTypeRenderer.MAPSFORGE

    /**
     * Membership is listed by hand rather than read from the renderer, so OSM and OCM count as
     * cached but not offline, while the two VTM styles count as offline but not cached.
     */
    fun isOfflineMap(): Boolean = this in setOf(
        MAPSFORGE_HIGH_CONTRAST,
        MAPSFORGE_HIGH_CONTRAST_INVERSE,
        MAPSFORGE_ELEMENTS,
        MAPSFORGE_ELEVATE,
        VTM_HIGH_CONTRAST,
        VTM_ROADMAP
    )

    fun getLabel(context: Context): String = when (this) {
        GOOGLE_ROADMAP -> context.getString(R.string.map_type_google_roadmap)
        GOOGLE_TERRAIN -> context.getString(R.string.map_type_google_terrain)
        GOOGLE_HYBRID -> context.getString(R.string.map_type_google_hybrid)
        GOOGLE_SATELLITE -> context.getString(R.string.map_type_google_satellite)
        OCM -> context.getString(R.string.map_type_ocm)
        OSM -> context.getString(R.string.map_type_osm)
        MAPSFORGE_ELEVATE -> context.getString(R.string.map_type_mapsforge_elevate)
        MAPSFORGE_ELEMENTS -> context.getString(R.string.map_type_mapsforge_elements)
        MAPSFORGE_HIGH_CONTRAST -> context.getString(R.string.map_type_mapsforge_high_contrast)
        MAPSFORGE_HIGH_CONTRAST_INVERSE -> context.getString(R.string.map_type_mapsforge_high_contrast_inverse)
        VTM_HIGH_CONTRAST -> context.getString(R.string.map_type_vtm_high_contrast)
        VTM_ROADMAP -> context.getString(R.string.map_type_vtm_roadmap)
        else -> ""
    }

    /**
     * Returns a drawable id; the list row treats null as a signal to clear its image.
     */
    fun getImageResource(context: Context): Int? = when (this) {
        GOOGLE_ROADMAP -> R.drawable.preview_google_roadmap
        GOOGLE_TERRAIN -> R.drawable.preview_google_terrain
        GOOGLE_HYBRID -> R.drawable.preview_google_hybrid
        GOOGLE_SATELLITE -> R.drawable.preview_google_satellite
        OCM -> R.drawable.preview_opencyclemap
        OSM -> R.drawable.preview_openstreetmap
        MAPSFORGE_ELEVATE -> R.drawable.preview_elevate
        MAPSFORGE_ELEMENTS -> R.drawable.preview_elements
        MAPSFORGE_HIGH_CONTRAST -> R.drawable.preview_high_contrast
        MAPSFORGE_HIGH_CONTRAST_INVERSE -> R.drawable.preview_high_contrast_inverse
        VTM_HIGH_CONTRAST -> R.drawable.preview_vtm_high_contrast
        VTM_ROADMAP -> R.drawable.preview_vtm_roadmap
        else -> null
    }
}
