// Stand-in for Room's TableInfo with Column, ForeignKey and Index: a table's
// schema, either as the generated code expects it or as SQLite's PRAGMAs report it; equals compares the two.
package android.arch.persistence.room.util;

import android.database.Cursor;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the table's schema from the database. */
    public static TableInfo read(android.arch.persistence.db.SupportSQLiteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<String, Column>();
        Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)");
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(name, new Column(name, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk"))));
            }
        } finally {
            cursor.close();
        }
        return new TableInfo(tableName, columns, readForeignKeys(database, tableName), readIndices(database, tableName));
    }

    private static Set<ForeignKey> readForeignKeys(android.arch.persistence.db.SupportSQLiteDatabase database, String tableName) {
        // Rows of one key share its id; each row is one column pair, placed by its seq.
        Map<Integer, List<String[]>> keys = new TreeMap<Integer, List<String[]>>();
        Cursor cursor = database.query("PRAGMA foreign_key_list(`" + tableName + "`)");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                List<String[]> rows = keys.get(id);
                if (rows == null) {
                    rows = new ArrayList<String[]>();
                    keys.put(id, rows);
                }
                place(rows, cursor.getInt(cursor.getColumnIndexOrThrow("seq")), new String[] {
                        cursor.getString(cursor.getColumnIndexOrThrow("table")),
                        cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                        cursor.getString(cursor.getColumnIndexOrThrow("on_update")),
                        cursor.getString(cursor.getColumnIndexOrThrow("from")),
                        cursor.getString(cursor.getColumnIndexOrThrow("to"))});
            }
        } finally {
            cursor.close();
        }
        Set<ForeignKey> foreignKeys = new HashSet<ForeignKey>();
        for (List<String[]> rows : keys.values()) {
            List<String> from = new ArrayList<String>();
            List<String> to = new ArrayList<String>();
            for (String[] row : rows) {
                from.add(row[3]);
                to.add(row[4]);
            }
            foreignKeys.add(new ForeignKey(rows.get(0)[0], rows.get(0)[1], rows.get(0)[2], from, to));
        }
        return foreignKeys;
    }

    private static Set<Index> readIndices(android.arch.persistence.db.SupportSQLiteDatabase database, String tableName) {
        Set<Index> indices = new HashSet<Index>();
        Cursor cursor = database.query("PRAGMA index_list(`" + tableName + "`)");
        try {
            while (cursor.moveToNext()) {
                // Only indices made by CREATE INDEX; the ones behind UNIQUE / PRIMARY KEY are not Room's.
                if (!"c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                boolean unique = cursor.getInt(cursor.getColumnIndexOrThrow("unique")) == 1;
                List<String[]> rows = new ArrayList<String[]>();
                Cursor info = database.query("PRAGMA index_info(`" + name + "`)");
                try {
                    while (info.moveToNext()) {
                        place(rows, info.getInt(info.getColumnIndexOrThrow("seqno")),
                                new String[] {info.getString(info.getColumnIndexOrThrow("name"))});
                    }
                } finally {
                    info.close();
                }
                List<String> columns = new ArrayList<String>();
                for (String[] row : rows) {
                    columns.add(row[0]);
                }
                indices.add(new Index(name, unique, columns));
            }
        } finally {
            cursor.close();
        }
        return indices;
    }

    private static void place(List<String[]> rows, int position, String[] row) {
        while (rows.size() <= position) {
            rows.add(null);
        }
        rows.set(position, row);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }

    /** Column: compared by name, type affinity, NOT NULL and primary key position. */
    public static class Column {
        public final String name;
        public final String type;
        public final int affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.affinity = affinity(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        /** SQLite's affinity rules for a declared type: 1 TEXT, 2 NUMERIC, 3 INTEGER, 4 REAL, 5 BLOB. */
        private static int affinity(String type) {
            if (type == null) {
                return 5;
            }
            String upper = type.toUpperCase(Locale.US);
            if (upper.contains("INT")) {
                return 3;
            }
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return 1;
            }
            if (upper.contains("BLOB") || upper.isEmpty()) {
                return 5;
            }
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return 4;
            }
            return 2;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // Before API 20 SQLite reports 1 for every primary key column, so only "is part of the key" counts.
            boolean samePrimaryKey = Build.VERSION.SDK_INT >= 20
                    ? primaryKeyPosition == other.primaryKeyPosition
                    : (primaryKeyPosition > 0) == (other.primaryKeyPosition > 0);
            return samePrimaryKey && name.equals(other.name) && notNull == other.notNull
                    && affinity == other.affinity;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }

    /** ForeignKey: the referenced table, the ON DELETE / ON UPDATE actions and the column pairs. */
    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
                    + referenceColumnNames + "}";
        }
    }

    /** Index: its name, whether it is unique, and its columns in order. */
    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            return unique == other.unique && name.equals(other.name) && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
