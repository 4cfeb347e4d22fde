/*
 * Holds an immutable list of TimedEntry values as a Bundleable; the shared EMPTY instance has no
 * entries. The constructor copies the given list with ImmutableList.copyOf, so later changes to it
 * don't show here, and null elements throw NullPointerException.
 */
package app.media.metadata;

import androidx.media3.common.Bundleable;

import media.MediaInfo;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableList;

import java.util.List;

public final class TimedEntries implements Bundleable {
    public static final TimedEntries EMPTY;
    public static final String FIELD_INDEX_0;
    public static final String FIELD_INDEX_1;
    public final ImmutableList<TimedEntry> entries;

    static {
        ImmutableList.Itr emptyIterator = ImmutableList.EMPTY_ITR;
        EMPTY = new TimedEntries(0L, RegularImmutableList.EMPTY);
        int apiLevel = MediaInfo.apiLevel;
        // Base-36 strings of 0 and 1, which are simply "0" and "1".
        FIELD_INDEX_0 = Integer.toString(0, 36);
        FIELD_INDEX_1 = Integer.toString(1, 36);
    }

    public TimedEntries(long timestampUs, List entries) {
        super();

        this.entries = ImmutableList.copyOf(entries);
    }
}
