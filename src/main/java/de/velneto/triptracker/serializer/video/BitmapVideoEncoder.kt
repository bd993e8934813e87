package de.velneto.triptracker.serializer.video

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.IOException

/**
 * Encodes bitmaps of width x height pixels as H.264 frames at [FRAME_RATE] frames per second into
 * an MP4 file. Each frame goes to the encoder as YUV 4:2:0 semi-planar (NV12) bytes; the encoded
 * output is written by a [MediaMuxer].
 */
class BitmapVideoEncoder(private val width: Int, private val height: Int, file: File) {

    private val codec: MediaCodec = MediaCodec.createEncoderByType(MIME_TYPE)

    private val muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

    private val bufferInfo = MediaCodec.BufferInfo()

    private var trackIndex = -1

    private var frameIndex = 0L

    init {
        val format = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
    }

    /**
     * Encodes the bitmap as the next frame.
     */
    @Throws(IOException::class)
    fun encode(bitmap: Bitmap) {
        queue(toYuv(bitmap), 0)
        drain(false)
    }

    /**
     * Ends the stream, writes what the encoder still holds and closes the file.
     */
    @Throws(IOException::class)
    fun close() {
        queue(ByteArray(0), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        drain(true)
        codec.stop()
        codec.release()
        // The muxer only starts with the encoder's output format, so there is nothing to stop
        // before that.
        if (trackIndex >= 0) {
            muxer.stop()
        }
        muxer.release()
    }

    private fun queue(data: ByteArray, flags: Int) {
        var index = codec.dequeueInputBuffer(TIMEOUT_US)
        while (index < 0) {
            // All input buffers are taken until the encoder's output is collected
            drain(false)
            index = codec.dequeueInputBuffer(TIMEOUT_US)
        }
        val buffer = codec.getInputBuffer(index) ?: throw IOException("No encoder input buffer")
        buffer.clear()
        buffer.put(data)
        codec.queueInputBuffer(index, 0, data.size, frameIndex * 1_000_000L / FRAME_RATE, flags)
        frameIndex++
    }

    /**
     * Writes the encoder's output to the muxer, until no output is ready or, at the end of the
     * stream, until the last buffer.
     */
    private fun drain(endOfStream: Boolean) {
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) return
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = muxer.addTrack(codec.outputFormat)
                muxer.start()
            } else if (index >= 0) {
                val buffer = codec.getOutputBuffer(index) ?: throw IOException("No encoder output buffer")
                // The codec config data is already part of the output format
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && bufferInfo.size > 0 && trackIndex >= 0) {
                    buffer.position(bufferInfo.offset)
                    buffer.limit(bufferInfo.offset + bufferInfo.size)
                    muxer.writeSampleData(trackIndex, buffer, bufferInfo)
                }
                codec.releaseOutputBuffer(index, false)
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }

    /**
     * NV12: the full-size Y plane, then interleaved U and V for each 2x2 block (BT.601).
     */
    private fun toYuv(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val yuv = ByteArray(width * height * 3 / 2)
        var uvIndex = width * height
        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = pixels[y * width + x]
                val r = pixel shr 16 and 0xff
                val g = pixel shr 8 and 0xff
                val b = pixel and 0xff
                yuv[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).coerceIn(0, 255).toByte()
                if (y % 2 == 0 && x % 2 == 0 && uvIndex + 1 < yuv.size) {
                    yuv[uvIndex++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                    yuv[uvIndex++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                }
            }
        }
        return yuv
    }

    companion object {
        private const val MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val FRAME_RATE = 30
        private const val BIT_RATE = 4_000_000
        private const val I_FRAME_INTERVAL = 1
        private const val TIMEOUT_US = 10_000L
    }
}
