/*
 * Builds the greenDAO session for the three featured tables and hands out their DAOs. The
 * constructor clones each DAO's config from the shared map and gives the clone an identity scope
 * of the requested type. Only then does it create the DAO on that config and register it under its
 * entity class. The getters return those same instances for the life of the session. runOnDbThread
 * creates its executor lazily, on the first call.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.lordelio.android.app.model.FeaturedItemDao;
import com.lordelio.android.app.model.FeaturedListDao;
import com.lordelio.android.app.model.FeaturedListItemDao;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One DAO per featured entity, each with its own copy of the config and identity scope. Work
 * handed to runOnDbThread runs in order on one background thread owned by the session.
 */
public class FeaturedDaoSession extends AbstractDaoSession {

    private final DaoConfig featuredItemDaoConfig;
    private final DaoConfig featuredListDaoConfig;
    private final DaoConfig featuredListItemDaoConfig;

    private final FeaturedItemDao featuredItemDao;
    private final FeaturedListDao featuredListDao;
    private final FeaturedListItemDao featuredListItemDao;

    /**
     * Null until the first runOnDbThread call; it is read and set only inside that synchronized
     * method, so two first calls cannot create two executors.
     */
    private ExecutorService dbThread;

    public FeaturedDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A map without an entry for this DAO class makes get return null and the clone call throw
        // NullPointerException. Cloning keeps initIdentityScope from changing the config in the
        // shared map.
        featuredItemDaoConfig = daoConfigMap.get(FeaturedItemDao.class).clone();
        featuredItemDaoConfig.initIdentityScope(type);

        featuredListDaoConfig = daoConfigMap.get(FeaturedListDao.class).clone();
        featuredListDaoConfig.initIdentityScope(type);

        featuredListItemDaoConfig = daoConfigMap.get(FeaturedListItemDao.class).clone();
        featuredListItemDaoConfig.initIdentityScope(type);

        // Each DAO is created after its config has its identity scope, because the DAO is built on
        // that config.
        featuredItemDao = new FeaturedItemDao(featuredItemDaoConfig, this);
        featuredListDao = new FeaturedListDao(featuredListDaoConfig, this);
        featuredListItemDao = new FeaturedListItemDao(featuredListItemDaoConfig, this);

        // registerDao ties the entity class to its DAO, so the session's generic calls that take
        // an entity object reach the matching DAO.
        registerDao(FeaturedItem.class, featuredItemDao);
        registerDao(FeaturedList.class, featuredListDao);
        registerDao(FeaturedListItem.class, featuredListItemDao);
    }

    public FeaturedItemDao getFeaturedItemDao() {
        return featuredItemDao;
    }

    public FeaturedListDao getFeaturedListDao() {
        return featuredListDao;
    }

    public FeaturedListItemDao getFeaturedListItemDao() {
        return featuredListItemDao;
    }

    /**
     * The thread is started on first use and lives as long as the session.
     */
    public synchronized void runOnDbThread(Runnable runnable) {
        if (dbThread == null)
            dbThread = Executors.newSingleThreadExecutor();

        // execute only queues the task; on the single thread, tasks run one after another in the
        // order they were handed in.
        dbThread.execute(runnable);
    }
}
