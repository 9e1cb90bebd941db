// Part of the stand-in for LitePal, written for this project from the app's calls; not the original library.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * How one entity class is kept in SQLite: a table named after the class, an "id" INTEGER PRIMARY KEY
 * (the entity's own field named "id", if it has one, mirrors it) and one column per declared
 * non-static, non-transient field of the class and its superclasses below LitePalSupport, named like
 * the field. Numbers and booleans are INTEGER/REAL, strings and chars TEXT, Date INTEGER (millis),
 * byte[] BLOB, and collections of such values TEXT holding a JSON array. Fields of other types are
 * not stored.
 */
public final class EntityTable {
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final Class<?> type;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;
    private SQLiteDatabase checkedDb;

    public static synchronized EntityTable of(Class<?> type) {
        if (!LitePalSupport.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " does not extend LitePalSupport");
        }
        EntityTable table = TABLES.get(type);
        if (table == null) {
            table = new EntityTable(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if ("id".equalsIgnoreCase(field.getName())) {
                    Class<?> t = field.getType();
                    if (t == long.class || t == Long.class || t == int.class || t == Integer.class) {
                        field.setAccessible(true);
                        idField = field;
                    }
                    continue;
                }
                if (sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
            }
        }
    }

    public String getName() {
        return name;
    }

    private static String sqlType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class || t == byte.class || t == Byte.class
                || t == short.class || t == Short.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // Collection fields go into one TEXT column holding their JSON here. LitePal itself keeps
        // generic collection fields in a separate table joined by the owner's id, so the tables
        // this stub builds are laid out differently from LitePal's.
        if (t == String.class || t == char.class || t == Character.class || Collection.class.isAssignableFrom(t)) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * Creates the table when it is missing and adds the columns of fields it lacks (fields added to the
     * class since the table was made). Done once per opened database.
     */
    public synchronized void ensureTable(SQLiteDatabase db) {
        // This stub adds the columns of new fields each time a new database object is passed in,
        // whatever the version in litepal.xml says. It never drops or retypes a column. LitePal
        // itself changes tables only when that version is raised, and it then also drops the
        // columns of fields that were removed.
        if (checkedDb == db) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns) {
            if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
        checkedDb = db;
    }

    /**
     * The entity's field values as column values. With onlyChanged, only the fields whose values differ
     * from those of a newly constructed object of the class.
     */
    ContentValues toValues(Object entity, boolean onlyChanged) {
        Object fresh = onlyChanged ? newInstance() : null;
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(entity);
                if (onlyChanged) {
                    Object defaultValue = field.get(fresh);
                    if (value == null ? defaultValue == null : value.equals(defaultValue)) {
                        continue;
                    }
                }
                putValue(values, field, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String column = field.getName();
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Byte || value instanceof Short || value instanceof Integer
                || value instanceof Long) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Collection) {
            values.put(column, GSON.toJson(value, field.getGenericType()));
        } else {
            values.put(column, value.toString());
        }
    }

    /** Inserts a row with these column values; returns its id. Column names are quoted (a field may be named like an SQL word, e.g. "select"). */
    long insert(SQLiteDatabase db, ContentValues values) {
        StringBuilder columnsSql = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (args.size() > 0) {
                columnsSql.append(", ");
                marks.append(", ");
            }
            columnsSql.append('"').append(entry.getKey()).append('"');
            marks.append('?');
            args.add(entry.getValue());
        }
        String sql = args.isEmpty()
                ? "INSERT INTO \"" + name + "\" DEFAULT VALUES"
                : "INSERT INTO \"" + name + "\" (" + columnsSql + ") VALUES (" + marks + ")";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** Writes these column values into row id; returns the number of rows changed. */
    int update(SQLiteDatabase db, ContentValues values, long id) {
        if (values.size() == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(name).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (args.size() > 0) {
                sql.append(", ");
            }
            sql.append('"').append(entry.getKey()).append("\" = ?");
            args.add(entry.getValue());
        }
        sql.append(" WHERE id = ?");
        args.add(id);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Long || value instanceof Integer) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Double) {
                statement.bindDouble(i + 1, (Double) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(i + 1, (byte[]) value);
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    void setIdField(Object entity, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) {
                idField.set(entity, id);
            } else {
                idField.set(entity, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object newInstance() {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a constructor without parameters", e);
        }
    }

    /**
     * Rows of this table matching selection (SQL with ? placeholders, or null for all), in orderBy order
     * (null: by id), as entity objects.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> query(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) {
        ensureTable(db);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query("\"" + name + "\"", null, selection, selectionArgs, null, null,
                orderBy == null ? "id" : orderBy);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                Object entity = newInstance();
                long id = cursor.getLong(idIndex);
                ((LitePalSupport) entity).baseObjId = id;
                setIdField(entity, id);
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        readValue(cursor, index, field, entity);
                    }
                }
                result.add((T) entity);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void readValue(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getLong(index) != 0);
        } else if (t == byte.class || t == Byte.class) {
            field.set(entity, (byte) cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (t == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        } else if (t == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (!s.isEmpty()) {
                field.set(entity, s.charAt(0));
            }
        } else if (t == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (Collection.class.isAssignableFrom(t)) {
            field.set(entity, GSON.fromJson(cursor.getString(index), field.getGenericType()));
        }
    }
}
