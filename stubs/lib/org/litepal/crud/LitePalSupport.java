// Stand-in for LitePal's LitePalSupport, written for this project from the app's calls; not the original
// library.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Base of the app's entity classes. Each subclass is a table named after the class, with an "id"
 * column and one column per declared field (see {@link EntityTable}).
 */
public class LitePalSupport {
    /** Row id of this object once it has been saved or loaded; 0 before. */
    long baseObjId;

    /**
     * Inserts this object as a new row, or, when it was saved or loaded before, writes all its fields
     * into its row. After an insert the new row id is also put into the entity's own "id" field.
     */
    public boolean save() {
        EntityTable table = EntityTable.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        table.ensureTable(db);
        ContentValues values = table.toValues(this, false);
        if (baseObjId > 0) {
            return table.update(db, values, baseObjId) > 0;
        }
        long rowId = table.insert(db, values);
        if (rowId == -1) {
            return false;
        }
        baseObjId = rowId;
        table.setIdField(this, rowId);
        return true;
    }

    /**
     * Writes into row {@code id} the fields whose values differ from those of a newly constructed
     * object of the same class. Returns the number of rows changed (0 or 1).
     */
    public int update(long id) {
        EntityTable table = EntityTable.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        table.ensureTable(db);
        return table.update(db, table.toValues(this, true), id);
    }
}
