package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;

/**
 * Injection entry point whose target is the image editor.
 */
public interface ImageEditInjector {
  void injectImageEdit(ImageEditActivity activity);
}
