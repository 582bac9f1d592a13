// A stand-in for the phone camera device under Robolectric. Robolectric opens a camera2 session
// but never fills an ImageReader, so this posts the frames instead: YUV_420_888 images of a
// torch-lit fingertip whose red level rises and falls with each heartbeat, one every 33 ms on the
// main Looper's clock, into the same CameraPpgEngine.onFrame the ImageReader calls.
package org.fenvetra.healthdiy.sensors

import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

class FingertipCamera(private val engine: CameraPpgEngine, private val bpm: Double) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            engine.onFrame(frame(SystemClock.elapsedRealtimeNanos()))
            handler.postDelayed(this, 33)
        }
    }

    fun start() { handler.post(tick) }

    fun stop() { handler.removeCallbacks(tick) }

    private fun frame(tNs: Long): Image {
        val w = 64
        val h = 48
        // Blood volume swings the red level by a few percent; green and blue stay dark.
        val red = 190.0 + 8.0 * sin(2 * PI * bpm / 60.0 * tNs / 1e9)
        val green = 40.0
        val blue = 30.0
        // Full-range BT.601, the inverse of the engine's conversion.
        val luma = 0.299 * red + 0.587 * green + 0.114 * blue
        val cb = 128 - 0.168736 * red - 0.331264 * green + 0.5 * blue
        val cr = 128 + 0.5 * red - 0.418688 * green - 0.081312 * blue
        val planes = arrayOf(plane(luma, w, w * h), plane(cb, w / 2, w * h / 4), plane(cr, w / 2, w * h / 4))
        return object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = tNs
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            // close() does nothing here. A real Image frees its buffers and throws
            // IllegalStateException on later use.
            override fun close() {}
        }
    }

    private fun plane(value: Double, rowStride: Int, size: Int) = object : Image.Plane() {
        // Every byte of a plane holds one value, so the frame is one flat color, unlike a real
        // camera image.
        private val bytes = ByteBuffer.wrap(ByteArray(size) { value.roundToInt().toByte() })
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer() = bytes
    }
}
