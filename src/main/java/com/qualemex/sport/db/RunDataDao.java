/*
 * Maps RunData objects to rows of the SQLite table RUN_DATA through greenDAO's AbstractDao, keyed
 * by a Long id. Properties, createTable, both bindValues methods and both readEntity methods all
 * use one column order, where each property's ordinal is its column position. bindValues writes an
 * entity into statement parameters at ordinal plus one, and readEntity reads a cursor row back at
 * offset plus ordinal. After an insert, updateKeyAfterInsert stores the new row id in the entity,
 * which is what getKey and hasKey then report. Adding, removing or moving a column means changing
 * all of these places the same way.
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
 * DAO for table "RUN_DATA".
*/
public class RunDataDao extends AbstractDao<RunData, Long> {

    /**
     * The table name is also written out literally inside the createTable and dropTable SQL
     * strings, so renaming it means changing those strings as well.
     */
    public static final String TABLENAME = "RUN_DATA";

    /**
     * Properties of entity RunData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key column "_id"; readKey and
         * readEntity read it at offset + 0, and bindValues binds it to parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns; bindValues leaves the parameter unbound
         * when the value is null, and readEntity turns a NULL column back into null.
         */
        public final static Property Kcal = new Property(1, String.class, "kcal", false, "KCAL");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Distance = new Property(3, String.class, "distance", false, "DISTANCE");
        public final static Property RunTime = new Property(4, String.class, "runTime", false, "RUN_TIME");
        public final static Property SpeedList = new Property(5, String.class, "speedList", false, "SPEED_LIST");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
        /**
         * Primitive-typed properties like this long map to NOT NULL columns and are always bound,
         * with no null check, in bindValues.
         */
        public final static Property UpdataTime = new Property(7, long.class, "updataTime", false, "UPDATA_TIME");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property HouseId = new Property(9, String.class, "houseId", false, "HOUSE_ID");
        public final static Property RoadId = new Property(10, String.class, "roadId", false, "ROAD_ID");
        public final static Property RoadName = new Property(11, String.class, "roadName", false, "ROAD_NAME");
        /**
         * A double maps to a REAL NOT NULL column, bound with bindDouble and read back with
         * getDouble.
         */
        public final static Property Coefficient = new Property(12, double.class, "coefficient", false, "COEFFICIENT");
        /**
         * Booleans are stored as INTEGER 0 or 1, because SQLite has no separate boolean type.
         */
        public final static Property IsHome = new Property(13, boolean.class, "isHome", false, "IS_HOME");
        public final static Property Ip = new Property(14, String.class, "ip", false, "IP");
        public final static Property Port = new Property(15, String.class, "port", false, "PORT");
        public final static Property TxtName = new Property(16, String.class, "txtName", false, "TXT_NAME");
        public final static Property RoadBackImg = new Property(17, String.class, "roadBackImg", false, "ROAD_BACK_IMG");
        public final static Property RoadDistance = new Property(18, String.class, "roadDistance", false, "ROAD_DISTANCE");
        public final static Property BoxTime = new Property(19, String.class, "boxTime", false, "BOX_TIME");
        public final static Property BoxUpdataTime = new Property(20, long.class, "boxUpdataTime", false, "BOX_UPDATA_TIME");
        public final static Property IsRun = new Property(21, boolean.class, "isRun", false, "IS_RUN");
        public final static Property IsGz = new Property(22, boolean.class, "isGz", false, "IS_GZ");
        public final static Property BoxSuccess = new Property(23, boolean.class, "boxSuccess", false, "BOX_SUCCESS");
        public final static Property RefitHash = new Property(24, String.class, "refitHash", false, "REFIT_HASH");
        public final static Property StartTime = new Property(25, String.class, "startTime", false, "START_TIME");
        public final static Property Speed = new Property(26, String.class, "speed", false, "SPEED");
        public final static Property Slope = new Property(27, String.class, "slope", false, "SLOPE");
        public final static Property HouseName = new Property(28, String.class, "houseName", false, "HOUSE_NAME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no owning session.
     */
    public RunDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, which the base class keeps for session-level work.
     */
    public RunDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the pieces join cleanly: with true the SQL starts CREATE TABLE
        // IF NOT EXISTS "RUN_DATA" (, and with false it starts CREATE TABLE "RUN_DATA" (, which
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in property-ordinal order. AUTOINCREMENT on _id makes SQLite pick a
        // new, larger id whenever the id is left NULL on insert, and never reuse ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KCAL\" TEXT," + // 1: kcal
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"DISTANCE\" TEXT," + // 3: distance
                "\"RUN_TIME\" TEXT," + // 4: runTime
                "\"SPEED_LIST\" TEXT," + // 5: speedList
                "\"UID\" TEXT," + // 6: uid
                "\"UPDATA_TIME\" INTEGER NOT NULL ," + // 7: updataTime
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"HOUSE_ID\" TEXT," + // 9: houseId
                "\"ROAD_ID\" TEXT," + // 10: roadId
                "\"ROAD_NAME\" TEXT," + // 11: roadName
                "\"COEFFICIENT\" REAL NOT NULL ," + // 12: coefficient
                "\"IS_HOME\" INTEGER NOT NULL ," + // 13: isHome
                "\"IP\" TEXT," + // 14: ip
                "\"PORT\" TEXT," + // 15: port
                "\"TXT_NAME\" TEXT," + // 16: txtName
                "\"ROAD_BACK_IMG\" TEXT," + // 17: roadBackImg
                "\"ROAD_DISTANCE\" TEXT," + // 18: roadDistance
                "\"BOX_TIME\" TEXT," + // 19: boxTime
                "\"BOX_UPDATA_TIME\" INTEGER NOT NULL ," + // 20: boxUpdataTime
                "\"IS_RUN\" INTEGER NOT NULL ," + // 21: isRun
                "\"IS_GZ\" INTEGER NOT NULL ," + // 22: isGz
                "\"BOX_SUCCESS\" INTEGER NOT NULL ," + // 23: boxSuccess
                "\"REFIT_HASH\" TEXT," + // 24: refitHash
                "\"START_TIME\" TEXT," + // 25: startTime
                "\"SPEED\" TEXT," + // 26: speed
                "\"SLOPE\" TEXT," + // 27: slope
                "\"HOUSE_NAME\" TEXT);"); // 28: houseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "RUN_DATA", which does nothing when
        // the table is absent; with false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunData entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a skipped slot would keep the previous entity's value; after
        // clearing it becomes NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the key; a non-null id is
        // inserted as the row's own key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String kcal = entity.getKcal();
        if (kcal != null) {
            // SQLite statement parameters start at 1, so each property binds at its ordinal plus
            // one: kcal, ordinal 1, goes to parameter 2.
            stmt.bindString(2, kcal);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(4, distance);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(5, runTime);
        }
 
