/*
 * Maps HeartData records to the HEART_DATA SQLite table through greenDAO's AbstractDao, keyed by a
 * Long id. createTable and dropTable issue the schema SQL. bindValues copies an entity's nine
 * fields into statement parameters, and the readEntity methods rebuild an entity from a cursor
 * row. Properties, the CREATE TABLE text, the bind indices and the cursor offsets share one column
 * order, so all four must change together. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity.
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
 * DAO for table "HEART_DATA".
*/
public class HeartDataDao extends AbstractDao<HeartData, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HEART_DATA";

    /**
     * Properties of entity HeartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give each column's place in the cursor row, and the matching bind index
         * is ordinal + 1, so Hearts at 6 binds to parameter 7. Only Id is the primary key, stored
         * in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Hearts = new Property(6, String.class, "hearts", false, "HEARTS");
        public final static Property MaxHeartPercent = new Property(7, String.class, "maxHeartPercent", false, "MAX_HEART_PERCENT");
        public final static Property Cal = new Property(8, String.class, "cal", false, "CAL");
    }


    public HeartDataDao(DaoConfig config) {
        super(config);
    }
    
    public HeartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so calling this on an
        // existing table does nothing. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign a fresh id, never reused, whenever the id is
        // left NULL. Every other column is nullable TEXT, including numeric-looking ones such as
        // cal.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"HEARTS\" TEXT," + // 6: hearts
                "\"MAX_HEART_PERCENT\" TEXT," + // 7: maxHeartPercent
                "\"CAL\" TEXT);"); // 8: cal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent, for example on a drop before the
        // first create.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's Database wrapper. clearBindings must run first because statements are
     * reused; without it, a null field would keep the previous entity's value. A null field is
     * left unbound, which SQLite treats as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert lets AUTOINCREMENT choose the key, which
            // updateKeyAfterInsert then stores on the entity.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String hearts = entity.getHearts();
        if (hearts != null) {
            stmt.bindString(7, hearts);
        }
 
        String maxHeartPercent = entity.getMaxHeartPercent();
        if (maxHeartPercent != null) {
            stmt.bindString(8, maxHeartPercent);
        }
 
        String cal = entity.getCal();
        if (cal != null) {
            stmt.bindString(9, cal);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement. It must stay identical to the overload above
     * so both paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String hearts = entity.getHearts();
        if (hearts != null) {
            stmt.bindString(7, hearts);
        }
 
        String maxHeartPercent = entity.getMaxHeartPercent();
        if (maxHeartPercent != null) {
            stmt.bindString(8, maxHeartPercent);
        }
 
        String cal = entity.getCal();
        if (cal != null) {
            stmt.bindString(9, cal);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset. A NULL cell returns null rather than the 0 that getLong
        // would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so a row with other columns in front can still be
        // read; with offset 3, cal comes from column 11. The isNull check keeps a NULL id as null
        // instead of 0.
        HeartData entity = new HeartData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hearts
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // maxHeartPercent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartData entity, int offset) {
        // Fills an existing entity in place using the same column layout, overwriting every field,
        // nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHearts(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMaxHeartPercent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartData entity, long rowId) {
        // The rowId from SQLite becomes the entity's id, so hasKey returns true afterwards and
        // later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartData entity) {
        // A null entity yields null here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HeartData entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. A record never
        // inserted, with a null id, returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // The constant true reports to AbstractDao that HeartData objects can be changed by it,
        // which matches updateKeyAfterInsert setting the id.
        return true;
    }
    
}
