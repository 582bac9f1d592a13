/*
 * Turns camera frames of a torch-lit fingertip into heart rate and HRV readings. start checks
 * permission and lifecycle, finds the back camera and opens it with a small YUV ImageReader; once
 * the session is configured, a repeating request turns the torch on. Every frame then runs through
 * onFrame into the processor, and each result leaves as two HealthDatum values. The reader and
 * device references double as tokens: callbacks that arrive after stop or restart find them
 * changed and close what they were handed.
 */
package org.fenvetra.healthdiy.sensors

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.fenvetra.healthdiy.healthdata.EvidenceClass
import org.fenvetra.healthdiy.healthdata.HealthDatum

/**
 * Fingertip PPG from the back camera with the torch on. Each frame's red mean, contact score and
 * clipped fraction go to PpgSignalProcessor, and every result is published as "hr" and
 * "hrv_rmssd". Camera callbacks and frames run on the main Looper, like ImuMotionEngine's events.
 */
class CameraPpgEngine(private val context: Context, private val onDatum: (HealthDatum) -> Unit) {
    /**
     * The camera callbacks, the reader listener and the repeating request all post here, so these
     * fields change on the main thread as long as start and stop are called there too.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val processor = PpgSignalProcessor()
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var owner: LifecycleOwner? = null
    /**
     * Set only after a back camera is found; onFrame ignores frames while it is false, including
     * frames already queued before stop.
     */
    private var running = false
    private var torchOn = false
    /**
     * SystemClock.elapsedRealtime of the last handled frame, or 0 when no frame has been handled
     * since the last stop.
     */
    private var lastFrameAt = 0L

