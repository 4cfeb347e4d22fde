package app.matrimony.packages

import androidx.compose.runtime.Composable
import app.location.picker.PackageCard
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * The package card of a Compose row in [PackageAdapter]; [packagePlan] is its only input.
 */
@Composable
fun PackageCardContent(packagePlan: MatrimonyPackage) {
    PackageCard(packagePlan)
}
