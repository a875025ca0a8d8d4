/*
 * Compares BaseStruct.VideoHistoryModel entries by the last-modified time of their video file.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

// Orders videos by most recently modified first.
public final class VideoAgeComparator implements Comparator {

    @Override
    public final int compare(Object v1, Object v2) {
        BaseStruct.VideoHistoryModel model1 = (BaseStruct.VideoHistoryModel) v1;
        BaseStruct.VideoHistoryModel model2 = (BaseStruct.VideoHistoryModel) v2;

        // File.lastModified returns 0 for a missing file, so such entries sort after every
        // existing one.
        long lastModified2 = model2.videoFile.lastModified();
        long lastModified1 = model1.videoFile.lastModified();
        // The arguments are swapped for descending order: 2000 against 1000 returns a positive
        // value, so the newer file comes first.
        return Long.compare(lastModified2, lastModified1);
    }
}
