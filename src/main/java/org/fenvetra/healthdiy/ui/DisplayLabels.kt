/*
 * Gives UI code one object for all display strings, each member handing its tag and arguments
 * unchanged to LocalizationCatalog, so wording and fallback rules live only there.
 */
package org.fenvetra.healthdiy.ui

import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.SessionStatus

object DisplayLabels {
    /**
     * Evaluated once when the object initializes, pairing each supported tag with its display name
     * in the catalog's order.
     */
    val languages = LocalizationCatalog.supportedTags.map { UiLanguage(it, LocalizationCatalog.languageName(it)) }
    fun languageName(tag: String) = LocalizationCatalog.languageName(tag)
    fun ui(tag: String, key: String) = LocalizationCatalog.ui(tag, key)
    fun sessionLabel(tag: String, number: Int) = LocalizationCatalog.sessionLabel(tag, number)
    fun metric(tag: String, key: String) = LocalizationCatalog.metric(tag, key)
    fun phase(tag: String, p: SessionPhase) = LocalizationCatalog.phase(tag, p)
    fun status(tag: String, s: SessionStatus) = LocalizationCatalog.status(tag, s)
    fun mode(tag: String, m: HealthMode) = LocalizationCatalog.mode(tag, m)
    /**
     * These take raw strings rather than enums, so the catalog alone decides how unrecognized
     * input is shown.
     */
    fun safety(tag: String, raw: String) = LocalizationCatalog.safety(tag, raw)
    fun source(tag: String, raw: String) = LocalizationCatalog.source(tag, raw)
    fun deviceName(tag: String, kind: DeviceKind) = LocalizationCatalog.deviceName(tag, kind)
    fun dataTypes(tag: String, kind: DeviceKind) = LocalizationCatalog.dataTypes(tag, kind)
    fun deviceMessage(tag: String, kind: DeviceKind, connected: Boolean) = LocalizationCatalog.deviceMessage(tag, kind, connected)
    fun analysisText(tag: String, raw: String) = LocalizationCatalog.analysisText(tag, raw)
}
