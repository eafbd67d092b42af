/*
 * Saves the ads choice as the text "true" or "false" and parses it back through StorageFile.
 */
package com.seldefen.mexicoradios.services.filestorage;

import java.io.File;

/**
 * Keeps the GDPR choice: whether public (non-personalized) ads are preferred.
 */
public class GDPRPreferenceFileStorage {
    private static final String FILE_NAME = "gdprpreference.txt";

    public interface ReadGDPRPreferenceFromStorageListener {
        void onGDPRPreferenceReturned(boolean isPublicAdsPreferred);
    }

    public void readGDPRPreferenceFromStorage(File dir, ReadGDPRPreferenceFromStorageListener listener) {
        // parseBoolean ignores case and returns false for null or any other text. So a missing,
        // unreadable or odd file reads as false, meaning public ads are not preferred.
        listener.onGDPRPreferenceReturned(Boolean.parseBoolean(StorageFile.read(dir, FILE_NAME)));
    }

    public void saveGDPRPreferenceToStorage(File dir, boolean isPublicAdsPreferred) {
        StorageFile.write(dir, FILE_NAME, String.valueOf(isPublicAdsPreferred));
    }
}
