/*
 * Tracks mapsforge map files through download by the system DownloadManager, extraction from zip,
 * and listing in the maps directory, and publishes the results as LiveData. Download ids are kept
 * as a JSON array in SharedPreferences. queryDownloadingMaps turns them into MapsForgeMap entries,
 * installDownloadedMaps starts a background extraction for each DOWNLOADED entry, and
 * refreshInstalledMaps rescans the directory for .map files. allMaps merges the installed and
 * downloading lists and, while observed, polls both every 2 seconds; installedMapsChanged polls
 * every 30 seconds and is also set after an install or a delete. Most mutating methods are
 * synchronized on the repository instance, so refreshes from the init block, the polling loops and
 * the extraction coroutines do not interleave.
 */
package de.velneto.triptracker.repository

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.extension.setOrPostValue
import de.velneto.triptracker.ui.map.mapsforge.MapsForgeDownloadUtil
import de.velneto.triptracker.ui.map.offscreen.mapsforge.MapsForgeMapUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Enumeration
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository for mapsforge map specific operations
 */
class MapsForgeMapRepository(private val context: Context = TripTrackerApplication.instance) {

    /**
     * Lifecycle of a map; the DOWNLOAD_* values and DOWNLOADED come from DownloadManager states
     * through getStatus, INSTALLING is set while extracting, and INSTALLED means a .map file
     * exists in the maps directory.
     */
    enum class Status {
        NOT_INSTALLED,
        DOWNLOADING,
        DOWNLOAD_PENDING,
        DOWNLOAD_PAUSED,
        DOWNLOAD_FAILED,
        DOWNLOADED,
        INSTALLING,
        INSTALLED
    }

    /**
     * Only the constructor properties take part in equals and copy(); the var progress fields in
     * the body start at their initializers in every copy, so a copy made with copy(status = ...)
     * has zeroed sizes and no downloadedFile.
     */
    data class MapsForgeMap(
        val file: File,
        val label: String,
        val status: Status = Status.NOT_INSTALLED,
        val downloadId: Long = Long.MIN_VALUE
    ) {
        /**
         * Null when the file is missing; for an installed map this is the size of the .map file
         * itself.
         */
        val sizeBytes: Long?
            get() = if (file.exists()) file.length() else null
        val modifiedTimeInMillis: Long?
            get() = if (file.exists()) file.lastModified() else null

        var downloadSizeBytes: Long = 0L // Total size to download
        var downloadedSizeBytes: Long = 0L // Current downloaded size
        var downloadedFile: Uri? = null // Local path of downloaded file

        var installSizeBytes: Long = 0L // Total size to install
        var installedSizeBytes: Long = 0L // Current size extracted

        /**
         * Download sizes win while they are positive; extraction zeroes them, so the progress
         * fields switch over to the extraction counters.
         */
        val totalSize: Long
            get() = if (downloadSizeBytes <= 0) installSizeBytes else downloadSizeBytes

        val currentSize: Long
            get() = if (downloadedSizeBytes <= 0) installedSizeBytes else downloadedSizeBytes

        /**
         * Percentage of currentSize over totalSize, e.g. 25 MiB done of 100 MiB gives 25; -1 means
         * the total is not yet known, such as the -1 DownloadManager reports before a download
         * starts.
         */
        val progress: Int
            get() = if (totalSize > 0) {
                (currentSize * 100 / (totalSize)).toInt()
            } else -1

        /**
         * True for every state from queued download through extraction, so failed and paused
         * downloads also count.
         */
        val isDownloading: Boolean
            get() = status != Status.INSTALLED && status != Status.NOT_INSTALLED
    }

    /**
     * Extraction target beside the archive, e.g. berlin.zip gives berlin.zip.map.tmp; it does not
     * end in .map, so refreshInstalledMaps never lists a half-written file.
     */
    private fun temporaryMapFile(map: MapsForgeMap): File {
        return File(map.file.parentFile, map.file.name + ".map.tmp")
    }

