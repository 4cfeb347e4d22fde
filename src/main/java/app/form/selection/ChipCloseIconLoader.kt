/*
 * Sets a loaded bitmap as a chip's close icon, wrapped in a drawable built with the chip's
 * resources.
 */
package app.form.selection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip

internal object ChipCloseIconLoader : (Chip, Bitmap) -> Unit {
    override fun invoke(chip: Chip, bitmap: Bitmap) {
        chip.closeIcon = BitmapDrawable(chip.resources, bitmap)
    }
}
