/*
 * Uses the same presence-of-a-file scheme as the favorite tip but its own file name, so the two
 * popups are remembered separately.
 */
package com.seldefen.mexicoradios.services.filestorage;

import java.io.File;

/**
 * Remembers that the GDPR popup was seen.
 */
public class GDPRPopupVisibilityStorage {
    private static final String FILE_NAME = "gdprpopup.txt";

    public interface ReadGDPRPopupVisibilityFromStorageListener {
        void onGDPRPopupVisibilityFromStorageReturned(boolean showPopup);
    }

    public void readPopupVisibilityFromStorage(File dir, ReadGDPRPopupVisibilityFromStorageListener listener) {
        // Gives true, meaning show the popup, whenever the file can't be read.
        listener.onGDPRPopupVisibilityFromStorageReturned(StorageFile.read(dir, FILE_NAME) == null);
    }

    public void savePopupVisibilityToStorage(File dir) {
        StorageFile.write(dir, FILE_NAME, "seen");
    }
}
