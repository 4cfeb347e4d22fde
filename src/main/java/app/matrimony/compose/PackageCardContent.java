/*
 * Holds every argument of PackageCards.packageCardContent so the call can be replayed later, with
 * an a_2 instance given as invoke's first argument. invoke unboxes the second argument but ignores
 * its value, so a null there throws NullPointerException. It then recomputes two flag words: the
 * low word gets bit 0 set before AppHelpers.interleaveBits, and the high word goes through
 * interleaveBits unchanged. Everything else is forwarded exactly as captured.
 */
package app.matrimony.compose;

import config.CardConfig;

import app.function.Function1;
import app.function.Function2;

import graphics.CardShape;

import app.shared.ui.AppHelpers;

import lang.Unit;

import layout.CardTextStyle;

import style.CardColors;

public final class PackageCardContent implements Function2 {
    public final CardConfig config;
    public final String title;
    public final androidx.compose.ui.e_2 modifier;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final CardColors colors;
    public final CardTextStyle textStyle;
    public final float elevation;
    public final CardShape shape;
    /**
     * Passed as a plain argument beside enabled, not through interleaveBits like the low and high
     * words.
     */
    public final int changedFlags;
    public final boolean enabled;
    public final int changedFlagsLow;
    public final int changedFlagsHigh;

    public PackageCardContent(CardConfig config, String title, androidx.compose.ui.e_2 modifier, Function1 onSelect, Function1 onDismiss, CardColors colors, CardTextStyle textStyle, float elevation, CardShape shape, int changedFlags, boolean enabled, int changedFlagsLow, int changedFlagsHigh) {
        super();

        this.config = config;
        this.title = title;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.colors = colors;
        this.textStyle = textStyle;
        this.elevation = elevation;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.enabled = enabled;
        this.changedFlagsLow = changedFlagsLow;
        this.changedFlagsHigh = changedFlagsHigh;
    }

    
    @Override
    public Object invoke(Object object, Object change) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) object;
        ((Integer) change).intValue();

        // For changedFlagsLow 6 the value given to interleaveBits is 7; an odd word such as 5 is
        // passed as is.
        int changed = AppHelpers.interleaveBits(this.changedFlagsLow | 1);
        int changed1 = AppHelpers.interleaveBits(this.changedFlagsHigh);
        PackageCards.packageCardContent(this.config, this.title, this.modifier, this.onSelect, this.onDismiss, this.colors, this.textStyle, this.elevation, this.shape, this.changedFlags, this.enabled, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
