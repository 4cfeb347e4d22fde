package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a {@link Context} with the theme overlay set in its attributes.
 */
public final class ThemeOverlay {

  /**
   * Order matters: the loop below applies the first non-zero id, so android:theme takes priority
   * over the second attribute.
   */
  public static final int[] themeAttrs = {android.R.attr.theme, 2130970143};
  public static final int[] overlayAttrs = {2130969556};

  /**
   * Returns {@code context} itself if no overlay resource is set or it is already applied.
   */
  public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

    int overlayId = a.getResourceId(0, 0);
    a.recycle();

    // A context already wrapped with this same overlay is returned as is, so repeated calls do not
    // stack wrappers.
    boolean sameThemeOverlay = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
    if (overlayId != 0 && !sameThemeOverlay) {
      ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayId);

      a = context.obtainStyledAttributes(attrs, themeAttrs);

      int ids[] = new int[2];
      ids[0] = a.getResourceId(0, 0);
      ids[1] = a.getResourceId(1, 0);
      a.recycle();

      for (int id : ids) {
        if (id != 0) {
          // force=true lets the view's own theme override values the overlay already set.
          themedContext.getTheme().applyStyle(id, true);
          break;
        }
      }
      return themedContext;
    }

    return context;
  }
}
