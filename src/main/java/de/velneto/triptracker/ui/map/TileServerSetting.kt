package de.velneto.triptracker.ui.map

import java.net.URL

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource
import org.mapsforge.map.layer.download.tilesource.TileSource

/**
 * Points online tile sources at another tile server, named by the system property
 * triptracker.tiles.url (e.g. "http://127.0.0.1:8080"). Without the property the sources are used
 * as they are; runs and tests set it to a tile server on this machine.
 */
object TileServerSetting {
    const val PROPERTY = "triptracker.tiles.url"

    fun apply(tileSource: TileSource?): TileSource? {
        val url = System.getProperty(PROPERTY)?.let { URL(it) } ?: return tileSource
        val source = tileSource as? OnlineTileSource ?: return tileSource
        // Host, port and protocol are fixed at construction, so the source is copied.
        return OnlineTileSource(arrayOf(url.host), if (url.port == -1) url.defaultPort else url.port)
            .setName(source.name)
            .setProtocol(url.protocol)
            .setBaseUrl(url.path.trimEnd('/') + source.baseUrl)
            .setExtension(source.extension)
            .setTileSize(source.tileSize)
            .setZoomLevelMin(source.zoomLevelMin)
            .setZoomLevelMax(source.zoomLevelMax)
            .setParallelRequestsLimit(source.parallelRequestsLimit)
            .setAlpha(source.hasAlpha())
            .apply {
                apiKey = source.apiKey
                keyName = source.keyName
                userAgent = source.userAgent
                referer = source.referer
            }
    }
}
