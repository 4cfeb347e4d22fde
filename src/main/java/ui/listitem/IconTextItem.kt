/*
 * Renders a centred list item from a ListItemData: an optional header image, then a column holding
 * an icon, the title, optional text and a button that fires onClick. Only imageRes and textId are
 * nullable here, so they are the only parts that can be left out. The image Box is emitted before
 * the Column as a sibling, so the parent layout decides where it lands.
 */
package ui.listitem

import model.ListItemData
import app.location.picker.GenderTextStyles
import button.AppButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun IconTextItem(input: ListItemData, onClick: () -> Unit) {
    // Optional full-width header image above the centered content
    input.imageRes?.let { Box(modifier = Modifier) {
        // fillMaxWidth with ContentScale.FillWidth stretches the image to the full width and keeps
        // its aspect ratio, so its height follows the image.
        Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.fillMaxWidth(1.0f), contentScale = ContentScale.FillWidth)
    } }
    // fillMaxSize with Arrangement.Center centres the column's content vertically within whatever
    // space the parent gives it.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(modifier = Modifier.size(24.dp), painter = painterResource(input.icon), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))
        Text(modifier = Modifier.padding(horizontal = 32.dp), text = input.title, color = colorResource(id = 2131100926), textAlign = TextAlign.Center, style = GenderTextStyles.subheading2Style)
        Spacer(modifier = Modifier.height(4.dp))
        // When textId is null, both the text and its 16 dp spacer are skipped, so the button sits
        // just 4 dp below the title.
        input.textId?.let {
            Text(text = stringResource(it), color = colorResource(id = 2131100926), textAlign = TextAlign.Center, style = GenderTextStyles.labelStyle)
            Spacer(modifier = Modifier.height(16.dp))
        }
        // onClick is wired only to the button, so taps elsewhere on the item do nothing.
        AppButton(modifier = Modifier.padding(horizontal = 8.dp), text = stringResource(input.buttonTextId), textStyle = GenderTextStyles.captionStyle, onClick = onClick)
    }
}
