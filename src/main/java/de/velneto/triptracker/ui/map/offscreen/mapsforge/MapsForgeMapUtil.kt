/*
 * Gathers the .map files in the app's external MapsForge directory into one MultiMapDataStore and
 * reports whether the map files or the render theme changed since the last call for the same
 * MapType. getMapDataStore lists the files, opens each as a MapFile and records path and
 * modification time, plus the theme XML, in MapFileInfos. That object is serialized with Gson and
 * hashed with MD5, and the Base64 digest is compared with and then replaces the one kept in
 * SharedPreferences.
 */
package de.velneto.triptracker.ui.map.offscreen.mapsforge

import android.content.Context
import android.util.Base64

import com.google.gson.Gson

import de.velneto.triptracker.ui.map.MapType

import java.io.File
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.logging.Logger

import org.mapsforge.map.datastore.MapDataStore
import org.mapsforge.map.datastore.MultiMapDataStore
import org.mapsforge.map.reader.MapFile
import org.mapsforge.map.reader.header.MapFileException

object MapsForgeMapUtil {

    private const val PREFS = "MapsForgeMapUtil"
    private const val PREFS_DIGEST = "digest."
    const val DIRECTORY_NAME = "MapsForge"

    private val LOGGER = Logger.getLogger(MapsForgeMapUtil::class.java.simpleName)

    fun getMapsForgeDir(context: Context): File {
        val result = File(context.getExternalFilesDir(null), DIRECTORY_NAME)
        if (!result.exists()) {
            result.mkdirs()
        }
        return result
    }

    /**
     * Results are keyed by file name; the extension test is case-insensitive, so a file ending in
     * .MAP is included too.
     */
    private fun getMapFiles(context: Context): Map<String, File> {
        val result = HashMap<String, File>()
        val dataDir = getMapsForgeDir(context)

        val path = File(dataDir.absolutePath)
        if (path.exists()) {
            if (path.isDirectory) {
                if (path.canRead()) {
                    for (file in path.listFiles { file ->
                        file != null && file.isFile
                                && file.name.lowercase().endsWith(".map")
                    }) {
                        if (!result.containsKey(file.name)) {
                            result[file.name] = file
                        }
                    }
                }
            }
        } else {
            path.mkdirs()
        }
        return result
    }

    fun getMapDataStore(
        context: Context,
        mapType: MapType,
        renderTheme: MapsForgeRenderTheme
    ): MapDataStoreResult {
        val mapFiles = getMapFiles(context)

        var themeOrMapsChanged = false
        val mapFileInfos = MapFileInfos()

        // RETURN_ALL makes the store return data from every added file where their areas overlap.
        val multiMapDataStore = MultiMapDataStore(MultiMapDataStore.DataPolicy.RETURN_ALL)
        for (file in mapFiles.values) {
            try {
                val mapDataStore = MapFile(file)
                multiMapDataStore.addMapDataStore(mapDataStore, true, true)
                // Only files that opened without MapFileException enter the digest and the
                // returned list.
                mapFileInfos.addMapFileInfo(
                    MapFileInfo(file.absolutePath, file.lastModified())
                )
            } catch (e: MapFileException) {
                LOGGER.severe("Invalid map file $file: $e")
            }
        }

        // the theme is part of the digest, so theme changes are detected too
        mapFileInfos.themeXml = renderTheme.getRenderThemeAsString()

        // Because addMapFileInfo keeps files sorted by path, the JSON and hence the digest do not
        // depend on HashMap iteration order.
        val json = Gson().toJson(mapFileInfos)
        val digest = try {
            Base64.encodeToString(
                MessageDigest.getInstance("MD5").digest(json.toByteArray()),
                Base64.NO_WRAP
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The key is the prefix plus the MapType name, so each map type keeps its own digest and
        // change detection.
        val oldDigest = prefs.getString(
            "$PREFS_DIGEST${mapType.name}", ""
        ) ?: ""

        // After a change the new digest is stored, so a second call with the same files and theme
        // returns false.
        if (digest != oldDigest) {
            themeOrMapsChanged = true
            val editor = prefs.edit()
            editor.putString("$PREFS_DIGEST${mapType.name}", digest)
            editor.apply()
        }

        return MapDataStoreResult(
            multiMapDataStore,
            themeOrMapsChanged,
            mapFileInfos.files
        )
    }

    data class MapDataStoreResult(
        val mapDataStore: MapDataStore,
        val themeOrMapsChanged: Boolean,
        val mapFiles: List<MapFileInfo>
    )

    /**
     * Serialized by Gson; its files list and themeXml together make up the hashed JSON.
     */
    private class MapFileInfos {
        val files = ArrayList<MapFileInfo>()
        var themeXml = ""

        fun addMapFileInfo(mapFileInfo: MapFileInfo) {
            files.add(mapFileInfo)

            // sort list by path
            files.sortWith { o1, o2 -> o1.path.compareTo(o2.path) }
        }

        override fun equals(other: Any?): Boolean {
            return if (other !is MapFileInfos) {
                false
            } else {
                other.files == files &&
                        other.themeXml == themeXml
            }
        }

        override fun hashCode(): Int {
            // Combines the same two fields that equals compares, keeping the two consistent.
            return files.hashCode() + themeXml.hashCode() * 31
        }
    }

    /**
     * modified is the file's last-modified time, so rewriting a map file in place still changes
     * the digest.
     */
    data class MapFileInfo(
        val path: String,
        val modified: Long,
    )

}
