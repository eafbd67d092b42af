/*
 * Keeps one Room database, "radios.db", built from the application context, and saves stations
 * into it.
 */
package com.seldefen.mexicoradios.database

import android.content.Context
import androidx.room.Room
import com.seldefen.mexicoradios.database.entity.RadioEntityMapper
import com.seldefen.mexicoradios.entities.RadioStation

object DatabaseProvider {
    private var database: AppDatabase? = null
    private var application: Context? = null

    /**
     * One database for the application.
     */
    @JvmStatic
    @Synchronized
    fun getDatabase(context: Context): AppDatabase {
        val app = context.applicationContext
        // The database is rebuilt only for a different application context; @Synchronized stops
        // two threads from building two databases.
        if (application !== app) {
            database = Room.databaseBuilder(app, AppDatabase::class.java, "radios.db").build()
            application = app
        }
        return database!!
    }

    /**
     * Writes the stations into the table off the main thread, so that the details screen finds
     * every station that the lists show, as they are.
     */
    @JvmStatic
    fun saveRadios(context: Context, radios: List<RadioStation>) {
        val database = getDatabase(context)
        val entities = radios.map(RadioEntityMapper::toRadioEntity)
        // Entities are mapped on the calling thread. The write then runs on Room's query executor,
        // since Room refuses queries on the main thread by default.
        database.queryExecutor.execute { database.radioDao().upsert(entities) }
    }
}
