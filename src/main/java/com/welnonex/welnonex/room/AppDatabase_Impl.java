/*
 * This class backs the single-table Room database for contacts. The open delegate creates, drops
 * and validates the Contact table, the invalidation tracker watches that same table, and
 * contactDao lazily builds one DAO that every caller shares. The DDL in createAllTables and the
 * expected columns in onValidateSchema must change together, along with the identity hash.
 * Otherwise opening the database fails validation.
 */
package com.welnonex.welnonex.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room 2.7's processor generates (no annotation processor runs in this
 * build); Room.databaseBuilder finds it by name.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile so that threads reading it without the lock see a fully built DAO once
  // the synchronized block in contactDao has set it.
  private volatile ContactDao _contactDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // This is version 1. The identity hash is passed twice and also written into
    // room_master_table, so all three copies must stay identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5bb118111d2e4b53aba1189505a1abc9", "5bb118111d2e4b53aba1189505a1abc9") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // rid is the integer primary key and the only NOT NULL column; the other four columns are
        // nullable TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Contact` (`rid` INTEGER NOT NULL, `id` TEXT, `name` TEXT, `phone_number` TEXT, `email_ids` TEXT, PRIMARY KEY(`rid`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single hash row, however many times the tables
        // are created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bb118111d2e4b53aba1189505a1abc9')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Contact`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // This sets up the invalidation tracker on the opened connection, so changes to Contact
        // can be reported to observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(5);
        _columnsContact.put("rid", new TableInfo.Column("rid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_ids", new TableInfo.Column("email_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(connection, "Contact");
        // TableInfo equality compares columns, foreign keys and indices. Any difference in column
        // type, nullability or primary-key position therefore fails here.
        if (!_infoContact.equals(_existingContact)) {
          // The message puts the expected and found table side by side, so the mismatch can be
          // read from the error Room raises when validation fails.
          return new RoomOpenDelegate.ValidationResult(false, "Contact(com.welnonex.welnonex.room.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Contact is tracked; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contact");
  }

  @Override
  public void clearAllTables() {
    // This clears the Contact table. The first argument is false because the schema declares no
    // foreign keys.
    super.performClear(false, "Contact");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // The set is empty because there are no auto-migrations, so no specs are needed.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ContactDao contactDao() {
    // This is double-checked locking. The fast path skips the lock once the DAO exists, and the
    // second null check inside the lock stops two threads from each building their own DAO.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized (this) {
        if (_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}
