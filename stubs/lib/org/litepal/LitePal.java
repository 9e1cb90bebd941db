// Stand-in for LitePal's LitePal entry point, written for this project from the app's calls; not the original
// library.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.EntityTable;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Object storage in SQLite for the entity classes (subclasses of LitePalSupport). The settings come from
 * assets/litepal.xml, read by {@link #initialize}: {@code <dbname value=".."/>}, {@code <version
 * value=".."/>} and {@code <list><mapping class=".."/></list>}. The mapped classes get their tables
 * when the database is created or opened; other entity classes get theirs on first use.
 * Conditions are SQL fragments with ? placeholders followed by their arguments, e.g.
 * {@code deleteAll(Foo.class, "time = ?", "12")}.
 */
public class LitePal {
    private static Context appContext;
    private static String dbName;
    private static int dbVersion;
    private static final List<String> mappedClasses = new ArrayList<>();
    private static SQLiteOpenHelper openHelper;

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = null;
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("LitePal: assets/litepal.xml names no dbname");
        }
        name = name.trim();
        dbName = name.endsWith(".db") ? name : name + ".db";
        dbVersion = version;
        mappedClasses.clear();
        mappedClasses.addAll(classes);
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /** The open database, created or upgraded on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(appContext, dbName, null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createMappedTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createMappedTables(db);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    createMappedTables(db);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    private static void createMappedTables(SQLiteDatabase db) {
        for (String className : mappedClasses) {
            try {
                EntityTable.of(Class.forName(className)).ensureTable(db);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("LitePal: mapped class not found: " + className, e);
            }
        }
    }

    /** Starts a query; each condition set is a SQL fragment with ? placeholders and then its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = EntityTable.of(modelClass).query(getDatabase(), "id = ?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All rows, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return EntityTable.of(modelClass).query(getDatabase(), null, null, null);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = getDatabase();
        table.ensureTable(db);
        return db.delete("\"" + table.getName() + "\"", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching the conditions (all rows without any); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = getDatabase();
        table.ensureTable(db);
        FluentQuery query = new FluentQuery().where(conditions);
        return db.delete("\"" + table.getName() + "\"", query.selection(), query.selectionArgs());
    }
}
