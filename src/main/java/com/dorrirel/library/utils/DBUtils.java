/*
 * Maps annotated classes to SQLite rows by reflection over one database file opened on first use.
 * Both public methods call table() first. It opens the database and issues CREATE TABLE IF NOT
 * EXISTS once per table name per process, with INTEGER columns for int and long fields and TEXT
 * for the rest. saveOrUpdate writes all columns with INSERT OR REPLACE keyed on the id column,
 * then posts an EventBusInfo titled with the entity's class name. findById reads one row back into
 * a new instance made through the no-argument constructor. The instance lock guards the lazily
 * opened database and the set of created tables.
 */
package com.dorrirel.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.db.annotation.Column;
import com.dorrirel.library.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * The app's local database: one table per @Table class, one column per @Column field, keyed by
 * the @Column(isId = true) field. After each save it posts an event titled with the saved class's name.
 */
public class DBUtils {
    private static final String DB_NAME = "jhsj.db";
    private static DBUtils instance;

    private SQLiteDatabase db;
    /**
     * Table names already created in this process; add() returning false is what skips the CREATE
     * on later calls.
     */
    private final Set<String> createdTables = new HashSet<>();

    private DBUtils() {
    }

    public static synchronized DBUtils getInstance() {
        if (instance == null)
            instance = new DBUtils();
        return instance;
    }

    /** The row of cls whose key is id, or null when there is none. */
    public synchronized <T> T findById(Class<T> cls, Object id) throws DbException {
        // A null key matches no row, so the method returns before the database is even opened.
        if (id == null)
            return null;
        Cursor cursor = null;
        try {
            String table = table(cls);
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" WHERE \"" + idField(cls).getAnnotation(Column.class).name()
                    + "\" = ?", new String[]{String.valueOf(id)});
            // Only the first row is read; the key column is the primary key, so there is at most
            // one.
            if (!cursor.moveToFirst())
                return null;
            Constructor<T> constructor = cls.getDeclaredConstructor();
            // Allows a private no-argument constructor; a class without one fails with
            // NoSuchMethodException, which is wrapped below.
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(cls)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                // A missing or NULL column leaves the field as the constructor set it, such as 0
                // for an int that the constructor does not assign.
                if (index >= 0 && !cursor.isNull(index))
                    field.set(entity, read(cursor, index, field.getType()));
            }
            return entity;
        } catch (DbException e) {
            // Rethrown unchanged so this class's own messages are not wrapped a second time.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /** Inserts the entity, or replaces the row with the same key. */
    public void saveOrUpdate(Object entity) throws DbException {
        synchronized (this) {
            try {
                Class<?> cls = entity.getClass();
                String table = table(cls);
                // A primitive key is boxed and is never null, so an int or long key of 0 is stored
                // as a real key.
                if (idField(cls).get(entity) == null)
                    throw new DbException("The key of " + cls.getName() + " is null");
                List<Field> fields = columns(cls);
                StringBuilder names = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    names.append(i == 0 ? "\"" : ", \"").append(fields.get(i).getAnnotation(Column.class).name()).append('"');
                    marks.append(i == 0 ? "?" : ", ?");
                    values[i] = fields.get(i).get(entity);
                }
                // With fields name and id, this runs INSERT OR REPLACE INTO "t" ("name", "id")
                // VALUES (?, ?). A row with the same key is deleted and replaced, so every column
                // is rewritten from the entity.
                db.execSQL("INSERT OR REPLACE INTO \"" + table + "\" (" + names + ") VALUES (" + marks + ")", values);
            } catch (DbException e) {
                throw e;
            } catch (Exception e) {
                throw new DbException(e);
            }
        }
        // Posted after the lock is released and only when the write did not throw, so subscribers
        // can read the saved row.
        EventBus.getDefault().post(new EventBusInfo(entity.getClass().getName()));
    }

    /** Opens the database and creates the table of cls when needed; returns the table name. */
    private String table(Class<?> cls) throws DbException {
        Table table = cls.getAnnotation(Table.class);
        if (table == null)
            throw new DbException(cls.getName() + " has no @Table");
        if (db == null)
            db = App.app().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // Runs at most once per name per process, and IF NOT EXISTS leaves an existing table's
        // columns unchanged.
        if (createdTables.add(table.name())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table.name() + "\" (");
            List<Field> fields = columns(cls);
            for (int i = 0; i < fields.size(); i++) {
                Column column = fields.get(i).getAnnotation(Column.class);
                // Builds, for example, "id" INTEGER PRIMARY KEY, "name" TEXT for a long id field
                // and a String name field.
                sql.append(i == 0 ? "\"" : ", \"").append(column.name()).append("\" ").append(type(fields.get(i).getType()));
                if (column.isId())
                    sql.append(" PRIMARY KEY");
            }
            db.execSQL(sql.append(')').toString());
        }
        return table.name();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields skips inherited fields. saveOrUpdate takes names and values from one
        // list, so the order reflection returns stays consistent within a call.
        for (Field field : cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class))
                fields.add(field);
        }
        return fields;
    }

    private static Field idField(Class<?> cls) throws DbException {
        for (Field field : columns(cls)) {
            if (field.getAnnotation(Column.class).isId())
                return field;
        }
        // Every stored class needs a key column; if several are marked, the first one found is
        // used.
        throw new DbException(cls.getName() + " has no @Column(isId = true)");
    }

    /** The stored beans' columns are Strings, ints and longs. */
    private static String type(Class<?> type) {
        return type == int.class || type == long.class ? "INTEGER" : "TEXT";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class)
            return cursor.getInt(index);
        if (type == long.class)
            return cursor.getLong(index);
        // Anything that is not an int or a long is read back as a String.
        return cursor.getString(index);
    }
}
