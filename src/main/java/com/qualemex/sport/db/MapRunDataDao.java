/*
 * Maps MapRunData objects to rows of the MAP_RUN_DATA SQLite table for greenDAO's AbstractDao,
 * keyed by the Long id. Properties fixes each field's column position and name, and createTable
 * lays the columns out in that same order. bindValues writes an entity into a statement using
 * 1-based bind indexes, and readEntity reads a row back from a cursor using 0-based offsets, so
 * column k is bind index k+1 and cursor position offset+k. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity.
 */
package com.qualemex.sport.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAP_RUN_DATA".
*/
public class MapRunDataDao extends AbstractDao<MapRunData, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable, so a rename must touch all
     * three places.
     */
    public static final String TABLENAME = "MAP_RUN_DATA";

    /**
     * Properties of entity MapRunData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it matches cursor offset+ordinal in
         * readEntity and bind index ordinal+1 in bindValues. Id is the primary key and maps to the
         * column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RunTime = new Property(1, int.class, "runTime", false, "RUN_TIME");
        public final static Property RunKm = new Property(2, String.class, "runKm", false, "RUN_KM");
        public final static Property RunKmM = new Property(3, String.class, "runKmM", false, "RUN_KM_M");
        public final static Property Kcal = new Property(4, String.class, "kcal", false, "KCAL");
        public final static Property HeartListStr = new Property(5, String.class, "heartListStr", false, "HEART_LIST_STR");
        public final static Property RecordStr = new Property(6, String.class, "recordStr", false, "RECORD_STR");
        public final static Property UpTime = new Property(7, long.class, "upTime", false, "UP_TIME");
    }


    public MapRunDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao, which keeps it for session-level operations.
     */
    public MapRunDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id lets SQLite assign one.
        // RUN_TIME and UP_TIME are NOT NULL to match their primitive Java fields, while the TEXT
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_RUN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RUN_TIME\" INTEGER NOT NULL ," + // 1: runTime
                "\"RUN_KM\" TEXT," + // 2: runKm
                "\"RUN_KM_M\" TEXT," + // 3: runKmM
                "\"KCAL\" TEXT," + // 4: kcal
                "\"HEART_LIST_STR\" TEXT," + // 5: heartListStr
                "\"RECORD_STR\" TEXT," + // 6: recordStr
                "\"UP_TIME\" INTEGER NOT NULL);"); // 7: upTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_RUN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapRunData entity) {
        // Statements are reused across entities, and a null field skips its bind. Without
        // clearing, such a column would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so the AUTOINCREMENT key assigns a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, because their columns are NOT NULL.
        stmt.bindLong(2, entity.getRunTime());
 
        String runKm = entity.getRunKm();
        if (runKm != null) {
            stmt.bindString(3, runKm);
        }
 
        String runKmM = entity.getRunKmM();
        if (runKmM != null) {
            stmt.bindString(4, runKmM);
        }
 
        String kcal = entity.getKcal();
        if (kcal != null) {
            stmt.bindString(5, kcal);
        }
 
        String heartListStr = entity.getHeartListStr();
        if (heartListStr != null) {
            stmt.bindString(6, heartListStr);
        }
 
        String recordStr = entity.getRecordStr();
        if (recordStr != null) {
            stmt.bindString(7, recordStr);
        }
        stmt.bindLong(8, entity.getUpTime());
    }

    /**
     * These bindings are the same as the DatabaseStatement overload but use the Android
     * SQLiteStatement type, so the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MapRunData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRunTime());
 
        String runKm = entity.getRunKm();
        if (runKm != null) {
            stmt.bindString(3, runKm);
        }
 
        String runKmM = entity.getRunKmM();
        if (runKmM != null) {
            stmt.bindString(4, runKmM);
        }
 
        String kcal = entity.getKcal();
        if (kcal != null) {
            stmt.bindString(5, kcal);
        }
 
        String heartListStr = entity.getHeartListStr();
        if (heartListStr != null) {
            stmt.bindString(6, heartListStr);
        }
 
        String recordStr = entity.getRecordStr();
        if (recordStr != null) {
            stmt.bindString(7, recordStr);
        }
        stmt.bindLong(8, entity.getUpTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, and it is null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MapRunData readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties positions; for example, with offset 0 kcal is read from
        // column 4. The two primitive columns are read without a null check because the table
        // declares them NOT NULL.
        MapRunData entity = new MapRunData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // runTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // runKm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // runKmM
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kcal
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // heartListStr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recordStr
            cursor.getLong(offset + 7) // upTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapRunData entity, int offset) {
        // Refills an existing instance instead of creating a new one, using the same column
        // mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRunTime(cursor.getInt(offset + 1));
        entity.setRunKm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRunKmM(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKcal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeartListStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecordStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpTime(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MapRunData entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes on this
        // object reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MapRunData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MapRunData entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updating and refreshing rows that are already stored.
        return true;
    }
    
}