    // The camera is released when the screen's lifecycle ends, even if stop() is never called.
    private val lifecycleObserver = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) stop() }

    @SuppressLint("MissingPermission")  // checked first
    fun start(owner: LifecycleOwner) {
        if (running) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        // An owner whose lifecycle has ended would never stop the camera, so it gets none.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val id = cm.cameraIdList.firstOrNull {
                cm.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: return
            running = true
            processor.reset()
            // Only frame means are used, so a small stream is enough.
            val r = ImageReader.newInstance(320, 240, ImageFormat.YUV_420_888, 2)
            // acquireLatestImage skips older queued frames when the main thread falls behind, and
            // the finally closes each image so that the two-image reader never runs out.
            r.setOnImageAvailableListener({ it.acquireLatestImage()?.let { img -> try { onFrame(img) } finally { img.close() } } }, handler)
            reader = r
            // The observer is added after the reader exists, so a destroy before the camera opens
            // still reaches stop, which nulls the reader token.
            this.owner = owner.also { it.lifecycle.addObserver(lifecycleObserver) }
            cm.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(d: CameraDevice) {
                    // stop() or a restart may have come while the camera was opening.
                    if (reader !== r) { d.close(); return }
                    device = d
                    @Suppress("DEPRECATION")  // the List<Surface> form is the one API 26 has
                    d.createCaptureSession(listOf(r.surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(s: CameraCaptureSession) {
                            // The same token check one level down: a session for a device that was
                            // closed or replaced is closed at once.
                            if (device !== d) { s.close(); return }
                            session = s
                            ensureTorchOnce()
                        }
                        override fun onConfigureFailed(s: CameraCaptureSession) { s.close() }
                    }, handler)
                }
                override fun onDisconnected(d: CameraDevice) {
                    d.close()
                    // The fields are cleared only for the current device, so a late callback from
                    // an older device leaves a newer camera alone; reader and running are left as
                    // they are.
                    if (device === d) { device = null; session = null; torchOn = false }
                }
                override fun onError(d: CameraDevice, error: Int) = onDisconnected(d)
            }, handler)
        } catch (e: Exception) {
            // A camera in use or disabled ends the start quietly, as a failed recording does.
            stop()
        }
    }

    fun stop() {
        running = false
        torchOn = false
        lastFrameAt = 0L
        // The observer is removed from the old owner, so a later ON_DESTROY there cannot stop an
        // engine restarted for another owner.
        owner?.lifecycle?.removeObserver(lifecycleObserver)
        owner = null
        // Closed in order: the session, then the device it ran on, then the reader whose surface
        // both targeted.
        session?.close(); session = null
        device?.close(); device = null
        reader?.close(); reader = null
        processor.reset()
    }

    fun restart(owner: LifecycleOwner) { stop(); start(owner) }

    /**
     * Example: a frame handled at 10 000 ms counts until 11 500 ms. After stop, lastFrameAt is 0
     * and the answer is false.
     */
    fun hasRecentFrames(): Boolean = lastFrameAt > 0L && SystemClock.elapsedRealtime() - lastFrameAt <= 1_500L

    fun isTorchOn(): Boolean = torchOn

    /**
     * Sends the torch request once more on the open session; without one it does nothing.
     */
    fun ensureTorchOnce() {
        val d = device ?: return
        val s = session ?: return
        val r = reader ?: return
        torchOn = try {
            val request = d.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(r.surface)
                // Torch mode needs auto-exposure ON, not one of the flash modes.
                set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }.build()
            s.setRepeatingRequest(request, null, handler)
            true
        } catch (e: Exception) {
            // The session closed under us; the caller's next check finds the torch off.
            false
        }
    }

    // One YUV_420_888 frame: the camera's ImageReader delivers these.
    internal fun onFrame(image: Image) {
        if (!running) return
        // The three planes come in Y, U, V order; buffers are read by absolute index, so their
        // positions never move.
        val (y, u, v) = image.planes
        var redSum = 0.0
        var contact = 0
        var clipped = 0
        var n = 0
        // Every 8th pixel each way is plenty for frame means and keeps 30 frames a second cheap.
        for (row in 0 until image.height step 8) {
            for (col in 0 until image.width step 8) {
                val luma = y.buffer.get(row * y.rowStride + col * y.pixelStride).toInt() and 0xFF
                // In 4:2:0 the chroma is subsampled by two in each direction, hence row / 2 and
                // col / 2; subtracting 128 centres it on zero.
                val cb = (u.buffer.get(row / 2 * u.rowStride + col / 2 * u.pixelStride).toInt() and 0xFF) - 128
                val cr = (v.buffer.get(row / 2 * v.rowStride + col / 2 * v.pixelStride).toInt() and 0xFF) - 128
                // Full-range BT.601, as camera YUV frames are.
                val red = (luma + 1.402 * cr).coerceIn(0.0, 255.0)
                // Example of the tests below: red 200, green 60, blue 40 passes as contact; green
                // 120 fails because it is more than half of red; red 250 or more also counts as
                // clipped.
                val green = (luma - 0.344 * cb - 0.714 * cr).coerceIn(0.0, 255.0)
                val blue = (luma + 1.772 * cb).coerceIn(0.0, 255.0)
                redSum += red
                n++
                if (red >= 250.0) clipped++
                // A torch-lit fingertip fills the frame with bright red and little green or blue.
                if (red >= 80.0 && green < red * 0.5 && blue < red * 0.5) contact++
            }
        }
        // The sensor timestamp (ns) keeps the true frame spacing, whenever the frame is handled.
        val result = processor.add(image.timestamp / 1_000_000L, redSum / n, contact.toDouble() / n, PhoneSensorArtifactState.motionRms, clipped.toDouble() / n)
        lastFrameAt = SystemClock.elapsedRealtime()
        val now = System.currentTimeMillis()
        // Like the microphone's, a null value is still emitted with its confidence.
        onDatum(HealthDatum("hr", result.hr, "bpm", now, result.hrSqi, "phone_camera", EvidenceClass.PHONE_ESTIMATE, true, false, result.reason))
        onDatum(HealthDatum("hrv_rmssd", result.rmssd, "ms", now, result.hrvSqi, "phone_camera", EvidenceClass.PHONE_ESTIMATE, true, false, result.reason))
    }
}
