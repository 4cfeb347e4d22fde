/*
 * Shows a success screen for profile creation and, when it enters composition, asks the view model
 * to submit the profile, passing whatever the view model hands to its callback on to onSuccess.
 * ProfileCreationSuccess blocks back presses, starts the submission through submitProfile, and
 * splits the screen height equally between SuccessImage and SuccessText.
 */
package app.location.picker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

@Composable
fun ProfileCreationSuccess(
    viewModel: CreationViewModelV2,
    onSuccess: (MatrimonySelfProfile) -> Unit,
) {
    // Back presses are swallowed while the success screen is shown.
    BackHandler {}
    // This runs during composition, not from a click; the effect inside keeps later recompositions
    // from submitting again.
    submitProfile(viewModel, onSuccess)
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // Equal weights give each half of the column's height, e.g. 400dp apiece on an 800dp
        // screen.
        SuccessImage(Modifier.weight(1f))
        SuccessText(Modifier.weight(1f))
    }
}

@Composable
fun submitProfile(
    viewModel: CreationViewModelV2,
    onSuccess: (MatrimonySelfProfile) -> Unit,
) {
    // Submits the profile once when the screen enters composition.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this lambda keeps the onSuccess from first composition;
        // a different onSuccess passed on a later recomposition is not used.
        viewModel.submitProfile { onSuccess(it) }
    }
}

@Composable
fun SuccessImage(modifier: Modifier = Modifier) {
    // The composition is null until it has loaded, so the animation area stays empty until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131951620))
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Both children align bottom-centre; the image is drawn second and so sits over the
        // animation, which plays once.
        LottieAnimation(composition = composition, iterations = 1)
        Image(painter = painterResource(2131231666), contentDescription = null)
    }
}

@Composable
fun SuccessText(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(24.dp))
        // The test tag lets UI tests find the success screen through this heading.
        Text(
            text = stringResource(2132019219),
            modifier = Modifier.fillMaxWidth().testTag("success_screen"),
            color = colorResource(2131100926),
            textAlign = TextAlign.Center,
            style = GenderTextStyles.heading2Style,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(2132019257),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131100927),
            textAlign = TextAlign.Center,
            style = GenderTextStyles.buttonStyle,
        )
    }
}
