/*
 * Builds one DAO for each of the five entity types from a shared map of DaoConfig templates and
 * registers each DAO under its entity class. Each template is cloned before its identity scope is
 * initialised, so the scope is set up on this session's copy, not on the shared template. Each DAO
 * receives this session, which it passes to the entities it loads so lazy relations can reach the
 * other DAOs.
 */
package com.evmevo.android.comments.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig commentScope;
  private final DaoConfig userScope;
  private final DaoConfig commentListItemScope;
  private final DaoConfig pendingCommentListItemScope;
  private final DaoConfig preloadCommentsScope;

  private final CommentDao commentDao;
  private final UserDao userDao;
  private final CommentListItemDao commentListItemDao;
  private final PendingCommentListItemDao pendingCommentListItemDao;
  private final PreloadCommentsDao preloadCommentsDao;

  /**
   * daoConfigMap needs an entry for each of the five DAO classes; a missing entry makes get return
   * null and the clone call throw NullPointerException.
   */
  public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
      daoConfigMap) {
    super(db);

    // The same IdentityScopeType is applied to all five configs, so every entity type is cached
    // the same way.
    commentScope = daoConfigMap.get(CommentDao.class).clone();
    commentScope.initIdentityScope(type);

    userScope = daoConfigMap.get(UserDao.class).clone();
    userScope.initIdentityScope(type);

    commentListItemScope = daoConfigMap.get(CommentListItemDao.class).clone();
    commentListItemScope.initIdentityScope(type);

    pendingCommentListItemScope = daoConfigMap.get(PendingCommentListItemDao.class).clone();
    pendingCommentListItemScope.initIdentityScope(type);

    preloadCommentsScope = daoConfigMap.get(PreloadCommentsDao.class).clone();
    preloadCommentsScope.initIdentityScope(type);

    // Each DAO is built only after its config has its identity scope, and before registration, so
    // registerDao never sees a partly set up DAO.
    commentDao = new CommentDao(commentScope, this);
    userDao = new UserDao(userScope, this);
    commentListItemDao = new CommentListItemDao(commentListItemScope, this);
    pendingCommentListItemDao = new PendingCommentListItemDao(pendingCommentListItemScope, this);
    preloadCommentsDao = new PreloadCommentsDao(preloadCommentsScope, this);

    // Registration lets generic session calls that take only an entity find its DAO by the
    // entity's class.
    registerDao(Comment.class, commentDao);
    registerDao(User.class, userDao);
    registerDao(CommentListItem.class, commentListItemDao);
    registerDao(PendingCommentListItem.class, pendingCommentListItemDao);
    registerDao(PreloadComments.class, preloadCommentsDao);
  }

  /**
   * Empties the cache of each entity type, so later loads read rows from the database instead of
   * returning instances cached earlier in this session.
   */
  public void clearIdentityScopes() {
    commentScope.getIdentityScope().clear();
    userScope.getIdentityScope().clear();
    commentListItemScope.getIdentityScope().clear();
    pendingCommentListItemScope.getIdentityScope().clear();
    preloadCommentsScope.getIdentityScope().clear();
  }

  public CommentDao getCommentDao() {
    return commentDao;
  }

  public UserDao getUserDao() {
    return userDao;
  }

  public CommentListItemDao getCommentListItemDao() {
    return commentListItemDao;
  }

  public PendingCommentListItemDao getPendingCommentListItemDao() {
    return pendingCommentListItemDao;
  }

  public PreloadCommentsDao getPreloadCommentsDao() {
    return preloadCommentsDao;
  }
}
