/*
 * Room database with the single radios table at schema version 1, no schema exported; radioDao
 * gives its queries.
 */
package com.seldefen.mexicoradios.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.seldefen.mexicoradios.database.entity.RadioEntity;

@Database(entities = RadioEntity.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract RadioDao radioDao();
}
