/*
 * Binds an expandable card screen: two buttons, an image, a group, a linear layout, a list and a
 * title under the root, plus an included card-content layout that in turn includes a stats row.
 * bind walks the root's ids in a fixed order. When it reaches the card content, it builds that
 * nested binding in full, stats binding included, before looking up the rest. Each level has its
 * own labeled block and its own failure message, so a missing view is reported with the resources
 * of the view it was searched under.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ExpandableCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LokalMaterialButton button1;
    @NonNull
    public final LokalMaterialButton button2;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final Group group;
    /**
     * Built inside bind from the card content view, including its stats row, so it is set whenever
     * bind returns.
     */
    @NonNull
    public final CardContentBinding cardContent;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView titleView;

    public ExpandableCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull LokalMaterialButton button1, @NonNull LokalMaterialButton button2,
            @NonNull AppCompatImageView imageView, @NonNull Group group,
            @NonNull CardContentBinding cardContent, @NonNull LinearLayoutCompat linearLayout,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.imageView = imageView;
        this.group = group;
        this.cardContent = cardContent;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableCardBinding bind(@NonNull View rootView) {
        // id is assigned only on the paths that break out of missingId. The success path returns
        // from inside the block, so the lines after it run only on failure.
        int id;
        missingId: {
            // Lookups run in this order: button1, button2, image, group, card content, then linear
            // layout, scroll view, list and title. The first null decides which id the exception
            // names.
            LokalMaterialButton button1 = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, 2131361991);
            if (button1 == null) {
                id = 2131361991;
                break missingId;
            }
            LokalMaterialButton button2 = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, 2131361996);
            if (button2 == null) {
                id = 2131361996;
                break missingId;
            }
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362681);
            if (imageView == null) {
                id = 2131362681;
                break missingId;
            }
            Group group = (Group) ViewBindings.findChildViewById(rootView, 2131362766);
            if (group == null) {
                id = 2131362766;
                break missingId;
            }
            // Kept as a plain View because it serves as the search root for the nested lookups
            // below. It is cast to ConstraintLayout only when the card content binding is built.
            View cardContent = ViewBindings.findChildViewById(rootView, 2131362767);
            if (cardContent == null) {
                id = 2131362767;
                break missingId;
            }
            // The card content and its stats row are included layouts, bound here in place;
            // a missing view inside them is reported with the included layout's resources.
            CardContentBinding cardContentBinding;
            // cardContentFound is left only by the break after a successful build. The missing
            // path throws, so cardContentBinding is definitely assigned afterwards.
            cardContentFound: {
                int cardContentId;
                cardContentMissing: {
                    // These lookups search under cardContent, not the outer root, so each id is
                    // resolved within the included layout.
                    AspectRatioFrameLayout aspectRatioLayout = (AspectRatioFrameLayout) ViewBindings.findChildViewById(cardContent, 2131361935);
                    if (aspectRatioLayout == null) {
                        cardContentId = 2131361935;
                        break cardContentMissing;
                    }
                    LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(cardContent, 2131361965);
                    if (animationView == null) {
                        cardContentId = 2131361965;
                        break cardContentMissing;
                    }
                    LokalMaterialButton cardButton1 = (LokalMaterialButton) ViewBindings.findChildViewById(cardContent, 2131361990);
                    if (cardButton1 == null) {
                        cardContentId = 2131361990;
                        break cardContentMissing;
                    }
                    LokalMaterialButton cardButton2 = (LokalMaterialButton) ViewBindings.findChildViewById(cardContent, 2131362050);
                    if (cardButton2 == null) {
                        cardContentId = 2131362050;
                        break cardContentMissing;
                    }
                    // This id is also looked up under the outer root for imageView. Here the
                    // search starts from cardContent, so the view it returns lies inside the card
                    // content.
                    AppCompatImageView cardImageView = (AppCompatImageView) ViewBindings.findChildViewById(cardContent, 2131362681);
                    if (cardImageView == null) {
                        cardContentId = 2131362681;
                        break cardContentMissing;
                    }
                    AppCompatImageView cardSecondImageView = (AppCompatImageView) ViewBindings.findChildViewById(cardContent, 2131362683);
                    if (cardSecondImageView == null) {
                        cardContentId = 2131362683;
                        break cardContentMissing;
                    }
                    // The stats row is another included layout. It is found here, then bound in
                    // full before the card's title and subtitle are looked up.
                    View statsView = ViewBindings.findChildViewById(cardContent, 2131362770);
                    if (statsView == null) {
                        cardContentId = 2131362770;
                        break cardContentMissing;
                    }
                    CardStatsBinding statsBinding;
                    // Same pattern one level deeper: statsFound is left by the break after
                    // building statsBinding, and statsMissing is left by a break carrying the
                    // absent id.
                    statsFound: {
                        int statsId;
                        statsMissing: {
                            if ((ConstraintLayout) ViewBindings.findChildViewById(statsView, 2131362203) == null) {
                                statsId = 2131362203;
                                break statsMissing;
                            }
                            AppCompatTextView statText1 = (AppCompatTextView) ViewBindings.findChildViewById(statsView, 2131363436);
                            if (statText1 == null) {
                                statsId = 2131363436;
                                break statsMissing;
                            }
                            AppCompatTextView statText2 = (AppCompatTextView) ViewBindings.findChildViewById(statsView, 2131363464);
                            if (statText2 == null) {
                                statsId = 2131363464;
                                break statsMissing;
                            }
                            AppCompatTextView statText3 = (AppCompatTextView) ViewBindings.findChildViewById(statsView, 2131363480);
                            if (statText3 == null) {
                                statsId = 2131363480;
                                break statsMissing;
                            }
                            AppCompatTextView statText4 = (AppCompatTextView) ViewBindings.findChildViewById(statsView, 2131363487);
                            if (statText4 == null) {
                                statsId = 2131363487;
                                break statsMissing;
                            }
                            AppCompatTextView statText5 = (AppCompatTextView) ViewBindings.findChildViewById(statsView, 2131363488);
                            if (statText5 == null) {
                                statsId = 2131363488;
                                break statsMissing;
                            }
                            // The stats view itself becomes the stats binding's root. It must be a
                            // ConstraintLayout, or this cast throws ClassCastException.
                            statsBinding = new CardStatsBinding((ConstraintLayout) statsView, statText1,
                                    statText2, statText3, statText4, statText5);
                            break statsFound;
                        }
                        // The failure is reported with statsView's resources and thrown directly.
                        // A missing stat text therefore never reaches the outer handlers and never
                        // sets cardContentId or id.
                        String missingStatsId = statsView.getResources().getResourceName(statsId);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingStatsId));
                    }
                    // Title and subtitle are looked up after the stats row. A broken stats row is
                    // therefore reported even when these two are also absent.
                    AppCompatTextView cardTitleView = (AppCompatTextView) ViewBindings.findChildViewById(cardContent, 2131363477);
                    if (cardTitleView == null) {
                        cardContentId = 2131363477;
                        break cardContentMissing;
                    }
                    AppCompatTextView cardSubtitleView = (AppCompatTextView) ViewBindings.findChildViewById(cardContent, 2131363481);
                    if (cardSubtitleView == null) {
                        cardContentId = 2131363481;
                        break cardContentMissing;
                    }
                    // Bundles everything found under cardContent. The cast requires the included
                    // card layout's root to be a ConstraintLayout.
                    cardContentBinding = new CardContentBinding((ConstraintLayout) cardContent,
                            aspectRatioLayout, animationView, cardButton1, cardButton2, cardImageView,
                            cardSecondImageView, statsBinding, cardTitleView, cardSubtitleView);
                    break cardContentFound;
                }
                // Thrown from inside bind's outer block, so a missing card view ends binding
                // before any of the remaining root views are looked up.
                String missingCardContentId = cardContent.getResources().getResourceName(cardContentId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingCardContentId));
            }
            // Back at the outer level: the remaining views are searched under the original root
            // and report failures through id and missingId.
            LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, 2131362773);
            if (linearLayout == null) {
                id = 2131362773;
                break missingId;
            }
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131363147);
            if (scrollView == null) {
                id = 2131363147;
                break missingId;
            }
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363167);
            if (recyclerView == null) {
                id = 2131363167;
                break missingId;
            }
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363453);
            if (titleView == null) {
                id = 2131363453;
                break missingId;
            }
            // The root cast comes last, after every lookup. A root that is not a ConstraintLayout
            // throws ClassCastException even when all children exist.
            return new ExpandableCardBinding((ConstraintLayout) rootView, button1, button2,
                    imageView, group, cardContentBinding, linearLayout, recyclerView, titleView);
        }
        // getResourceName resolves the recorded id for the message. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
