/*
 * Room queries on the radios table: getById observes one row, and upsert overwrites rows whose id
 * already exists.
 */
package com.seldefen.mexicoradios.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.seldefen.mexicoradios.database.entity.RadioEntity;

import java.util.List;

@Dao
public interface RadioDao {
    @Query("SELECT * FROM radios WHERE id = :id")
    LiveData<RadioEntity> getById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(List<RadioEntity> radios);
}
