/*
 * Keeps a local trial-or-activation gate in private shared preferences. startTrial and activate
 * validate the name and email, refuse a different email once one is stored, write their keys, and
 * then return a freshly computed status. status derives the trial end from the stored start and
 * judges expiry against the latest time ever seen, so a wound-back clock cannot extend the trial;
 * it also records each new latest time as a side effect. Activation codes come from expectedCode,
 * a keyed hash of the normalized email.
 */
package org.fenvetra.healthdiy.access

import android.content.Context
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.max

object AccessController {
    private const val PREFS = "healthdiy_access_v1"
    private const val SIGNING_KEY = "ACTIVATION_SIGNING_KEY_PLACEHOLDER"
    /**
     * Seven days in milliseconds: 7×24×60×60×1000 = 604,800,000.
     */
    private const val TRIAL_MS = 7L * 24L * 60L * 60L * 1000L
    private val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun status(context: Context, now: Long = System.currentTimeMillis()): AccessStatus {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val permanent = p.getBoolean("permanent", false)
        // A zero or negative stored start means no trial, so ends stays null.
        val started = p.getLong("trial_started_at", 0L).takeIf { it > 0L }
        val ends = started?.plus(TRIAL_MS)
        val lastSeen = p.getLong("last_seen_at", 0L)
        // Never let the clock go back behind the latest time already seen.
        val effectiveNow = max(now, lastSeen)
        // Only moves forward, and apply writes asynchronously.
        if (now > lastSeen) p.edit().putLong("last_seen_at", now).apply()
        // Example: a start of 1,000 gives ends 604,801,000; a clock reading 5,000 after last_seen
        // 604,900,000 still counts as expired.
        val allowed = permanent || (ends != null && effectiveNow < ends)
        return AccessStatus(
            allowed = allowed,
            permanent = permanent,
            trialStartedAt = started,
            trialEndsAt = ends,
            email = p.getString("email", "") ?: "",
            name = p.getString("name", "") ?: ""
        )
    }

    fun startTrial(context: Context, name: String, email: String, now: Long = System.currentTimeMillis()): AccessResult {
        val cleanName = name.trim()
        val cleanEmail = email.trim().lowercase(Locale.ROOT)
        if (cleanName.length < 2) return AccessResult(false, "NAME_REQUIRED", status(context, now))
        if (!emailRegex.matches(cleanEmail)) return AccessResult(false, "EMAIL_INVALID", status(context, now))
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val existingEmail = p.getString("email", "") ?: ""
        if (existingEmail.isNotEmpty() && existingEmail != cleanEmail) {
            return AccessResult(false, "ACCOUNT_MISMATCH", status(context, now))
        }
        // An existing trial is never restarted or renamed, so calling startTrial again after
        // expiry returns TRIAL_EXPIRED.
        if (p.getLong("trial_started_at", 0L) == 0L) {
            p.edit()
                .putString("name", cleanName)
                .putString("email", cleanEmail)
                .putLong("trial_started_at", now)
                .putLong("last_seen_at", now)
                .apply()
        }
        val s = status(context, now)
        return AccessResult(s.allowed, if (s.allowed) "TRIAL_ACTIVE" else "TRIAL_EXPIRED", s)
    }

    fun activate(context: Context, name: String, email: String, code: String, now: Long = System.currentTimeMillis()): AccessResult {
        val cleanName = name.trim()
        val cleanEmail = email.trim().lowercase(Locale.ROOT)
        if (cleanName.length < 2) return AccessResult(false, "NAME_REQUIRED", status(context, now))
        if (!emailRegex.matches(cleanEmail)) return AccessResult(false, "EMAIL_INVALID", status(context, now))
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val existingEmail = p.getString("email", "") ?: ""
        if (existingEmail.isNotEmpty() && existingEmail != cleanEmail) {
            return AccessResult(false, "ACCOUNT_MISMATCH", status(context, now))
        }
        val expected = expectedCode(cleanEmail)
        // Only surrounding whitespace and letter case are forgiven.
        if (!code.trim().equals(expected, ignoreCase = true)) {
            return AccessResult(false, "CODE_INVALID", status(context, now))
        }
        p.edit()
            .putString("name", cleanName)
            .putString("email", cleanEmail)
            .putBoolean("permanent", true)
            .putLong("last_seen_at", now)
            .apply()
        // Permanent access overrides any trial state, including an expired one.
        return AccessResult(true, "ACTIVATED", status(context, now))
    }

    // Code is the first 6 bytes of HMAC-SHA256 over the normalized email, as HDIY-XXXX-XXXX-XXXX.
    fun expectedCode(email: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SIGNING_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val digest = mac.doFinal(email.trim().lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8))
        // Six bytes give twelve uppercase hex digits, which are split into three groups of four
        // below.
        val compact = digest.take(6).joinToString("") { "%02X".format(it) }
        return "HDIY-${compact.take(4)}-${compact.drop(4).take(4)}-${compact.drop(8).take(4)}"
    }
}