    /**
     * Final name after extraction, e.g. berlin.zip gives berlin.zip.map, which getMapLabel still
     * reduces to Berlin.
     */
    private fun targetMapFile(map: MapsForgeMap): File {
        return File(map.file.parentFile, map.file.name + ".map")
    }

    /**
     * Currently installed maps
     */
    val installedMaps: MutableLiveData<List<MapsForgeMap>> = MutableLiveData<List<MapsForgeMap>>().apply {
        value = emptyList()
    }

    /**
     * Current map downloads
     */
    val downloadingMaps: MutableLiveData<List<MapsForgeMap>> = MutableLiveData<List<MapsForgeMap>>().apply {
        value = emptyList()
    }

    /**
     * Current map installs
     */
    val installingMaps = mutableMapOf<File, MapsForgeMap>()

    /**
     * All maps: downloading, downloaded but not installed, installed
     */
    val allMaps = object : MediatorLiveData<List<MapsForgeMap>>() {
        init {
            addSource(installedMaps) {
                mergeMaps()
            }
            addSource(downloadingMaps) {
                mergeMaps()
            }
        }

        // Non-installed maps sort before installed ones and ties sort by label, so a downloading
        // Zurich is listed above an installed Aachen.
        private fun mergeMaps() {
            val maps = mutableListOf<MapsForgeMap>()
            installedMaps.value?.let {
                maps.addAll(it)
            }
            downloadingMaps.value?.let {
                maps.addAll(it)
            }
            maps.sortWith { lhs, rhs ->
                when {
                    lhs.status == Status.INSTALLED && rhs.status != Status.INSTALLED -> 1
                    lhs.status != Status.INSTALLED && rhs.status == Status.INSTALLED -> -1
                    else -> lhs.label.compareTo(rhs.label)
                }
            }
            setOrPostValue(maps)
        }

        // Publishes a merged list at once, then keeps refreshing until the last observer goes
        // away; the loop checks hasActiveObservers only once per 2-second pass.
        override fun onActive() {
            super.onActive()
            mergeMaps()
            GlobalScope.launch(Dispatchers.Default) {
                while (hasActiveObservers()) {
                    refreshInstalledMaps()
                    refreshDownloadingMaps()
                    delay(2000)
                }
            }
        }
    }

