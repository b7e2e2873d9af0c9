/*
 * Holds one process-wide DAO session over the "merrygym.db" database and wraps it in helpers for
 * three tables. HeartData is used as a plain list that is appended to, read whole or emptied.
 * RunData and MapRunData are each treated as a single record: every read or update goes through
 * the first row returned by loadAll. init must run before any other method, because each DAO
 * getter dereferences daoSession, which stays null until then.
 */
package com.qualemex.sport.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DBManager {
    /**
     * Created lazily by getInstance, so no Context is needed until init.
     */
    private static DBManager instance=null;
    private DaoSession daoSession;
    private Database db;
    private DaoMaster.DevOpenHelper helper;

    private DBManager() {
    }

    /**
     * The null check is repeated inside the lock so that two threads which both saw null do not
     * each construct an instance.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database writable through MySQLiteOpenHelper and builds the session that every
     * later DAO call uses; calling it again replaces daoSession with a new one.
     */
    public void init(Context ctx) {
        MySQLiteOpenHelper devOpenHelper = new MySQLiteOpenHelper(ctx, "merrygym.db", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        helper = new DaoMaster.DevOpenHelper(ctx.getApplicationContext(), "merrygym.db");
    }

    public HeartDataDao getHeartDataDao() {
        return daoSession.getHeartDataDao();
    }

    public RunDataDao getRunDataDao() {
        return daoSession.getRunDataDao();
    }

    /**
     * 查询所有记录
     */
    public ArrayList<HeartData> getAllHeartData() {
        // Reads every heart-rate row; the cast requires the list returned by loadAll to be an
        // ArrayList and throws ClassCastException otherwise.
        return (ArrayList<HeartData>) getHeartDataDao().loadAll();
    }


    /**
     * 增加一组数据
     */

    public void addHeartData(HeartData hd) {
        HeartDataDao hdd = getHeartDataDao();
        // insertWithoutSettingPk writes the row but leaves the key property of hd as it was.
        hdd.insertWithoutSettingPk(hd);
    }

    /**
     * 清空数据
     */
    public void delete() {
        HeartDataDao hdd = getHeartDataDao();
        hdd.deleteAll();
    }

    /**
     * Upserts the single RunData record. With an empty table, hd itself is inserted. Otherwise
     * only the run statistics (device, distance, kcal, times, speeds, slope) are copied onto the
     * stored first row, so its house, road and status fields survive; for example, a row with
     * houseId set keeps it after this call.
     */
    public void upDataRunData(RunData hd) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() == 0) {
            getRunDataDao().insertWithoutSettingPk(hd);
        } else {
            datas.get(0).setDeviceId(hd.getDeviceId());
            datas.get(0).setDistance(hd.getDistance());
            datas.get(0).setKcal(hd.getKcal());
            datas.get(0).setRunTime(hd.getRunTime());
            datas.get(0).setSpeedList(hd.getSpeedList());
            datas.get(0).setUpdataTime(hd.getUpdataTime());
            datas.get(0).setSpeed(hd.getSpeed());
            datas.get(0).setSlope(hd.getSlope());
            getRunDataDao().update(datas.get(0));
        }
    }

    /**
     * Like the other setters below, this only changes an existing first row; on an empty table it
     * does nothing, so upDataRunData has to create the row first.
     */
    public void upRunHouseIdData(String houseId) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setHouseId(houseId);
            getRunDataDao().update(datas.get(0));
        }
    }

    /**
     * Stores the selected house and road details in one update; the txtId argument goes into the
     * roadId column, and distance goes into roadDistance, not the run distance.
     */
    public void upDataRunMapId(String houseId, String txtId, String name, String ip, String port, String txtName, String roadBackImg, String distance,String houseName) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setHouseId(houseId);
            datas.get(0).setRoadId(txtId);
            datas.get(0).setRoadName(name);
            datas.get(0).setIp(ip);
            datas.get(0).setPort(port);
            datas.get(0).setTxtName(txtName);
            datas.get(0).setRoadBackImg(roadBackImg);
            datas.get(0).setRoadDistance(distance);
            datas.get(0).setHouseName(houseName);
            getRunDataDao().update(datas.get(0));
        }
    }

    public void upDataRunIsHome(boolean isHome) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setIsHome(isHome);
            getRunDataDao().update(datas.get(0));
        }
    }

    public void upDataBoxTime(String breakTime) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setBoxTime(breakTime);
            // The box time is stamped with the current wall-clock time in milliseconds, so readers
            // can tell when it was last set.
            datas.get(0).setBoxUpdataTime(System.currentTimeMillis());
            getRunDataDao().update(datas.get(0));
        }
    }

    public void upDataIsRun(boolean isRun) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setIsRun(isRun);
            getRunDataDao().update(datas.get(0));
        }
    }

    public void upRefitHash(String hash) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setRefitHash(hash);
            getRunDataDao().update(datas.get(0));
        }
    }

    public void upDataBoxSuccess(boolean isSuccess) {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setBoxSuccess(isSuccess);
            getRunDataDao().update(datas.get(0));
        }
    }

    /**
     * Returns the stored first row, or null when no record exists, so callers must check for null.
     */
    public RunData getRunData() {
        List<RunData> datas = getRunDataDao().loadAll();
        if (datas.size() != 0) {
            return datas.get(0);
        }
        return null;
    }


    /**
     * Clears the whole RunData table; after this the updaters above do nothing until upDataRunData
     * inserts again.
     */
    public void deleteData() {
        RunDataDao hdd = getRunDataDao();
        hdd.deleteAll();
    }

    public MapRunDataDao getMapRunDataDao() {
        return daoSession.getMapRunDataDao();
    }


    /**
     * Same single-record upsert as upDataRunData, here for MapRunData: overwrite the first row's
     * run fields, or insert data when the table is empty.
     */
    public void setMapRunData(MapRunData data) {
        List<MapRunData> datas = getMapRunDataDao().loadAll();
        if (datas.size() != 0) {
            datas.get(0).setRunTime(data.getRunTime());
            datas.get(0).setRunKm(data.getRunKm());
            datas.get(0).setKcal(data.getKcal());
            datas.get(0).setHeartListStr(data.getHeartListStr());
            datas.get(0).setRecordStr(data.getRecordStr());
            datas.get(0).setUpTime(data.getUpTime());
            datas.get(0).setRunKmM(data.getRunKmM());

            getMapRunDataDao().update(datas.get(0));
        } else {
            getMapRunDataDao().insertWithoutSettingPk(data);
        }
    }

    /**
     * Null when the table is empty.
     */
    public MapRunData getMapRunData() {
        List<MapRunData> datas = getMapRunDataDao().loadAll();
        if (datas.size() != 0) {
            return datas.get(0);
        }
        return null;
    }


    /**
     * Empties the MapRunData table, so getMapRunData returns null until the next setMapRunData.
     */
    public void deleteMapRunData() {
        MapRunDataDao hdd = getMapRunDataDao();
        hdd.deleteAll();
    }
}
