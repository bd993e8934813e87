/*
 * Holds the KML element and attribute names as string constants, so each tag and attribute is
 * spelled in one place.
 */
package de.velneto.triptracker.serializer.kml

object KmlConstants {
    // Attribute
    const val ID: String = "id"
    const val COLOR: String = "color"
    const val SIZE: String = "size"
    const val X: String = "x"
    const val Y: String = "y"
    const val WIDTH: String = "width"
    /**
     * Possible values of the xUnits and yUnits attributes.
     */
    const val UNITS_FRACTION: String = "fraction"
    const val UNITS_PIXELS: String = "pixels"
    const val X_UNITS: String = "xUnits"
    const val Y_UNITS: String = "yUnits"

    // Elements
    const val KML: String = "kml"
    /**
     * Element name, followed by one of its values; clampToGround places coordinates on the terrain
     * surface and ignores their altitude.
     */
    const val ALTITUDE_MODE: String = "altitudeMode"
    const val ALTITUDE_MODE_CLAMP_TO_GROUND: String = "clampToGround"
    const val COORDINATES: String = "coordinates"
    const val DESCRIPTION: String = "description"
    const val DOCUMENT: String = "Document"
    const val FOLDER: String = "Folder"
    const val NAME: String = "name"
    const val HREF: String = "href"
    const val LINE_STRING: String = "LineString"
    const val POINT: String = "Point"
    const val LINE_STYLE: String = "LineStyle"
    const val ICON: String = "Icon"
    const val MULTI_GEOMETRY: String = "MultiGeometry"
    const val OVERLAY_XY: String = "overlayXY"
    const val PLACEMARK: String = "Placemark"
    const val SCREEN_XY: String = "screenXY"
    const val SCREEN_OVERLAY: String = "ScreenOverlay"
    const val STYLE: String = "Style"
    const val STYLE_URL: String = "styleUrl"
}
