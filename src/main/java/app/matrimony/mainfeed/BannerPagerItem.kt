/*
 * Draws one page of the banner pager: the banner image loaded through Coil, an optional campaign
 * countdown label, and the page dots. The caller supplies the banner list, a context for
 * formatting the time, the shared remaining-time state that the countdown writes, and the pager
 * state the dots follow. Content runs inside a pager's page lambda and takes a page index into the
 * banner list.
 */
package app.matrimony.mainfeed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.matrimony.PagerDots
import lokal.libraries.common.api.datamodels.banner.BannerImage
import app.matrimony.support.CampaignOfferUtils
import app.location.picker.GenderTextStyles

internal class BannerPagerItem(
    private val banners: List<BannerImage>,
    private val context: Context,
    private val remainingTime: MutableLongState,
    private val pagerState: PagerState,
) {

    /**
     * Reads banners[page] directly, so page must be a valid index into banners.
     */
    @Composable
    fun PagerScope.Content(page: Int) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Placeholder background stays until the image loads or fails
            val isLoading = remember { mutableStateOf(true) }
            // The same isLoading state goes to the listener in both roles, so either a success or
            // an error clears it and drops the gray background.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(banners[page].getImageUrl())
                .crossfade(true)
                .listener(ImageLoadStateListener(isLoading, isLoading))
                .build()
            // aspectRatio 3.28 sets the height from the width: 328dp wide gives 100dp tall.
            // RoundedCornerShape(8) is 8 percent of the shorter side, so about 8dp there.
            AsyncImage(
                model = request,
                contentDescription = stringResource(2132018221),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.28f)
                    .clip(RoundedCornerShape(8))
                    .then(if (isLoading.value) Modifier.background(Color.LightGray) else Modifier),
                placeholder = ColorPainter(Color.LightGray),
                contentScale = ContentScale.Crop,
            )
            // The label shows only on a true result. It reads remainingTime.longValue, so each
            // countdown tick recomposes the text.
            if (banners[page].isCampaignActive() == true) {
                Text(
                    text = CampaignOfferUtils.formatRemainingTime(
                        context,
                        remainingTime.longValue,
                    ),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 20.dp),
                    color = Color.White,
                    style = GenderTextStyles.labelStyle,
                )
            }
            // A single banner gets no dots.
            if (banners.size > 1) {
                PagerDots(Modifier.align(Alignment.BottomCenter), pagerState)
            }
        }
    }
}
