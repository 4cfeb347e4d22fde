/*
 * Draws the parts of a searchable list question: an option list, a search box, a no-result message
 * and a title. None of them holds the answer. ItemListColumn only reports taps, and SearchField
 * keeps just its own typed text and hands every edit out. The caller therefore filters items,
 * decides whether the search found anything, and feeds both back in.
 */
package app.location.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import testtag.withTestTag

/**
 * A list question's options, one row each; the row whose id is [selectedIndex] (the saved answer)
 * is shown chosen.
 */
@Composable
fun ItemListColumn(
    modifier: Modifier,
    items: List<ItemList>,
    selectedIndex: Int?,
    onItemClick: (ItemList) -> Unit,
) {
    // A row counts as chosen when its id equals selectedIndex, not when its place in the list
    // does: with ids 5, 7 and 9 and selectedIndex 7, the second row is bold on the primary colour.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // index is the row's place in the items passed in and is used only for the test tag, so
        // when a search narrows items an option's tag can change.
        itemsIndexed(items) { index, item ->
            val selected = item.id == selectedIndex
            // Modifier order sets the layout: the 4.dp vertical padding lies outside the rounded
            // background and leaves gaps between rows, while the tap area covers the background
            // and the 16.dp padding inside it.
            Text(
                text = item.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .background(
                        colorResource(if (selected) R.color.colorPrimary3 else R.color.tabSelectedColor),
                        RoundedCornerShape(8.dp)
                    )
                    .clickable { onItemClick(item) }
                    .padding(16.dp)
                    .withTestTag("option_item_$index"),
                color = Color.Black,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = GenderTextStyles.labelStyle,
            )
        }
    }
}

/**
 * The list question's search box: each edit goes to [onQueryChange]; [value] false (the last
 * search found nothing) draws it in the error colour.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    onQueryChange: (String) -> Unit,
    value: Boolean,
) {
    // The typed text lives only here, remembered without a key: recomposition keeps it, but
    // nothing outside can set or clear it, and it starts empty again if the field leaves
    // composition.
    var query by remember { mutableStateOf("") }
    OutlinedTextField(
        value = query,
        onValueChange = {
            query = it
            onQueryChange(it)
        },
        modifier = modifier.fillMaxWidth().withTestTag("profile_creation_search"),
        placeholder = { Text(stringResource(R.string.profile_creation_search_hint)) },
        leadingIcon = { Icon(painterResource(R.drawable.ic_search), contentDescription = null) },
        isError = !value,
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
    )
}

/** Shown in place of the options when a search finds none. */
@Composable
fun UnableToFindResult() {
    Text(
        text = stringResource(R.string.profile_creation_unable_to_find),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = colorResource(R.color.colorError),
        textAlign = TextAlign.Center,
        style = GenderTextStyles.labelStyle,
    )
}

/** The question's title above its search box and options. */
@Composable
fun SearchTitleText(title: String?, modifier: Modifier = Modifier) {
    TitleText(modifier = modifier, title = title.orEmpty())
}