    /**
     * All installed maps
     */
    val installedMapsChanged = object : MutableLiveData<List<MapsForgeMap>>() {
        init {
            value = emptyList()
        }

        // Same refresh loop as allMaps but every 30 seconds; the value is also pushed directly
        // after an extraction or a delete.
        override fun onActive() {
            super.onActive()
            GlobalScope.launch(Dispatchers.Default) {
                while (hasActiveObservers()) {
                    refreshInstalledMaps()
                    refreshDownloadingMaps()
                    delay(30000)
                }
            }
        }
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Loads both lists once at construction, off the main thread, so observers get data before any
     * polling starts.
     */
    init {
        GlobalScope.launch(Dispatchers.IO) {
            refreshInstalledMaps()
            refreshDownloadingMaps()
        }
    }

    fun installDownloadedMaps() {
        GlobalScope.launch(Dispatchers.IO) {
            installDownloadedMaps(queryDownloadingMaps())
        }
    }

    /**
     * Builds the list later published as downloadingMaps: each DOWNLOADED entry is replaced by its
     * INSTALLING counterpart, reusing the object already held in installingMaps so its live
     * progress fields are shown instead of a fresh copy.
     */
    @Synchronized
    private fun installDownloadedMaps(maps: List<MapsForgeMap>): List<MapsForgeMap> {
        val newMaps = mutableListOf<MapsForgeMap>()
        val mapsToInstall = mutableListOf<MapsForgeMap>()
        for (map in maps) {
            if (map.status == Status.DOWNLOADED) {
                val tempMapFile = temporaryMapFile(map)
                if (!tempMapFile.exists()) {
                    tempMapFile.createNewFile()
                }
                // ... and install it
                val installing = installingMaps[map.file]
                if (installing != null) {
                    newMaps += installing
                    mapsToInstall += installing
                } else {
                    val newMap = map.copy(status = Status.INSTALLING)
                    newMaps += newMap
                    mapsToInstall += newMap
                }
            } else {
                newMaps += map
            }
        }
        // Starts extraction only for maps not yet registered; installDownloadedMap repeats the
        // check under the same lock.
        for (map in mapsToInstall) {
            if (!installingMaps.containsKey(map.file)) {
                installDownloadedMap(map)
            }
        }
        return newMaps
    }

    /**
     * Registers the map in installingMaps before launching the coroutine, so another refresh that
     * runs before extraction finishes sees it and starts no second extraction of the same archive.
     */
    @Synchronized
    private fun installDownloadedMap(map: MapsForgeMap) {
        if (installingMaps.containsKey(map.file)) {
            return
        }

        installingMaps[map.file] = map

        GlobalScope.launch(Dispatchers.IO) {
            if (map.file.name.toLowerCase().endsWith(".zip")) {
                val tempMapFile = temporaryMapFile(map)
                try {
                    if (!map.file.exists()) {
                        return@launch
                    }

                    // Every entry whose name ends in .map is extracted to the same temporary file
                    // and renamed to the same target.
                    ZipFile(map.file).use { zip ->
                        val entries: Enumeration<*> = zip.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement() as ZipEntry
                            if (entry.name.toLowerCase().endsWith(".map")) {
                                // Zeroing the download counters makes totalSize and currentSize
                                // report extraction progress from here on.
                                map.downloadSizeBytes = 0
                                map.downloadedSizeBytes = 0
                                LOGGER.fine("Extracting ${entry.name} to $tempMapFile")
                                zip.getInputStream(entry).use { zis ->
                                    FileOutputStream(tempMapFile).use { fos ->
                                        // Save uncompressed size of map
                                        map.installSizeBytes = entry.size

                                        // Write map file
                                        val buffer = ByteArray(0x10000) // 64 KiB
                                        // installedSizeBytes is updated after each 64 KiB chunk;
                                        // observers read it from this same object through
                                        // installingMaps.
                                        var nBytes = zis.read(buffer)
                                        var written: Long = 0
                                        while (nBytes > 0) {
                                            fos.write(buffer, 0, nBytes)
                                            map.installedSizeBytes = (written + nBytes)
                                            written += nBytes
                                            nBytes = zis.read(buffer)
                                        }
                                    }
                                }
                                LOGGER.fine("Extracted to $tempMapFile")
                                // Writing to the temporary name first and renaming afterwards
                                // keeps the directory scan from picking up a partial map.
                                tempMapFile.renameTo(targetMapFile(map))
                                // The archive is removed after extraction, which later lets
                                // queryDownloadingMaps drop the finished download id.
                                map.file.delete()
                            }
                        }
                    }
                } catch (e: IOException) {
                    // The temporary file is deleted so a failed run leaves no partial output; the
                    // download id is still removed below.
                    LOGGER.log(Level.SEVERE, "Unable to unpack $map", e)
                    tempMapFile.delete()
                }
                // Drops the id from preferences and from DownloadManager whether extraction
                // succeeded or not.
                removeDownloadId(map.downloadId)
                // The coroutine body runs outside the synchronized method, so the shared map is
                // locked explicitly here.
                synchronized(this@MapsForgeMapRepository) {
                    installingMaps.remove(map.file)
                }

                // Refreshes both lists and then pushes the installed list to installedMapsChanged
                // so its observers react at once rather than at the next 30-second poll.
                val installed = refreshInstalledMaps()
                refreshDownloadingMaps()
                installedMapsChanged.setOrPostValue(installed)
            }
        }
    }

