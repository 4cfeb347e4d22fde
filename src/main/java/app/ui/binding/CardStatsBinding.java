/*
 * Groups the five stat texts of a card's stats row with their ConstraintLayout root, all set once
 * by the constructor. The class finds no views itself: whoever builds it supplies views already
 * looked up, and the @NonNull marks state that each must be present.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The stats row of an expandable card: its five stat texts, bound by ExpandableCardBinding.bind.
 */
public final class CardStatsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView statText1;
    @NonNull
    public final AppCompatTextView statText2;
    @NonNull
    public final AppCompatTextView statText3;
    @NonNull
    public final AppCompatTextView statText4;
    @NonNull
    public final AppCompatTextView statText5;

    /**
     * The five texts are stored in the order they are numbered. Swapping two arguments would show
     * those stats in each other's slots without any error.
     */
    public CardStatsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView statText1,
            @NonNull AppCompatTextView statText2, @NonNull AppCompatTextView statText3,
            @NonNull AppCompatTextView statText4, @NonNull AppCompatTextView statText5) {
        this.rootView = rootView;
        this.statText1 = statText1;
        this.statText2 = statText2;
        this.statText3 = statText3;
        this.statText4 = statText4;
        this.statText5 = statText5;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
