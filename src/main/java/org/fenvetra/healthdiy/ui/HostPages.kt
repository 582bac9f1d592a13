package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.MetricZone
import org.fenvetra.healthdiy.core.SessionAnalysis
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.SessionRuntimeUi
import org.fenvetra.healthdiy.core.TrendPoint
import org.fenvetra.healthdiy.core.WearableDeviceStatus

// SKELETON: the host-pages work replaces these.
@Composable fun BottomNav(current: MainPage, onSelect: (MainPage) -> Unit) {}
@Composable fun HomePage(modifier: Modifier, devices: List<WearableDeviceStatus>, runtimePhase: SessionPhase, selectedMode: HealthMode, live: HealthState, onModeSelect: (HealthMode) -> Unit, onOpenWear: () -> Unit, onOpenMeasure: () -> Unit) {}
@Composable fun WearPage(modifier: Modifier, devices: List<WearableDeviceStatus>, onConfirmWorn: () -> Unit, onGoMeasure: () -> Unit) {}
@Composable fun MeasurePage(modifier: Modifier, devices: List<WearableDeviceStatus>, live: HealthState, samples: List<HealthState>, runtime: SessionRuntimeUi, selectedMode: HealthMode, remoteFeedbackEnabled: Boolean, onRemoteFeedbackChange: (Boolean) -> Unit, onStart: () -> Unit, onStop: () -> Unit) {}
@Composable fun ResultPage(modifier: Modifier, result: SessionAnalysis?, onBack: () -> Unit) {}
@Composable fun HistoryPage(modifier: Modifier, history: List<SessionAnalysis>) {}
@Composable fun GuidePage(modifier: Modifier) {}
@Composable fun ZoneBadge(zone: MetricZone, text: String) {}
@Composable fun TrendChart(points: List<TrendPoint>) {}
