/*
 * Sends every storage class's file access through two static helpers that hide I/O errors: a
 * failed read returns null, and a failed write is only logged. The callers can therefore treat "no
 * file" and "unreadable file" the same way.
 */
package com.seldefen.mexicoradios.services.filestorage;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes the small text files of the storages in the app's files folder.
 */
class StorageFile {
    /**
     * The file's text, or null when it is missing or can't be read.
     */
    static String read(File dir, String name) {
        try {
            // Reads the whole file at once and decodes it as UTF-8.
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static void write(File dir, String name, String text) {
        try {
            // Files.write with no options creates the file or truncates it, so each write replaces
            // all of the old text.
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only logged, and the caller is not told.
            Log.e("Storage write fail", e.getMessage());
        }
    }
}
