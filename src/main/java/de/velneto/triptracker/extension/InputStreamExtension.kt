package de.velneto.triptracker.extension

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Utility method for writing an InputStream to an OutputStream until
 * the InputStream's end is reached.
 */
fun InputStream.writeTo(output: OutputStream) {
    val bufferSize = 64 * 1024
    val buffer = ByteArray(bufferSize)
    var howMuchRead = read(buffer)
    // read returns -1 at end of stream. With a non-empty buffer it blocks rather than returning 0,
    // so the loop ends only at end of stream. Neither stream is closed here.
    while (howMuchRead > 0) {
        output.write(buffer, 0, howMuchRead)
        howMuchRead = read(buffer)
    }
}

/**
 * Utility method for converting this InputStream to a ByteArray
 */
fun InputStream.toByteArray(): ByteArray {
    val baos = ByteArrayOutputStream()
    writeTo(baos)
    return baos.toByteArray()
}
