/*
 * Declares the queries Room runs against the Contact table. The table name is lowercase here, and
 * SQLite matches table names case-insensitively. Both LIKE queries take their argument as a
 * pattern, and findByEmail returns at most one row.
 */
package com.welnonex.welnonex.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ContactDao {

    @Query("SELECT * FROM contact")
    List<Contact> getAll();

    @Query("SELECT * FROM contact WHERE phone_number LIKE :phoneNumber")
    List<Contact> loadByPhoneNumber(String phoneNumber);

    @Query("SELECT * FROM contact WHERE phone_number IN (:phoneNumber)")
    List<Contact> loadAllNumber(String[] phoneNumber);

    @Query("SELECT * FROM contact WHERE email_ids LIKE :emailID")
    Contact findByEmail(String emailID);

    @Insert
    void insertAll(Contact... users);

    @Delete
    void delete(Contact user);

    @Query("DELETE FROM contact")
    void deleteAll();

}
