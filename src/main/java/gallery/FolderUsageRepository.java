package gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * How many of the user's pictures each gallery folder holds (folder name to count), kept in the
 * app's preferences; the image editor moves a count to "Crop_Image" for each picture it saves.
 */
public class FolderUsageRepository {
    private static final String KEY = "folder_usage";
    private final SharedPreferences prefs;

    public FolderUsageRepository(Context context) {
        prefs = context.getSharedPreferences("gallery_folder_usage", Context.MODE_PRIVATE);
    }

    /** The stored counts, or null before the first sync. */
    public Map<String, Integer> getFolderUsage() {
        String json = prefs.getString(KEY, null);
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<Map<String, Integer>>() {}.getType());
    }

    public void setFolderUsage(Map<String, Integer> usage) {
        prefs.edit().putString(KEY, new Gson().toJson(usage)).apply();
    }
}
