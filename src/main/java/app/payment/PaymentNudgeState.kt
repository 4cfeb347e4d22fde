/*
 * Holds payment nudge display data: the package name, price, unlock count and duration as ready
 * strings, plus the name color and gradient colors.
 */
package app.payment

import androidx.compose.ui.graphics.Color
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * The payment id, package, analytics source and previous screen may be null.
 */
data class PaymentNudgeState(
    val packageName: String,
    val packageNameColor: Color,
    val packagePrice: String,
    val packageUnlocks:String,
    val packageDurationDays:String,
    val packageGradient: List<Color>,
    val paymentUUID: String?,
    val matrimonyPackage: MatrimonyPackage?,
    val analyticsSource: String?,
    val previousScreen: String?
)