    /**
     * Lists regular files ending in .map in the mapsforge directory, marks each INSTALLED and
     * sorts by label; the !! throws if listFiles returns null, such as when the directory cannot
     * be read.
     */
    @Synchronized
    internal fun refreshInstalledMaps(): List<MapsForgeMap> {
        val mapsForge = MapsForgeMapUtil.getMapsForgeDir(context)
        val maps = mutableListOf<MapsForgeMap>()
        for (file in mapsForge.listFiles { pathname ->
            pathname.isFile && pathname.name.toLowerCase().endsWith(".map")
        }!!) {
            val label = getMapLabel(file.name)
            maps += MapsForgeMap(file, label, status = Status.INSTALLED)
        }
        maps.sortWith { lhs, rhs ->
            lhs.label.compareTo(rhs.label)
        }
        installedMaps.setOrPostValue(maps)
        return maps
    }

    /**
     * Re-queries DownloadManager, starts extraction of finished downloads and posts the resulting
     * list.
     */
    @Synchronized
    internal fun refreshDownloadingMaps() {
        // Query downloaded maps and update status
        val downloadingMapList = queryDownloadingMaps()
        val downloaded = installDownloadedMaps(downloadingMapList)
        // Post changes
        downloadingMaps.setOrPostValue(downloaded)
    }

