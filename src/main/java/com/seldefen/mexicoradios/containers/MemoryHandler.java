package com.seldefen.mexicoradios.containers;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.bumptech.glide.Glide;

public class MemoryHandler {
    /**
     * Only TRIM_MEMORY_RUNNING_LOW is matched. Every other level falls through and does nothing.
     */
    public void onTrimMemory(final Context context, int level) {
        // Determine which lifecycle or system event was raised.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:

                /*
                   The device is running low on memory.

                   Glide's disk cache is cleared off the main thread, its memory cache on it.
                */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
                Glide.get(context).clearMemory();
                break;
        }
    }
}
