/*
 * Renders map tiles offline from Mapsforge map data, styled with the theme chosen for the map
 * type. Construction opens the data store, makes a small tile cache and a DatabaseRenderer, and
 * starts a thread that parses the render theme. Each getTile call wraps one tile in a RendererJob,
 * renders it and converts the result to an Android Bitmap. destroy releases these resources in
 * turn.
 */
package de.velneto.triptracker.ui.map.offscreen.mapsforge

import android.content.Context
import android.graphics.Bitmap

import de.velneto.triptracker.ui.map.MapType
import de.velneto.triptracker.ui.map.offscreen.OffscreenMapRenderer

import java.io.IOException

import org.mapsforge.core.model.Tile
import org.mapsforge.map.android.graphics.AndroidGraphicFactory
import org.mapsforge.map.datastore.MapDataStore
import org.mapsforge.map.layer.cache.InMemoryTileCache
import org.mapsforge.map.layer.renderer.DatabaseRenderer
import org.mapsforge.map.layer.renderer.RendererJob
import org.mapsforge.map.model.DisplayModel
import org.mapsforge.map.rendertheme.rule.RenderThemeFuture

/**
 * A [OffscreenMapRenderer.TileProvider] which renders tiles from offline
 * MapsForge map data.
 */
class RendererTileProvider(
  context: Context,
  private val displayModel: DisplayModel,
  mapType: MapType,
) : OffscreenMapRenderer.TileProvider {

  /**
   * Property initializers and init blocks run in source order, so theme is already set when the
   * init block below passes it on.
   */
  private val theme: MapsForgeRenderTheme = MapsForgeRenderTheme.getThemeForMapType(mapType)

  private val mapDataStore: MapDataStore
  private val tileCache: InMemoryTileCache
  private val renderer: DatabaseRenderer
  private val renderThemeFuture: RenderThemeFuture
  private val renderThread: Thread

  @Throws(IOException::class)
  override fun getTile(tile: Tile): Bitmap {
    val rendererJob = RendererJob(
      tile, mapDataStore, renderThemeFuture, displayModel, 1f, false, false
    )
    val tileBitmap = renderer.executeJob(rendererJob)
    return OffscreenMapRenderer.toBitmap(tileBitmap)
  }

  override fun destroy() {
    renderThread.interrupt()
    // Releases this provider's reference to the parsed theme held by the future.
    renderThemeFuture.decrementRefCount()
    mapDataStore.close()
    tileCache.destroy()
  }

  init {
    mapDataStore = MapsForgeMapUtil.getMapDataStore(context, mapType, theme).mapDataStore
    // Small in-memory tile cache for the renderer
    tileCache = InMemoryTileCache(7)
    renderer =
      DatabaseRenderer(mapDataStore, AndroidGraphicFactory.INSTANCE, tileCache, null, true, true,
                       null)
    renderThemeFuture = RenderThemeFuture(AndroidGraphicFactory.INSTANCE, theme, displayModel)
    // The render theme is parsed on a separate thread, started on creation
    renderThread = Thread(renderThemeFuture)
    renderThread.start()
  }
}
