/*
 * Shows a bitmap in an image view with rounded corners, using the dimen_4dp resource as the
 * radius, which getDimension converts to pixels for the display.
 */
package app.form.selection

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import lokal.libraries.design.views.LokalImageView

internal object RoundedIconLoader : (LokalImageView, Bitmap) -> Unit {
    override fun invoke(view: LokalImageView, bitmap: Bitmap) {
        val drawable = RoundedBitmapDrawableFactory.create(view.resources, bitmap)
        val radius = view.resources.getDimension(R.dimen.dimen_4dp)
        drawable.cornerRadius = radius
        view.setImageDrawable(drawable)
    }
}
