package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of one cell of the language grid (cell_language): the card, the language's picture and
 * its name. LanguageAdapter builds it after looking up each view.
 */
public final class CellLanguageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ImageView imgLanguage;

  @NonNull
  public final TextView textLangName;

  public final int variant;

  public CellLanguageBinding(@NonNull MaterialCardView root, @NonNull ImageView imgLanguage,
      @NonNull TextView textLangName, int variant) {
    this.root = root;
    this.imgLanguage = imgLanguage;
    this.textLangName = textLangName;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
