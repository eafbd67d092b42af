/*
 * One Room row per station, keyed by its non-null id; the other columns mirror RadioStation's
 * fields.
 */
package com.seldefen.mexicoradios.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A station's row.
 */
@Entity(tableName = "radios")
public class RadioEntity {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String streamUrl;
    public String slogan;
    public String tags;
    public String extraInfo;
    public boolean favorized;
}
