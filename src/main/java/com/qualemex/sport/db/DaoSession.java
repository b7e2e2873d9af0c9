/*
 * Holds one DAO for each of the three entities, each with its own copy of the master's
 * configuration and an identity cache of the chosen scope type. The DAOs are registered by entity
 * class so that the base session's generic entity operations reach the right one. clear empties
 * all three caches.
 */
package com.qualemex.sport.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig heartDataDaoConfig;
    private final DaoConfig mapRunDataDaoConfig;
    private final DaoConfig runDataDaoConfig;
    private final HeartDataDao heartDataDao;
    private final MapRunDataDao mapRunDataDao;
    private final RunDataDao runDataDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared with other
        // sessions built from the same map.
        heartDataDaoConfig = daoConfigMap.get(HeartDataDao.class).clone();
        heartDataDaoConfig.initIdentityScope(type);

        mapRunDataDaoConfig = daoConfigMap.get(MapRunDataDao.class).clone();
        mapRunDataDaoConfig.initIdentityScope(type);

        runDataDaoConfig = daoConfigMap.get(RunDataDao.class).clone();
        runDataDaoConfig.initIdentityScope(type);

        heartDataDao = new HeartDataDao(heartDataDaoConfig, this);
        mapRunDataDao = new MapRunDataDao(mapRunDataDaoConfig, this);
        runDataDao = new RunDataDao(runDataDaoConfig, this);

        // Maps each entity class to its DAO for the base class's generic insert, update and delete
        // calls.
        registerDao(HeartData.class, heartDataDao);
        registerDao(MapRunData.class, mapRunDataDao);
        registerDao(RunData.class, runDataDao);
    }
    
    /**
     * After clearing, the next load re-reads rows from the database instead of returning cached
     * objects.
     */
    public void clear() {
        heartDataDaoConfig.clearIdentityScope();
        mapRunDataDaoConfig.clearIdentityScope();
        runDataDaoConfig.clearIdentityScope();
    }

    public HeartDataDao getHeartDataDao() {
        return heartDataDao;
    }

    public MapRunDataDao getMapRunDataDao() {
        return mapRunDataDao;
    }

    public RunDataDao getRunDataDao() {
        return runDataDao;
    }

}
