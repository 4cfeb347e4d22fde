package bindings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/**
 * Binding of the verification screen's result stub: its animation, two buttons, a title and a
 * subtitle; [variant] is kept as the callers pass it.
 */
class ProfileVerificationBinding(
    private val rootView: ConstraintLayout,
    val playAnimation: LottieAnimationView,
    val primaryButton: View,
    val secondaryButton: View,
    val subtitleText: AppCompatTextView,
    val titleText: AppCompatTextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
