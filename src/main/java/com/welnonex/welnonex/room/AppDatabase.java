/*
 * Room database over the single Contact table at schema version 1, handing out its ContactDao.
 */
package com.welnonex.welnonex.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Contact.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ContactDao contactDao();
}
