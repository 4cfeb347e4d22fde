/*
 * Holds the arguments of PackageCards.packageCardItem so the call can be rerun, with an a_2
 * instance given as invoke's first argument. The second argument must be a non-null Integer, but
 * its value is unused. The single flag word gets bit 0 set and then goes through
 * AppHelpers.interleaveBits, and Unit is returned after the call.
 */
package app.matrimony.compose;

import app.function.Function2;

import graphics.CardShape;

import app.shared.ui.AppHelpers;

import lang.Unit;

import layout.CardTextStyle;

import style.CardColors;

public final class PackageCardItem implements Function2 {
    public final androidx.compose.ui.e_2 modifier;
    public final FeedItemKeySelector item;
    public final String title;
    public final CardColors colors;
    public final CardTextStyle textStyle;
    public final float elevation;
    public final CardShape shape;
    public final boolean enabled;
    public final int changedFlags;

    public PackageCardItem(androidx.compose.ui.e_2 modifier, FeedItemKeySelector item, String title, CardColors colors, CardTextStyle textStyle, float elevation, CardShape shape, boolean enabled, int changedFlags) {
        super();

        this.modifier = modifier;
        this.item = item;
        this.title = title;
        this.colors = colors;
        this.textStyle = textStyle;
        this.elevation = elevation;
        this.shape = shape;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    
    @Override
    public Object invoke(Object object, Object change) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) object;
        ((Integer) change).intValue();

        // changedFlags 0 becomes 1 before interleaveBits; 3 stays 3.
        int changed = AppHelpers.interleaveBits(this.changedFlags | 1);
        PackageCards.packageCardItem(this.modifier, this.item, this.title, this.colors, this.textStyle, this.elevation, this.shape, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
