package lokal.libraries.common.utils

import android.view.View
import android.view.ViewStub
import com.google.android.material.imageview.ShapeableImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Small helpers for views that may still be unfilled stubs, and for list decorations.
 */
object ViewStubUtils {

    /** Inflates [viewStub] the first time; an inflated stub has left its parent, so later calls do nothing. */
    @JvmStatic
    fun inflate(viewStub: View?) {
        if (viewStub is ViewStub && viewStub.parent != null) {
            viewStub.inflate()
        }
    }

    /** Inflates [stub] unless it already was (an inflated stub has left its parent). */
    @JvmStatic
    fun inflateIfNeeded(stub: ViewStub) = inflate(stub)

    /** Shows [view]; a stub inflates when it is first made visible. */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** Writes [text] into [textView]; a null text clears it. */
    @JvmStatic
    fun setText(textView: TextView?, text: CharSequence?) {
        textView?.text = text ?: ""
    }

    /**
     * Adds [decoration] unless the list already has one of its class: a list set up again on every
     * load would otherwise stack its spacing each time.
     */
    @JvmStatic
    fun addItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        for (index in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(index).javaClass == decoration.javaClass) return
        }
        recyclerView.addItemDecoration(decoration)
    }

    /** Rounds every corner of [imageView] by [radius] pixels. */
    @JvmStatic
    fun setCornerRadius(imageView: ShapeableImageView, radius: Float) {
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(radius).build()
    }

    /** Adds [listener] to [recyclerView]'s scroll listeners. */
    @JvmStatic
    fun addScrollListener(recyclerView: RecyclerView, listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }
}
