/*
 * Shows a profile's pictures in a horizontal pager, or a single gender-based placeholder when the
 * list is null or empty. A tap anywhere on the pager reports the index of the page showing, and
 * each page draws its picture with the placeholder and, when there is more than one picture, a dot
 * indicator.
 */
package matrimony.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import model.Gender
import app.matrimony.PagerDots as PagerIndicator
import app.matrimony.ProfileImage

@Composable
fun showProfilePicGallery(
    profilePics: List<MatrimonyProfilePic>?,
    gender: Gender = Gender.FEMALE,
    onImageClick: (Int) -> Unit
) {
    // Null counts as zero pages.
    val pagerState = rememberPagerState(pageCount = {
        profilePics?.size ?: 0
    })
    // FEMALE, which is also the default, picks one drawable; every other gender picks the other.
    val placeholerId = if (gender == Gender.FEMALE) {
        2131231422
    } else {
        2131231423
    }
    val placeholder = painterResource(id = placeholerId)
    if (profilePics.isNullOrEmpty()) {
        Image(painter = placeholder, contentDescription = null)
    } else {
        // The click reads currentPage at the moment of the tap, so after swiping to the third
        // picture onImageClick gets 2.
        val modifier = Modifier.fillMaxWidth().aspectRatio(1.0f
        ).clickable(onClick = {
            onImageClick(pagerState.currentPage)
        })
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            pageContent = { page ->
                Box(modifier = Modifier.fillMaxWidth()) {
                    val fileUrl = profilePics[page].fileUrl
                    ProfileImage(
                        modifier = Modifier.fillMaxWidth().aspectRatio(1.0f),
                        fileUrl = fileUrl,
                        placeHolder = placeholder,
                        alignment = Alignment.TopCenter
                    )
                    // page indicator only when there is more than one picture
                    if (profilePics.size > 1) {
                        // This sits inside each page's Box, so every page draws its own indicator
                        // from the shared pager state.
                        PagerIndicator(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            pagerState = pagerState
                        )
                    }
                }
            }
        )
    }
}
