package bindings

import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import lokal.libraries.design.views.LokalMaterialButton

/**
 * Binding of the verification screen (activity_matrimony_verification): the photo list, contact
 * us, submit and the result stub.
 */
class VerificationBinding(
    private val rootView: FrameLayout,
    val imageList: RecyclerView,
    val contactUs: TextView,
    @JvmField val submitButton: LokalMaterialButton,
    val resultStub: ViewStub,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
