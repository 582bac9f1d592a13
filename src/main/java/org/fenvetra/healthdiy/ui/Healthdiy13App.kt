package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.Composable

@Composable
fun Healthdiy13App() { }
@Composable fun LandingGate(status: org.fenvetra.healthdiy.access.AccessStatus, onShare: () -> Unit, onEnter: () -> Unit, onLanguage: () -> Unit, onManual: () -> Unit, onTrial: () -> Unit, onContact: () -> Unit) {}
@Composable fun ActivationPluginPage(status: org.fenvetra.healthdiy.access.AccessStatus, onBack: () -> Unit, onContinue: () -> Unit, onLanguage: () -> Unit, onStartTrial: (String, String) -> String, onActivate: (String, String, String) -> String, onApplyAuthorization: (String) -> Unit) {}
