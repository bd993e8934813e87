/*
 * Maps each track serializer type to an exporter object, a filename extension and a MIME type, and
 * defines the export contract that all exporters share. Callers get an exporter from newInstance
 * and then call export with either a File or an OutputStream. The File overload opens a stream on
 * the file and hands it to the abstract stream overload, which each concrete exporter implements.
 */
package de.velneto.triptracker.serializer

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.serializer.gpx.TrackExporterGpx
import de.velneto.triptracker.serializer.html.TrackExporterHtml
import de.velneto.triptracker.serializer.image.TrackExporterImage
import de.velneto.triptracker.serializer.kml.TrackExporterKml
import de.velneto.triptracker.serializer.kml.TrackExporterKmz
import de.velneto.triptracker.serializer.video.TrackExporterVideo
import de.velneto.triptracker.serializer.wadl2.TrackExporterWadl2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

abstract class TrackExporter {

    companion object {
        fun newInstance(type: TrackSerializerType): TrackExporter {
            return when (type) {
                TrackSerializerType.KML -> TrackExporterKml()
                TrackSerializerType.KMZ -> TrackExporterKmz()
                TrackSerializerType.WADL2 -> TrackExporterWadl2()
                TrackSerializerType.GPX -> TrackExporterGpx()
                TrackSerializerType.PNG -> TrackExporterImage(type)
                TrackSerializerType.JPG -> TrackExporterImage(type)
                TrackSerializerType.HTML -> TrackExporterHtml()
                TrackSerializerType.MP4 -> TrackExporterVideo(type)
                else -> TODO("Type $type not yet supported")
            }
        }

        /**
         * This when has no else, so it covers every enum constant, including types without an
         * exporter, and adding a constant forces a new branch here at compile time.
         */
        fun filenameExtensionForType(type: TrackSerializerType): String {
            return when (type) {
                TrackSerializerType.KML -> "kml"
                TrackSerializerType.KMZ -> "kmz"
                TrackSerializerType.WADL2 -> "wadl2"
                TrackSerializerType.GPX -> "gpx"
                TrackSerializerType.WADL -> "wadl"
                TrackSerializerType.PNG -> "png"
                TrackSerializerType.JPG -> "jpg"
                TrackSerializerType.VLX -> "vlx"
                TrackSerializerType.HTML -> "html"
                TrackSerializerType.MP4 -> "mp4"
            }
        }

        /**
         * WADL, WADL2 and VLX have no specific media type and fall back to the generic binary
         * type.
         */
        fun mimeTypeForType(type: TrackSerializerType): String {
            return when (type) {
                TrackSerializerType.KMZ -> "application/vnd.google-earth.kmz"
                TrackSerializerType.KML -> "application/vnd.google-earth.kml+xml"
                TrackSerializerType.GPX -> "application/gpx+xml"
                TrackSerializerType.PNG -> "image/png"
                TrackSerializerType.JPG -> "image/jpeg"
                TrackSerializerType.HTML -> "text/html"
                TrackSerializerType.MP4 -> "video/mp4"
                else -> "application/octet-stream"
            }
        }
    }


    @Throws(IOException::class)
    open fun export(track: Track, file: File) {
        // use closes the file stream even when the stream export throws, so the IOException still
        // reaches the caller after the handle is released.
        FileOutputStream(file).use {
            export(track, it)
        }
    }

    /**
     * The stream is owned by the caller; the File overload closes it itself after this returns.
     */
    @Throws(IOException::class)
    abstract fun export(track: Track, output: OutputStream)
}
