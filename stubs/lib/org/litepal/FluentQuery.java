// Part of the stand-in for LitePal, written for this project from the app's calls; not the original library.
package org.litepal;

import org.litepal.crud.EntityTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query being built by LitePal.where(...): every where() adds a condition (they all must hold),
 * order() sets the SQL ORDER BY, find() runs it.
 */
public class FluentQuery {
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            clauses.add(conditions[0]);
            args.addAll(Arrays.asList(conditions).subList(1, conditions.length));
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /**
     * Runs the query. isEager would also load associated entities; the stand-in stores no associations
     * (collections of plain values live in their own column and are always loaded).
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return EntityTable.of(modelClass).query(LitePal.getDatabase(), selection(), selectionArgs(), orderBy);
    }

    String selection() {
        if (clauses.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String clause : clauses) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append('(').append(clause).append(')');
        }
        return sb.toString();
    }

    String[] selectionArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }
}