        String speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(6, speedList);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
        // updataTime and type come from primitive getters and are bound unconditionally, which
        // matches their NOT NULL columns.
        stmt.bindLong(8, entity.getUpdataTime());
        stmt.bindLong(9, entity.getType());
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(10, houseId);
        }
 
        String roadId = entity.getRoadId();
        if (roadId != null) {
            stmt.bindString(11, roadId);
        }
 
        String roadName = entity.getRoadName();
        if (roadName != null) {
            stmt.bindString(12, roadName);
        }
        // coefficient is bound as a double into its REAL column at parameter 13, from ordinal 12.
        stmt.bindDouble(13, entity.getCoefficient());
        // isHome becomes 1L or 0L here; readEntity turns it back with getShort(...) != 0.
        stmt.bindLong(14, entity.getIsHome() ? 1L: 0L);
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(15, ip);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(16, port);
        }
 
        String txtName = entity.getTxtName();
        if (txtName != null) {
            stmt.bindString(17, txtName);
        }
 
        String roadBackImg = entity.getRoadBackImg();
        if (roadBackImg != null) {
            stmt.bindString(18, roadBackImg);
        }
 
        String roadDistance = entity.getRoadDistance();
        if (roadDistance != null) {
            stmt.bindString(19, roadDistance);
        }
 
        String boxTime = entity.getBoxTime();
        if (boxTime != null) {
            stmt.bindString(20, boxTime);
        }
        // boxUpdataTime, ordinal 20, is a primitive long and is always bound, at parameter 21.
        stmt.bindLong(21, entity.getBoxUpdataTime());
        // The three flags isRun, isGz and boxSuccess use the same 1L / 0L encoding at parameters
        // 22 to 24.
        stmt.bindLong(22, entity.getIsRun() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsGz() ? 1L: 0L);
        stmt.bindLong(24, entity.getBoxSuccess() ? 1L: 0L);
 
        String refitHash = entity.getRefitHash();
        if (refitHash != null) {
            stmt.bindString(25, refitHash);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(26, startTime);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(27, speed);
        }
 
        String slope = entity.getSlope();
        if (slope != null) {
            stmt.bindString(28, slope);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            // houseName has ordinal 28, so it goes to parameter 29, the last column in the table.
            stmt.bindString(29, houseName);
        }
    }

    /**
     * Mirrors the DatabaseStatement version but for Android's SQLiteStatement; the base class
     * picks one or the other, so both must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RunData entity) {
        // Cleared for the same reason as the other overload, so slots skipped for null fields end
        // up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String kcal = entity.getKcal();
        if (kcal != null) {
            stmt.bindString(2, kcal);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(4, distance);
        }
 
        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(5, runTime);
        }
 
        String speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(6, speedList);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
        stmt.bindLong(8, entity.getUpdataTime());
        stmt.bindLong(9, entity.getType());
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(10, houseId);
        }
 
        String roadId = entity.getRoadId();
        if (roadId != null) {
            stmt.bindString(11, roadId);
        }
 
        String roadName = entity.getRoadName();
        if (roadName != null) {
            stmt.bindString(12, roadName);
        }
        stmt.bindDouble(13, entity.getCoefficient());
        stmt.bindLong(14, entity.getIsHome() ? 1L: 0L);
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(15, ip);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(16, port);
        }
 
        String txtName = entity.getTxtName();
        if (txtName != null) {
            stmt.bindString(17, txtName);
        }
 
        String roadBackImg = entity.getRoadBackImg();
        if (roadBackImg != null) {
            stmt.bindString(18, roadBackImg);
        }
 
        String roadDistance = entity.getRoadDistance();
        if (roadDistance != null) {
            stmt.bindString(19, roadDistance);
        }
 
        String boxTime = entity.getBoxTime();
        if (boxTime != null) {
            stmt.bindString(20, boxTime);
        }
        stmt.bindLong(21, entity.getBoxUpdataTime());
        stmt.bindLong(22, entity.getIsRun() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsGz() ? 1L: 0L);
        stmt.bindLong(24, entity.getBoxSuccess() ? 1L: 0L);
 
        String refitHash = entity.getRefitHash();
        if (refitHash != null) {
            stmt.bindString(25, refitHash);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(26, startTime);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(27, speed);
        }
 
        String slope = entity.getSlope();
        if (slope != null) {
            stmt.bindString(28, slope);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(29, houseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and a NULL there yields a null key. The offset lets this
        // row's columns start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunData readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order, reading column offset + i for
        // ordinal i. They must line up with the RunData constructor's parameter order, or values
        // land in the wrong fields.
        RunData entity = new RunData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kcal
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // distance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // runTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // speedList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uid
            cursor.getLong(offset + 7), // updataTime
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // houseId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // roadId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // roadName
            cursor.getDouble(offset + 12), // coefficient
            cursor.getShort(offset + 13) != 0, // isHome
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ip
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // port
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // txtName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // roadBackImg
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // roadDistance
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // boxTime
            cursor.getLong(offset + 20), // boxUpdataTime
            cursor.getShort(offset + 21) != 0, // isRun
            cursor.getShort(offset + 22) != 0, // isGz
            cursor.getShort(offset + 23) != 0, // boxSuccess
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // refitHash
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // startTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // speed
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // slope
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // houseName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunData entity, int offset) {
        // Fills an existing entity instead of building a new one. Every field is overwritten from
        // the same offsets as the constructor version, including nullable ones set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKcal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistance(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRunTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeedList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdataTime(cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setHouseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRoadId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoadName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoefficient(cursor.getDouble(offset + 12));
        entity.setIsHome(cursor.getShort(offset + 13) != 0);
        entity.setIp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPort(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTxtName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRoadBackImg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRoadDistance(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBoxTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBoxUpdataTime(cursor.getLong(offset + 20));
        entity.setIsRun(cursor.getShort(offset + 21) != 0);
        entity.setIsGz(cursor.getShort(offset + 22) != 0);
        entity.setBoxSuccess(cursor.getShort(offset + 23) != 0);
        entity.setRefitHash(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStartTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSpeed(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSlope(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHouseName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RunData entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY. Writing it back means a later getKey or hasKey sees the database-assigned
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RunData entity) {
        // True once the entity has an id, whether set by the caller or written by
        // updateKeyAfterInsert; an entity that was never inserted and has no id set reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that stored rows of this entity may be updated in
        // place, matched by their key.
        return true;
    }
    
}
