/*
 * Display data for a payment success screen: the title, gradient colors, icon circle color, and
 * unlock and duration texts.
 */
package app.payment

import androidx.compose.ui.graphics.Color
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * The package, previous screen and analytics source may be null.
 */
data class PaymentSuccessState(
    val gradientColors: List<Color>,
    val title: String,
    val iconCircleColor : Color,
    val matrimonyPackage: MatrimonyPackage?,
    val previousScreen: String?,
    val analyticsSource: String?,
    val packageUnlocks: String,
    val packageDurationDays: String
)
