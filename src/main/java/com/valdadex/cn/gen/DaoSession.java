/*
 * Per-session holder of the three DAOs. It takes the configs DaoMaster registered, clones each and
 * gives the clone its own identity scope of the requested type. It then builds the DAOs on those
 * clones and registers each under its entity class, so the base session can route entity
 * operations to it.
 */
package com.valdadex.cn.gen;

import com.valdadex.cn.entity.FamilyMask;
import com.valdadex.cn.entity.FeedMsg;
import com.valdadex.cn.entity.MsgLitepal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig familyMaskDaoConfig;
    private final DaoConfig feedMsgDaoConfig;
    private final DaoConfig msgLitepalDaoConfig;

    private final FamilyMaskDao familyMaskDao;
    private final FeedMsgDao feedMsgDao;
    private final MsgLitepalDao msgLitepalDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session alone; without the clone,
        // sessions from the same master would share one cache of loaded entities.
        familyMaskDaoConfig = daoConfigMap.get(FamilyMaskDao.class).clone();
        familyMaskDaoConfig.initIdentityScope(type);

        feedMsgDaoConfig = daoConfigMap.get(FeedMsgDao.class).clone();
        feedMsgDaoConfig.initIdentityScope(type);

        msgLitepalDaoConfig = daoConfigMap.get(MsgLitepalDao.class).clone();
        msgLitepalDaoConfig.initIdentityScope(type);

        familyMaskDao = new FamilyMaskDao(familyMaskDaoConfig, this);
        feedMsgDao = new FeedMsgDao(feedMsgDaoConfig, this);
        msgLitepalDao = new MsgLitepalDao(msgLitepalDaoConfig, this);

        // Maps the entity class to its DAO, so base-class calls such as insert or load on an
        // entity find the right DAO.
        registerDao(FamilyMask.class, familyMaskDao);
        registerDao(FeedMsg.class, feedMsgDao);
        registerDao(MsgLitepal.class, msgLitepalDao);
    }

    public FamilyMaskDao getFamilyMaskDao() {
        return familyMaskDao;
    }

    public FeedMsgDao getFeedMsgDao() {
        return feedMsgDao;
    }

    public MsgLitepalDao getMsgLitepalDao() {
        return msgLitepalDao;
    }

}
