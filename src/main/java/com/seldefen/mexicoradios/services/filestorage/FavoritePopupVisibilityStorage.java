/*
 * Records that the tip was dismissed by the presence of a readable file. The file's content is
 * never checked, only whether reading it succeeds.
 */
package com.seldefen.mexicoradios.services.filestorage;

import java.io.File;

/**
 * Remembers that the favorite tip is not to be shown again.
 */
public class FavoritePopupVisibilityStorage {
    private static final String FILE_NAME = "favoritepopup.txt";

    public interface ReadFavoriteRadioStationPopupVisibilityFromStorageListener {
        void onFavoriteRadioStationVisibilityFromStorageReturned(boolean showPopup);
    }

    public void readPopupVisibilityFromStorage(File dir, ReadFavoriteRadioStationPopupVisibilityFromStorageListener listener) {
        // Any read failure counts as "show the tip", not just a missing file. Once the file is
        // written, the tip stays hidden for as long as the file stays readable.
        listener.onFavoriteRadioStationVisibilityFromStorageReturned(StorageFile.read(dir, FILE_NAME) == null);
    }

    public void savePopupVisibilityToStorage(File dir) {
        StorageFile.write(dir, FILE_NAME, "hidden");
    }
}
