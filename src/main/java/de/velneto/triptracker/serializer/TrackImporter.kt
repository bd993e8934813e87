/*
 * Picks a track importer from a serializer type, from a filename extension, or by sniffing the
 * content of a stream. guessTrackType tries fixed byte signatures in turn and falls back to
 * parsing XML for the name of the root element. Each probe calls reset on the input first, so the
 * stream must support mark/reset and must be marked at its start before sniffing. Concrete
 * importers implement import, which reads the stream into a Track or returns null.
 */
package de.velneto.triptracker.serializer

import android.content.Context
import android.util.Xml

import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.serializer.gpx.TrackImporterGpx
import de.velneto.triptracker.serializer.kml.TrackImporterKml
import de.velneto.triptracker.serializer.kml.TrackImporterKmz
import de.velneto.triptracker.serializer.vlx.TrackImporterVlx
import de.velneto.triptracker.serializer.wadl.TrackImporterWadl
import de.velneto.triptracker.serializer.wadl2.TrackImporterWadl2

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class TrackImporter {

    companion object {
        const val HORIZONTAL_ACCURACY_GOOD = 10
        const val HORIZONTAL_ACCURACY_BAD = 200

        fun newInstance(context: Context?, type: TrackSerializerType): TrackImporter {
            return when (type) {
                TrackSerializerType.WADL -> TrackImporterWadl(context)
                TrackSerializerType.WADL2 -> TrackImporterWadl2()
                TrackSerializerType.GPX -> TrackImporterGpx()
                TrackSerializerType.KML -> TrackImporterKml()
                TrackSerializerType.KMZ -> TrackImporterKmz()
                TrackSerializerType.VLX -> TrackImporterVlx()
                else -> TODO("Type $type not yet supported")
            }
        }

        /**
         * The extension is the text after the last dot, compared case-insensitively. For example,
         * "Ride.GPX" gives "gpx" and the GPX importer. A name with no dot, such as "track", or an
         * unknown extension gives null.
         */
        fun newInstance(context: Context?, filename: String): TrackImporter? {
            val posDot = filename.lastIndexOf(".")
            if (posDot < 0) {
                return null
            }

            return when (filename.substring(posDot + 1).lowercase()) {
                "w2" -> newInstance(context, TrackSerializerType.WADL2)
                "gpx" -> newInstance(context, TrackSerializerType.GPX)
                "kml" -> newInstance(context, TrackSerializerType.KML)
                "kmz" -> newInstance(context, TrackSerializerType.KMZ)
                "vlx" -> newInstance(context, TrackSerializerType.VLX)
                "wadl" -> newInstance(context, TrackSerializerType.WADL)
                "velox" -> newInstance(context, TrackSerializerType.WADL)
                "wadl2" -> newInstance(context, TrackSerializerType.WADL2)
                else -> null
            }
        }

        private fun checkMagicBytes(
            input: InputStream,
            expected: ByteArray,
            returnOnSuccess: TrackSerializerType
        ): TrackSerializerType? {
            // Rewinding to the mark makes each probe read from the same starting byte.
            input.reset()
            val dataInput = DataInputStream(input)
            val buffer = ByteArray(expected.size)
            // If the stream is shorter than the signature, readFully throws EOFException, and that
            // propagates out of guessTrackType.
            dataInput.readFully(buffer)
            val result = expected.contentEquals(buffer)

            return if (result) returnOnSuccess else null
        }

        /** Read XML input stream and return name of first XML element tag */
        private fun getXmlTag(input: InputStream): String? {
            input.reset()
            val parser = Xml.newPullParser()
            // With namespace processing on, parser.name is the local name, so a namespaced root
            // still reads as "gpx".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            // A null encoding lets the parser take the encoding from the XML declaration.
            parser.setInput(input, null)

            // Prolog events such as the declaration, comments or whitespace are skipped until the
            // first start tag, which is the root element.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    return parser.name
                }
            }

            return null
        }

        @Throws(IOException::class, XmlPullParserException::class)
        fun guessTrackType(input: InputStream): TrackSerializerType? {
            // The first match wins, in this order: KMZ, WADL2, then two WADL signatures. XML is
            // parsed only if none of them match. The root tag must be exactly "gpx" or "kml"; any
            // other root, or no element at all, gives null.
            var type: TrackSerializerType?
            type = checkMagicBytes(input, TrackImporterKmz.MAGIC_BYTES, TrackSerializerType.KMZ)
            if (type != null) return type
            type = checkMagicBytes(input, TrackImporterWadl2.MAGIC_BYTES, TrackSerializerType.WADL2)
            if (type != null) return type
            type = checkMagicBytes(input, TrackImporterWadl.MAGIC_BYTES, TrackSerializerType.WADL)
            if (type != null) return type
            type = checkMagicBytes(input, TrackImporterWadl.MAGIC_VELOX, TrackSerializerType.WADL)
            if (type != null) return type

            val tag = getXmlTag(input)
            if (tag != null) {
                if (tag == "gpx") return TrackSerializerType.GPX
                if (tag == "kml") return TrackSerializerType.KML
            }

            return null
        }
    }

    /**
     * After guessTrackType the stream sits past a signature or the first XML tag, so it must be
     * reset before it is passed here.
     */
    @Throws(IOException::class)
    abstract fun import(input: InputStream): Track?
}
