package app.matrimony.packages

import androidx.compose.runtime.Composer
import app.location.picker.PackageCard
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import kotlin.jvm.internal.Lambda

class PackageCardContent(
  private val packagePlan: MatrimonyPackage,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * Compose calls this with a composer and change flags. packagePlan is the only captured input.
   */
  override fun invoke(composer: Composer, changed: Int) {
    // Skips only when the inputs are unchanged and the composer allows skipping
    if (((changed and 0b1011) != 2 || !composer.k())) {
            PackageCard(
              packagePlan = packagePlan,
                modifier = null,
              composer,
              8,
              2,
            )
    } else {
      composer.D()
    }
  }
}
