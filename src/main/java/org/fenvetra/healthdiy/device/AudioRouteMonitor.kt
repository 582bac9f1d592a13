/*
 * Reports whether a headphone-type audio output is present and whether the user has confirmed
 * wearing it, and can push updates as devices come and go. The private confirmed flag is shared by
 * every method. confirmWorn sets it only while a headset is attached. It is cleared by
 * clearConfirmation, by the removal of a headset, or by any currentStatus call that finds no
 * headset. start registers a single device callback and reports the current state at once; stop
 * unregisters it so that start can run again.
 */
package org.fenvetra.healthdiy.device

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager

class AudioRouteMonitor(context: Context) {
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var callback: AudioDeviceCallback? = null
    private var confirmed = false

    fun currentStatus(): HeadsetStatus {
        val devices = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // When several headsets are attached, only the first matching output is used.
        val best = devices.firstOrNull { isHeadset(it) }
        return if (best == null) {
            confirmed = false
            HeadsetStatus(false, "PHONE", false, "未偵測到耳機；可使用手機喇叭或先連接耳機")
        } else {
            HeadsetStatus(
                connected = true,
                routeName = best.productName?.toString() ?: routeLabel(best),
                userConfirmedWorn = confirmed,
                message = if (confirmed) "耳機連接且已由使用者確認佩戴" else "耳機已連接；請戴好後按『我已戴上耳機』",
            )
        }
    }

    fun confirmWorn() {
        if (currentStatus().connected) confirmed = true
    }

    fun clearConfirmation() { confirmed = false }

    fun start(onChanged: (HeadsetStatus) -> Unit) {
        if (callback != null) return
        callback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = onChanged(currentStatus())
            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                // Removing any headset drops the confirmation, even if another headset stays
                // connected.
                if (removedDevices.any { isHeadset(it) }) confirmed = false
                onChanged(currentStatus())
            }
        }
        audio.registerAudioDeviceCallback(callback, null)
        onChanged(currentStatus())
    }

    fun stop() {
        callback?.let { audio.unregisterAudioDeviceCallback(it) }
        callback = null
    }

    /**
     * The built-in speaker and earpiece are not listed here, so they count as no headset.
     */
    private fun isHeadset(d: AudioDeviceInfo): Boolean = when (d.type) {
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLE_HEADSET,
        AudioDeviceInfo.TYPE_HEARING_AID,
        AudioDeviceInfo.TYPE_USB_HEADSET -> true
        else -> false
    }

    private fun routeLabel(d: AudioDeviceInfo): String = "audio-route-${d.type}"
}
