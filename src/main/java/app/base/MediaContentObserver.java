package app.base;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

/**
 * Watches the media store for new images while its activity is resumed, and reports the ones that
 * are screenshots (their path names a screenshots folder) to the listener.
 */
public final class MediaContentObserver {

    /** Told of each screenshot taken while the screen is shown. */
    public interface ContentObserverListener {
        default void onScreenshotTaken(String path) {
        }
    }

    public final WeakReference<Activity> activityRef;
    public final ContentObserverListener listener;

    public final ContentObserver mediaImageContentObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    String path = uri != null ? imagePath(uri) : null;
                    if (path != null && path.toLowerCase().contains("screenshot")) {
                        listener.onScreenshotTaken(path);
                    }
                }
            };

    public MediaContentObserver(Activity activity, ContentObserverListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    private String imagePath(Uri uri) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Without read permission the path can't be read, so nothing is reported.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
