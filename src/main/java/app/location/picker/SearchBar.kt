/*
 * Builds a search field by calling Q0_2.a. SearchBarContent merges caller and composer flags,
 * remembers a Boolean state and a string query state, and resolves colors. It then passes Q0_2.a
 * the query text, a remembered change handler, FadeVisibility as style, the SearchIconButton
 * wrapper and a SearchTextField. The query state object is shared: QueryChangeHandler and
 * SearchTextField receive it, ClearQueryAction writes it and EmptyStateIcon reads it. When
 * composer2.Z() is non-null, a SearchBarUpdater is registered that replays SearchBarContent with
 * the same arguments.
 */
package app.location.picker

import X.M0_2
import X.Q0_2
import a0.n0_2
import a0.o1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composable that displays the search bar.
 */
object SearchBar {

    /**
     * Composable implementation of the inner SearchBar content.
     */
    fun SearchBarContent(
        changedFlags: Int,
        defaultFlags: Int,
        composer: Composer,
        modifier: Modifier?,
        onQueryChanged: (String) -> Unit,
        enabled: Boolean
    ) {
        var composer2 = composer.j(-218861366)
        // appBar is bit 0 of defaultFlags. When that bit is set, modifier is treated as defaulted
        // and replaced by Modifier before use.
        var appBar = defaultFlags and 1
        var flags: Int
        var modifier2 = modifier
        // Bits 1-3 (mask 14) describe modifier. They are 6 when modifier is defaulted. Otherwise,
        // if the caller left them at 0, they become 4 when composer2.K(modifier) is true and 2
        // when it is false. Non-zero caller bits are kept as they are.
        if (appBar != 0) {
            flags = changedFlags or 6
        } else if (((changedFlags and 14) == 0)) {
            val anyInsert = if (composer2.K(modifier)) 4 else 2
            flags = anyInsert or changedFlags
        } else {
            flags = changedFlags
        }
        // enabled uses bits 4-6 (mask 112) the same way: 48 when bit 1 of defaultFlags is set,
        // otherwise 32 or 16 depending on composer2.b(enabled).
        if ((defaultFlags and 2) != 0) {
            flags = flags or 48
        } else if (((changedFlags and 112) == 0)) {
            val anyInsert2 = if (composer2.b(enabled)) 32 else 16
            flags = anyInsert2 or flags
        }
        // onQueryChanged uses bits 7-9 (mask 896): 384 when bit 2 of defaultFlags is set,
        // otherwise 256 or 128 depending on composer2.y(onQueryChanged).
        if ((defaultFlags and 4) != 0) {
            flags = flags or 384
        } else if (((changedFlags and 896) == 0)) {
            val anyInsert3 = if (composer2.y(onQueryChanged)) 256 else 128
            flags = anyInsert3 or flags
        }
        // 731 keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 + 16 + 128. The body is therefore
        // left out only when all three parameters got the low value and composer2.k() is true. For
        // example, flags 146 leads to composer2.D(), but flags 148 (4 + 16 + 128) masks to 144, so
        // the body runs.
        if ((flags and 731) == 146 && composer2.k()) {
            composer2.D()
        } else {
            // modifier2 is replaced only here. The updater below receives modifier2, so after a
            // full pass with bit 0 set it holds Modifier.
            if (appBar != 0) {
                modifier2 = Modifier
            }
            composer2.M(-1540773704)
            // When composer2.w() returns Composer.Empty, a new state built from false is handed to
            // composer2.q. Otherwise the returned object is cast and reused.
            var nextSlot: Any? = composer2.w()
            val empty = Composer.Empty
            if (nextSlot === empty) {
                var anyExtra = false
                nextSlot = androidx.compose.runtime.k_2.a(anyExtra, o1_2.a)
                composer2.q(nextSlot)
            }
            var dismissOnClickOutside = nextSlot as n0_2<Boolean>
            composer2.V(false)
            // x7.e_2.P gets an empty input array and EmptyStringStateFactory. The result is cast
            // to a string state, and its current value becomes the first argument of Q0_2.a.
            var queryState = x7.e_2.P(arrayOf<Any>(), null, EmptyStringStateFactory, composer2, 3080, 6) as n0_2<String>
            var value = queryState.value
            var fillMaxWidth = androidx.compose.foundation.layout.g_2.d(modifier2, 1.0f)
            var shape = M.f_2.a(8)
            // Only this color depends on enabled: 2131100876 when true and 2131100840 when false.
            // 2131100840 is also the number read for neutralColor, so a disabled bar passes the
            // same number in both places.
            var listObserver = R0.a_2.a(if (enabled) 2131100876 else 2131100840, composer2)
            var aTagClass = R0.a_2.a(2131100921, composer2)
            var neutralColor = R0.a_2.a(2131100840, composer2)
            var accentColor = R0.a_2.a(2131099722, composer2)
            var isNonRoot = R0.a_2.a(2131100926, composer2)
            // M0_2.d takes its arguments by position: five resolved colors fill fixed places and
            // every other color argument is 0L. Swapping two of the colors swaps what is passed
            // for them.
            var attributeSetOf = M0_2.d(
                isNonRoot,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                neutralColor,
                listObserver,
                aTagClass,
                0L,
                accentColor,
                composer2,
                2130700030
            )
            composer2.M(-1540773541)
            // A new QueryChangeHandler is made in three cases: composer2.K(queryState) is true,
            // the onQueryChanged bits equal 256 (meaning composer2.y returned true earlier), or
            // the slot is Composer.Empty. Here `or` evaluates both operands. With a defaulted
            // onQueryChanged the bits are 384, so only the other two cases rebuild the handler.
            val stringSwitch = composer2.K(queryState) or ((flags and 896) == 256)
            var nextSlot2: Any? = composer2.w()
            if (stringSwitch || nextSlot2 === empty) {
                nextSlot2 = QueryChangeHandler(queryState, onQueryChanged)
                composer2.q(nextSlot2)
            }
            var cl = nextSlot2 as (String) -> Unit
            composer2.V(false)
            // style wraps a FadeVisibility over dismissOnClickOutside, not over the query state.
            var style = i0.c_2.b(-1907902077, FadeVisibility(dismissOnClickOutside), composer2)
            var trailingIcon = SearchBarLambdaCache.SearchBarLambda
            // trailingIcon2 gets the raw queryState and onQueryChanged, not the remembered handler
            // cl.
            var trailingIcon2 = i0.c_2.b(1846635713, SearchTextField(queryState, onQueryChanged), composer2)
            Q0_2.a(
                value,
                cl,
                fillMaxWidth,
                false,
                false,
                null,
                null,
                style,
                trailingIcon,
                trailingIcon2,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                0,
                0,
                null,
                shape,
                attributeSetOf,
                composer2,
                918552576,
                0,
                0,
                2096248
            )
            // This is written after Q0_2.a returns, so dismissOnClickOutside is still false
            // throughout the first full pass. Every later full pass writes true again.
            dismissOnClickOutside.value = true
        }
        // composer2.Z() may return null. Otherwise its d field gets a SearchBarUpdater holding the
        // original changedFlags and defaultFlags, together with modifier2, onQueryChanged and
        // enabled.
        var composer4 = composer2.Z()
        if (composer4 != null) {
            var newUpdater = SearchBarUpdater(changedFlags, defaultFlags, modifier2, onQueryChanged, enabled)
            composer4.d = newUpdater
        }
    }
}