    /**
     * Builds one MapsForgeMap per stored download id still known to DownloadManager; with no
     * stored ids it returns an empty list without querying.
     */
    private fun queryDownloadingMaps() : List<MapsForgeMap> {
        val downloadingMapList = mutableListOf<MapsForgeMap>()
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val ids = getDownloadIdsArray()
        if (ids.isNotEmpty()) {
            val query = DownloadManager.Query()
            query.setFilterById(*ids)
            manager.query(query).use { c ->
                val columnId = c.getColumnIndex(DownloadManager.COLUMN_ID)
                val columnUrl = c.getColumnIndex(DownloadManager.COLUMN_URI)
                val columnStatus = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val columnFilesize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val columnBytesDownloaded = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val columnLastMod = c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)
                val columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON)
                val columnLocalUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                while (c.moveToNext()) {
                    val url = Uri.parse(c.getString(columnUrl))

                    // The target file is derived from the download URL, so the entry name matches
                    // the file that will be extracted.
                    val mapFile = MapsForgeDownloadUtil.getMapFile(context, url)
                    val label = getMapLabel(mapFile.name)
                    val status = getStatus(c.getInt(columnStatus))
                    val downloadId = c.getLong(columnId)
                    val downloadingMap = MapsForgeMap(mapFile, label = label, status = status, downloadId = downloadId)

                    downloadingMap.downloadSizeBytes =
                        c.getLong(columnFilesize)
                    downloadingMap.downloadedSizeBytes =
                        c.getLong(columnBytesDownloaded)

                    val downloadedUri = c.getString(columnLocalUri)
                    if (downloadedUri != null) {
                        downloadingMap.downloadedFile = Uri.parse(downloadedUri)
                    }

                    // A successful download whose file is gone has already been extracted or
                    // deleted, so its id is discarded instead of listed again.
                    if (downloadingMap.status == Status.DOWNLOADED && !downloadingMap.file.exists()) {
                        removeDownloadId(downloadingMap.downloadId)
                    } else {
                        downloadingMapList += downloadingMap
                    }
                }
            }
        }
        return downloadingMapList
    }

    /**
     * Matches by file name only, so the same file name from another URL also counts as already
     * downloading.
     */
    private fun getDownloadingMapForUri(uri: Uri): MapsForgeMap? {
        val mapFile = MapsForgeDownloadUtil.getMapFile(context, uri)
        return queryDownloadingMaps().find {
            it.file.name == mapFile.name
        }
    }

    /**
     * Any code not listed, including unknown future ones, maps to NOT_INSTALLED.
     */
    private fun getStatus(downloadStatus: Int): Status {
        return when (downloadStatus) {
            DownloadManager.STATUS_PAUSED -> Status.DOWNLOAD_PAUSED
            DownloadManager.STATUS_PENDING -> Status.DOWNLOAD_PENDING
            DownloadManager.STATUS_RUNNING -> Status.DOWNLOADING
            DownloadManager.STATUS_FAILED -> Status.DOWNLOAD_FAILED
            DownloadManager.STATUS_SUCCESSFUL -> Status.DOWNLOADED
            else -> Status.NOT_INSTALLED
        }
    }

    /**
     * Turns a file name into a display label, e.g. new_york.map becomes New York and
     * sanFrancisco.zip becomes San Francisco.
     */
    fun getMapLabel(name: String): String {
        var mapLabel = name
        if (mapLabel.toLowerCase().endsWith(".zip")) {
            mapLabel = mapLabel.substring(0, mapLabel.length - 4)
        } else if (mapLabel.toLowerCase().endsWith(".map")) {
            mapLabel = mapLabel.substring(0, mapLabel.length - 4)
        }
        // A second strip handles extracted names such as berlin.zip.map, which becomes berlin
        // after both passes.
        if (mapLabel.toLowerCase().endsWith(".zip") || mapLabel.toLowerCase().endsWith(".map")) {
            mapLabel = mapLabel.substring(0, mapLabel.length - 4)
        }
        val arrayLabel = mapLabel.toCharArray()
        val newArrayLabel = mutableListOf<Char>()
        for (i in arrayLabel.indices) {
            var curChar = arrayLabel[i]
            val prevChar: Char = if (i > 0) {
                arrayLabel[i - 1]
            } else {
                // The NUL character is not alphabetic, so the first letter of the name is always
                // capitalized.
                0.toChar()
            }

            // Capitalize first letter after non-alphabetic character
            if (!Character.isAlphabetic(prevChar.code) && Character.isAlphabetic(curChar.code)) {
                curChar = Character.toUpperCase(curChar)
                arrayLabel[i] = curChar
            }

            // Insert space before capitals
            if (Character.isAlphabetic(prevChar.code) && prevChar.isLowerCase() && Character.isAlphabetic(curChar.code) && curChar.isUpperCase()) {
                newArrayLabel += ' '
            }
            newArrayLabel += curChar
        }
        // Underscores become spaces only after the capitalization pass, which already treated them
        // as word breaks.
        val reformattedLabel = CharArray(newArrayLabel.size)
        for (i in reformattedLabel.indices) {
            reformattedLabel[i] = newArrayLabel[i]
            if (reformattedLabel[i] == '_') {
                reformattedLabel[i] = ' '
            }
        }
        return String(reformattedLabel)
    }

    /**
     * Only an installed map whose file exists is deleted, on IO, with completion on the main
     * thread; otherwise completion runs at once in the caller's thread with the map unchanged.
     */
    fun deleteMap(map: MapsForgeMap, completion: ((MapsForgeMap) -> Unit)? = null) {
        if (map.status == Status.INSTALLED && map.file.exists()) {
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    LOGGER.severe("Deleting map file ${map.file}")
                    map.file.delete()
                    val installed = refreshInstalledMaps()
                    installedMapsChanged.setOrPostValue(installed)
                }
                completion?.invoke(map.copy(status = Status.NOT_INSTALLED))
            }
        } else {
            completion?.invoke(map)
        }
    }

    /**
     * Removes the download from DownloadManager and deletes both the downloaded file and the
     * archive path, then refreshes; completion gets a NOT_INSTALLED copy on the main thread.
     */
    fun stopDownload(map: MapsForgeMap, completion: ((MapsForgeMap) -> Unit)? = null) {
        if (map.status != Status.NOT_INSTALLED) {
            LOGGER.fine("Stop download of $map, local file ${map.downloadedFile}")
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // Stop download via download manager
                    removeDownloadId(map.downloadId)
                    // Delete downloaded file
                    map.downloadedFile?.toFile()?.delete()
                    map.file.delete()
                    refreshInstalledMaps()
                    refreshDownloadingMaps()
                }
                completion?.invoke(map.copy(status = Status.NOT_INSTALLED))
            }
        } else {
            completion?.invoke(map)
        }
    }

    /**
     * Returns false if a tracked download already targets the same file name; otherwise queues the
     * request, stores its id and refreshes in the background.
     */
    fun downloadMap(uri: Uri): Boolean {
        val mapFile = MapsForgeDownloadUtil.getMapFile(context, uri)
        if (getDownloadingMapForUri(uri) != null) {
            LOGGER.warning("Download for $uri already in progress, ignoring")
            return false
        } else {
            LOGGER.fine("Downloading $uri to $mapFile")
            val request = DownloadManager.Request(uri).apply {
                // Saves under MapsForge/ in the app's external files directory, named after the
                // last URL segment.
                setDestinationInExternalFilesDir(
                    context,
                    null,
                    "MapsForge/${uri.lastPathSegment}"
                )
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                setTitle(context.getString(R.string.map_download_notification_title, mapFile.name))
                setDescription(context.getString(R.string.map_download_notification_description, mapFile.name))
                setVisibleInDownloadsUi(false)

            }

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            addDownloadId(manager.enqueue(request))
            GlobalScope.launch(Dispatchers.IO) {
                refreshDownloadingMaps()
            }
            return true
        }
    }

    /**
     * Reads the stored JSON array of ids; a missing preference yields "[]" and so an empty list.
     */
    private fun getDownloadIds(): MutableList<Long> {
        val idsJson = preferences.getString(PREFS_DOWNLOAD_IDS, "[]") ?: "[]"
        val gson = Gson()
        val array = gson.fromJson(idsJson, Array<Long>::class.java)
        val list: MutableList<Long> = ArrayList()
        list.addAll(array)
        return list
    }

    /**
     * DownloadManager.Query.setFilterById takes a vararg of primitive longs, hence the conversion.
     */
    private fun getDownloadIdsArray(): LongArray {
        val list = getDownloadIds()
        val ids = LongArray(list.size)
        for (i in ids.indices) {
            ids[i] = list[i]
        }
        return ids
    }

    /**
     * Read, modify and write of the id list happen under the lock, so concurrent add and remove
     * calls do not lose ids.
     */
    @Synchronized
    private fun addDownloadId(newId: Long) {
        val list = getDownloadIds()
        list.add(newId)
        val gson = Gson()
        val newIdsJson = gson.toJson(list)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(PREFS_DOWNLOAD_IDS, newIdsJson)
        editor.apply()
        LOGGER.fine("addDownloadId: id=$newId, ids=$list")
    }

    /**
     * Besides dropping the id from preferences, DownloadManager.remove cancels a running download
     * and deletes its partial or complete file.
     */
    @Synchronized
    internal fun removeDownloadId(removeId: Long) {
        val list = getDownloadIds()
        list.remove(removeId)
        val gson = Gson()
        val newIdsJson = gson.toJson(list)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(PREFS_DOWNLOAD_IDS, newIdsJson)
        editor.apply()
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = manager.getUriForDownloadedFile(removeId)
        manager.remove(removeId)
        LOGGER.fine("removeDownloadId: id=$removeId, ids=$list, file=$uri")
    }

    companion object {
        internal val LOGGER = Logger.getLogger("MapsForgeMapRepository")

        private const val PREFS_NAME = "MapsForgeMapRepository"
        private const val PREFS_DOWNLOAD_IDS = "downloadIds"
        private var instance: MapsForgeMapRepository? = null

        /**
         * Lazily creates one shared repository bound to the application context; synchronization
         * keeps two callers from creating separate instances.
         */
        @Synchronized
        fun get(): MapsForgeMapRepository {
            val repository = instance ?: MapsForgeMapRepository()
            instance = repository
            return repository
        }
    }
}
