/*
 * Renders one alert as a clickable row: an avatar on the left, then a title above a type-specific
 * message and a time. AlertCard picks a navigation action from the alert type and passes that type
 * down to AlertAvatar and AlertHeader. Those two branch on the same four AlertType values to
 * choose the image, the badge and the message text. A tap first runs logEvent and then hands the
 * chosen action to onAction. Alerts whose type is null are not drawn at all.
 */
package alert.ui

import model.Gender
import app.feed.actions.NavigationAction
import app.matrimony.SectionDivider
import app.matrimony.ProfileImage
import app.location.picker.GenderTextStyles.bodyStyle
import app.location.picker.GenderTextStyles.labelStyle
import lokal.feature.matrimony.R
import app.location.picker.GenderTextStyles.smallLabelStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertType

@Composable
fun AlertCard(
    alert: Alert,
    onAction: (NavigationAction) -> Unit,
    logEvent: () -> Unit
) {
    val profile = alert.alertProfile
    // A null type makes the composable return before emitting anything, so such an alert leaves no
    // row, divider or click target.
    val alertType = alert.type ?: return
    // UNLOCK, VIEW and INTERESTED open the same profile detail and differ only in the source tag
    // string passed with it, while ADDED goes to the main feed instead. Adding an AlertType value
    // makes this when fail to compile until it is handled here.
    val action = when(alertType) {
        AlertType.UNLOCK -> {
            NavigationAction.ProfileDetailAction.OpenProfileDetail(profile, "alerts_screen_unlocked")
        }
        AlertType.VIEW -> {
            NavigationAction.ProfileDetailAction.OpenProfileDetail(profile, "alerts_screen_viewed")
        }
        AlertType.INTERESTED -> {
            NavigationAction.ProfileDetailAction.OpenProfileDetail(profile, "alerts_screen_interested")
        }
        AlertType.ADDED -> {
            NavigationAction.MainFeedAction.ToMainFeed
        }
    }
    Column(modifier = Modifier
        .clickable {
            // logEvent runs before onAction, so the event is recorded even if the navigation moves
            // away from this screen.
            logEvent()
            onAction(action)
        }
        .padding(horizontal = 16.dp)) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // A missing first image is passed on as an empty string, so AlertAvatar always
            // receives a non-null URL.
            AlertAvatar(profile.firstProfileImage ?: "", alertType, profile.genderOrNeutral)
            // The two weights split the row's leftover width about 0.1 to 4, so nearly all spare
            // space ends up to the right of the header.
            Spacer(modifier = Modifier.weight(0.1f))
            AlertHeader(alert.title, alertType, alert.time)
            Spacer(modifier = Modifier.weight(4f))
        }
        SectionDivider()
    }
}

@Composable
fun AlertAvatar(imgUrl: String, type: AlertType, gender: Gender) {
    // Only Gender.FEMALE gets the female placeholder, and every other value falls back to ic_male.
    val defaultImageRes = if(gender == Gender.FEMALE) {
        R.drawable.ic_female
    } else R.drawable.ic_male
    val placeholder = painterResource(defaultImageRes)
    Box(contentAlignment = Alignment.BottomStart) {
        // For ADDED the image URL loads into the rectangular add button instead of a 48 dp
        // circular profile photo.
        if(type == AlertType.ADDED) {
            AlertButton(tag = imgUrl)
        }else ProfileImage(Modifier.size(48.dp).clip(CircleShape), imgUrl, placeholder)
        // Drawn after the image inside the Box, so the 20 dp badge sits on top of the avatar's
        // bottom-end corner.
        if(type == AlertType.UNLOCK) {
            Image(painter = painterResource(R.drawable.ic_gold_plus),
                contentDescription = null,
                modifier = Modifier.size(20.dp).align(Alignment.BottomEnd))
        }
    }

}

@Composable
private fun AlertButton(modifier: Modifier = Modifier, tag: String) {
    // The request is rebuilt on every recomposition and fades the loaded image in over the
    // placeholder.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(tag)
        .crossfade(true)
        .build()
    // One painter serves as both the placeholder and the error image, so ic_add shows while the
    // image loads and also when loading fails.
    val placeholder = painterResource(R.drawable.ic_add)
    // 72 by 40 dp already has the 1.8 ratio, since 72 / 40 = 1.8, and the caller's modifier is
    // chained after these size rules.
    AsyncImage(model = request, contentDescription = stringResource(R.string.add_alert_text),
        modifier = Modifier.size(72.dp, 40.dp).aspectRatio(1.8f).then(modifier),
        placeholder = placeholder, error = placeholder,
        contentScale = ContentScale.Crop
    )

}

@Composable
fun AlertHeader(title: String, type: AlertType, time: String) {
    Column(modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween) {
        Text(text = title, color = colorResource(R.color.titleText), style = smallLabelStyle)
        Spacer(modifier = Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Absolute.Right) {
            Text(buildAnnotatedString {
                // Each branch builds its own span sequence, and only UNLOCK and VIEW put a
                // coloured label before the plain body text.
                when(type) {
                    AlertType.UNLOCK ->  {
                        withStyle(labelStyle.copy(color = colorResource(R.color.colorBlueDark)).toSpanStyle()) {
                            append(stringResource(R.string.you_unlocked))
                        }
                        withStyle(style = bodyStyle.toSpanStyle()) {
                            // The leading space separates this text from the coloured label, and
                            // lowercase makes it read as the middle of a sentence.
                            append(" ${stringResource(R.string.their_contact).lowercase()}")
                        }
                    }
                    AlertType.VIEW -> {
                        withStyle(labelStyle.copy(color = colorResource(R.color.textViewTag)).toSpanStyle()) {
                            append(stringResource(R.string.view_alert_text))
                        }
                        withStyle(style = bodyStyle.toSpanStyle()) {
                            append(" ${stringResource(R.string.their_contact).lowercase()}")
                        }

                    }
                    AlertType.INTERESTED -> {
                        withStyle(style = bodyStyle.toSpanStyle()) {
                            append(stringResource(R.string.liked_message))
                        }
                    }
                    AlertType.ADDED -> {
                        withStyle(style = bodyStyle.toSpanStyle()) {
                            append(stringResource(R.string.alert_message))
                        }

                    }
                }
            }

            )
            // The time fills the row height and is centred vertically next to the message.
            Text(text = time, color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.W600,
                modifier = Modifier.fillMaxHeight().align(Alignment.CenterVertically))
    }
}
}
