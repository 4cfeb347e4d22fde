/*
 * Display data for a video payment nudge: the video URL, price, unlock and duration texts, and the
 * icon circle color.
 */
package app.payment

import androidx.compose.ui.graphics.Color
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Unlike PaymentNudgeState, the package is required here.
 */
data class PaymentNudgeVideoState(
    val videoUrl: String,
    val packagePrice: String,
    val packageUnlocks:String,
    val packageDurationDays:String,
    val iconCircleColor: Color,
    val matrimonyPackage: MatrimonyPackage,
    val paymentUUID: String?,
    val analyticsSource: String?,
    val previousScreen: String?
)
