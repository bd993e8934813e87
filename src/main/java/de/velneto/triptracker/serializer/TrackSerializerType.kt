package de.velneto.triptracker.serializer

/**
 * Each new constant needs a case in TrackExporter.filenameExtensionForType.
 */
enum class TrackSerializerType {
    /** GPS exchange format (GPX) */
    GPX,

    /** Google Earth (KML) */
    KML,

    /** Zipped KML */
    KMZ,

    WADL,

    WADL2,

    /** Picture (PNG) */
    PNG,

    VLX,

    /** HTML Page */
    HTML,

    /** JPEG Image */
    JPG,

    /** Video (MP4) */
    MP4


}
