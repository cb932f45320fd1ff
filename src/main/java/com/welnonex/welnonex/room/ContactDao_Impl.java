/*
 * Implements ContactDao by running hand-bound SQL through Room's DBUtil.performBlocking, which
 * takes the database, a read-only flag and a transaction flag, and hands each block a connection.
 * The constructor builds an insert adapter and a delete adapter once; insertAll and delete reuse
 * them, while the read methods and deleteAll prepare their own statement on each call. Each read
 * binds its arguments, looks up column positions by name, then steps through the rows and copies
 * each column into a new Contact. Reads pass read-only true with no transaction; writes pass
 * read-only false inside a transaction.
 */
package com.welnonex.welnonex.room;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactDao_Impl implements ContactDao {
  private final RoomDatabase __db;

  /**
   * Shared insert adapter, created in the constructor and reused by every insertAll call.
   */
  private final EntityInsertAdapter<Contact> __insertAdapterOfContact;

  /**
   * Shared delete adapter; it deletes by primary key, so only the rid of the passed Contact
   * matters.
   */
  private final EntityDeleteOrUpdateAdapter<Contact> __deleteAdapterOfContact;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfContact = new EntityInsertAdapter<Contact>() {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Contact` (`rid`,`id`,`name`,`phone_number`,`email_ids`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, Contact entity) {
        // Bind positions follow the column list above: 1 rid, 2 id, 3 name, 4 phone_number, 5
        // email_ids. Reordering either side stores values in the wrong columns.
        statement.bindLong(1, entity.rid);
        // Each string field is checked for null, so a missing value is stored as SQL NULL instead
        // of being passed to bindText.
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.name);
        }
        if (entity.phoneNumber == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.phoneNumber);
        }
        if (entity.emailIds == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.emailIds);
        }
      }
    };
    this.__deleteAdapterOfContact = new EntityDeleteOrUpdateAdapter<Contact>() {
      @Override
      protected String createQuery() {
        // Matches on rid alone. A Contact whose rid has no row deletes nothing and raises no
        // error, and its other fields are ignored even if they differ from the stored row.
        return "DELETE FROM `Contact` WHERE `rid` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, Contact entity) {
        statement.bindLong(1, entity.rid);
      }
    };
  }

  @Override
  public void insertAll(final Contact... users) {
    // Runs as a write inside a transaction, so all rows of one call are inserted together. An
    // abort on a duplicate rid is thrown out of the block and the transaction is rolled back, so
    // none of that call's rows are kept.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfContact.insert(_connection, users);
      return null;
    });
  }

  @Override
  public void delete(final Contact user) {
    // Same write mode as insertAll: one DELETE in its own transaction, binding only user.rid.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __deleteAdapterOfContact.handle(_connection, user);
      return null;
    });
  }

  @Override
  public List<Contact> getAll() {
    final String _sql = "SELECT * FROM contact";
    // Reads run read-only with no transaction, and the lambda's return value becomes the method's
    // result.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
        // throws if the result set lacks one of these columns.
        final int _columnIndexOfRid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEmailIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email_ids");
        final List<Contact> _result = new ArrayList<Contact>();
        // step() moves to the next row and returns false after the last one, so an empty table
        // yields an empty list, never null.
        while (_stmt.step()) {
          final Contact _item;
          final int _tmpRid;
          // rid is read as a 64-bit value and narrowed to int. A stored value beyond the int range
          // keeps only its low 32 bits, so 4294967301 becomes 5.
          _tmpRid = (int) (_stmt.getLong(_columnIndexOfRid));
          _item = new Contact();
          _item.rid = _tmpRid;
          // isNull is checked before getText, so SQL NULL maps back to a Java null field, matching
          // how the insert adapter stored it.
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _stmt.getText(_columnIndexOfId);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _item.phoneNumber = null;
          } else {
            _item.phoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          if (_stmt.isNull(_columnIndexOfEmailIds)) {
            _item.emailIds = null;
          } else {
            _item.emailIds = _stmt.getText(_columnIndexOfEmailIds);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a row
        // read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Contact> loadByPhoneNumber(final String phoneNumber) {
    // The argument is the LIKE pattern, and any % or _ wildcards come from the caller. For
    // example, '98%' matches every number starting with 98, while a plain '98' matches only the
    // value 98; LIKE also ignores ASCII letter case.
    final String _sql = "SELECT * FROM contact WHERE phone_number LIKE ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL. LIKE NULL evaluates to NULL for every row, so the result is
        // an empty list.
        if (phoneNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, phoneNumber);
        }
        final int _columnIndexOfRid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEmailIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email_ids");
        final List<Contact> _result = new ArrayList<Contact>();
        while (_stmt.step()) {
          final Contact _item;
          final int _tmpRid;
          _tmpRid = (int) (_stmt.getLong(_columnIndexOfRid));
          _item = new Contact();
          _item.rid = _tmpRid;
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _stmt.getText(_columnIndexOfId);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _item.phoneNumber = null;
          } else {
            _item.phoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          if (_stmt.isNull(_columnIndexOfEmailIds)) {
            _item.emailIds = null;
          } else {
            _item.emailIds = _stmt.getText(_columnIndexOfEmailIds);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Contact> loadAllNumber(final String[] phoneNumber) {
    // The SQL is built before entering the database block because the number of ? placeholders
    // depends on the array length.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM contact WHERE phone_number IN (");
    // A null array still gets one placeholder, which is bound to NULL below. IN (NULL) matches no
    // row, so the result is empty. An empty array gives zero placeholders, and IN () also matches
    // nothing.
    final int _inputSize = (phoneNumber == null ? 1 : phoneNumber.length);
    // appendPlaceholders writes comma-separated question marks, so length 3 gives IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bind indexes start at 1 and advance once per element, so the element at array index i
        // fills placeholder i+1.
        int _argIndex = 1;
        if (phoneNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item_1 : phoneNumber) {
            // A null element binds NULL, which never compares equal inside IN. It adds no matches,
            // but the other elements still match.
            if (_item_1 == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item_1);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfRid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEmailIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email_ids");
        final List<Contact> _result = new ArrayList<Contact>();
        while (_stmt.step()) {
          final Contact _item_2;
          final int _tmpRid;
          _tmpRid = (int) (_stmt.getLong(_columnIndexOfRid));
          _item_2 = new Contact();
          _item_2.rid = _tmpRid;
          if (_stmt.isNull(_columnIndexOfId)) {
            _item_2.id = null;
          } else {
            _item_2.id = _stmt.getText(_columnIndexOfId);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item_2.name = null;
          } else {
            _item_2.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _item_2.phoneNumber = null;
          } else {
            _item_2.phoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          if (_stmt.isNull(_columnIndexOfEmailIds)) {
            _item_2.emailIds = null;
          } else {
            _item_2.emailIds = _stmt.getText(_columnIndexOfEmailIds);
          }
          _result.add(_item_2);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Contact findByEmail(final String emailID) {
    // The pattern works as in loadByPhoneNumber: wildcards come from the caller, and a null
    // argument matches no row.
    final String _sql = "SELECT * FROM contact WHERE email_ids LIKE ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (emailID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, emailID);
        }
        final int _columnIndexOfRid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEmailIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email_ids");
        final Contact _result;
        // Only the first row is mapped. With no ORDER BY, which of several matching rows comes
        // first is left to SQLite.
        if (_stmt.step()) {
          _result = new Contact();
          final int _tmpRid;
          _tmpRid = (int) (_stmt.getLong(_columnIndexOfRid));
          _result.rid = _tmpRid;
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.id = null;
          } else {
            _result.id = _stmt.getText(_columnIndexOfId);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _result.phoneNumber = null;
          } else {
            _result.phoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          if (_stmt.isNull(_columnIndexOfEmailIds)) {
            _result.emailIds = null;
          } else {
            _result.emailIds = _stmt.getText(_columnIndexOfEmailIds);
          }
        } else {
          // When no row matches, the method returns null instead of throwing, so callers must
          // check the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM contact";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE. The statement produces no rows, so the return value
        // of step is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to int or String and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
