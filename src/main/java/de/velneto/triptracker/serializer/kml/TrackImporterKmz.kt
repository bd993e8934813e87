/*
 * Opens the input as a ZIP archive, hands the first entry whose name ends in ".kml" to a new KML
 * importer, and returns its result, or null if no entry matches.
 */
package de.velneto.triptracker.serializer.kml

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.serializer.TrackImporter
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

class TrackImporterKmz : TrackImporter() {

    companion object {
        val MAGIC_BYTES = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
    }

    @Throws(IOException::class)
    override fun import(input: InputStream): Track? {
        ZipInputStream(input).use { stream ->
            var zipEntry = stream.nextEntry
            while (zipEntry != null) {
                val filename = zipEntry.name
                if (filename.endsWith(".kml")) {
                    // The zip stream is positioned at this entry's data, and a new importer is
                    // used because the KML importer keeps parsing state in its fields.
                    return TrackImporterKml().import(stream)
                }
                zipEntry = stream.nextEntry
            }
            return null
        }
    }
}
