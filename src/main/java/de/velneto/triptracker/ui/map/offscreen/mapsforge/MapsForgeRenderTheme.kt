package de.velneto.triptracker.ui.map.offscreen.mapsforge

import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.extension.writeTo
import de.velneto.triptracker.ui.map.MapType

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import org.mapsforge.map.rendertheme.XmlRenderTheme
import org.mapsforge.map.rendertheme.XmlRenderThemeMenuCallback
import org.mapsforge.map.rendertheme.XmlThemeResourceProvider

/**
 * A render theme for map types provided by MapsForge.
 *
 * @param path A path to the Render theme XML, relative to the assets.
 */
enum class MapsForgeRenderTheme(
  path: String,
) : XmlRenderTheme {

  /**
   * VTM High Contrast theme
   */
  VTM_HIGHCONTRAST("mapsforge/highcontrast/highcontrast_vtm.xml"),

  /**
   * High contrast theme
   */
  HIGHCONTRAST("mapsforge/highcontrast/highcontrast.xml"),

  /**
   * High contrast theme (inverse)
   */
  HIGHCONTRAST_INVERSE("mapsforge/highcontrast/highcontrast_inverse.xml"),

  /**
   * Elements theme
   */
  ELEMENTS("mapsforge/elevate4/Elements.xml"),

  /**
   * Elevate theme
   */
  ELEVATE_4("mapsforge/elevate4/Elevate.xml");

  val prefix: String
  val xmlName: String

  // Split the path into the directory prefix (with trailing '/') and the file name
  init {
    // lastIndexOf gives -1 when there is no '/', so the +1 makes the split point 0: prefix is
    // empty and xmlName is the whole path. For "mapsforge/elevate4/Elevate.xml": prefix
    // "mapsforge/elevate4/", xmlName "Elevate.xml".
    val slashIndex = path.lastIndexOf('/') + 1
    prefix = path.substring(0, slashIndex)
    xmlName = path.substring(slashIndex)
  }

  /**
   * Read the theme as String
   */
  fun getRenderThemeAsString(): String {
    val baos = ByteArrayOutputStream()
    try {
      renderThemeAsStream?.use {
        it.writeTo(baos)
      }
    } catch (e: IOException) {
      // Returns whatever has been read so far
    }
    // Decoded with the platform default charset. Yields an empty string if the asset cannot be
    // opened, and partial content if reading fails midway.
    return baos.toString()
  }

  /**
   * Mapsforge resolves resources referenced by the theme XML relative to this directory, so the
   * trailing '/' must stay.
   */
  override fun getRelativePathPrefix(): String {
    return prefix
  }

  /**
   * Each call opens a new stream, which the caller must close; null means the asset could not be
   * opened.
   */
  override fun getRenderThemeAsStream(): InputStream? {
    try {
      return TripTrackerApplication.instance.assets.open(prefix + xmlName)
    } catch (e: IOException) {
      // Asset not available: no stream
    }
    return null
  }

  override fun getMenuCallback(): XmlRenderThemeMenuCallback? {
    return null
  }

  override fun setMenuCallback(xmlRenderThemeMenuCallback: XmlRenderThemeMenuCallback) {
    // Menu callbacks are not supported
  }

  // Resources named in the theme are resolved by Mapsforge's default lookup
  override fun getResourceProvider(): XmlThemeResourceProvider? {
    return null
  }

  override fun setResourceProvider(resourceProvider: XmlThemeResourceProvider) {
  }

  companion object {
    /**
     * Get the render theme, based on the map type
     *
     * @param mapType The [MapType]
     * @return the corresponding [MapsForgeRenderTheme]
     */
    fun getThemeForMapType(mapType: MapType): MapsForgeRenderTheme {
      // MapTypes without a theme of their own fall back to Elevate.
      return when (mapType) {
        MapType.VTM_HIGH_CONTRAST -> VTM_HIGHCONTRAST
        MapType.MAPSFORGE_HIGH_CONTRAST -> HIGHCONTRAST
        MapType.MAPSFORGE_HIGH_CONTRAST_INVERSE -> HIGHCONTRAST_INVERSE
        MapType.MAPSFORGE_ELEMENTS -> ELEMENTS
        MapType.MAPSFORGE_ELEVATE -> ELEVATE_4
        // Fallback theme
        else -> ELEVATE_4
      }
    }
  }
}
