/*
 * Maps FeedMsg objects to rows of FEED_MSG: an autoincrement _id, a user id, a notice type,
 * optional content text and a read flag stored as an integer. AbstractDao calls bindValues for
 * inserts and updates, readKey and readEntity to build objects from cursor rows, and
 * updateKeyAfterInsert to give a saved object its new id. Column order in createTable, Properties
 * ordinals, 1-based bind indexes and 0-based cursor offsets must stay in step.
 */
package com.valdadex.cn.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdadex.cn.entity.FeedMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEED_MSG".
 */
public class FeedMsgDao extends AbstractDao<FeedMsg, Long> {

    public static final String TABLENAME = "FEED_MSG";

    /**
     * Properties of entity FeedMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These constants name the columns for QueryBuilder conditions, for example a where on
         * UserId to pick one user's rows.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Noticetype = new Property(2, int.class, "noticetype", false, "NOTICETYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    public FeedMsgDao(DaoConfig config) {
        super(config);
    }

    public FeedMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so IS_READ is an INTEGER holding 0 or 1; CONTENT is the only
        // nullable data column.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"NOTICETYPE\" INTEGER NOT NULL ," + // 2: noticetype
                "\"CONTENT\" TEXT," + // 3: content
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedMsg entity) {
        // Clears earlier bindings so that fields skipped below, a null id or null content, become
        // NULL instead of keeping the last entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the column ordinal plus one: USER_ID is ordinal 1, so it binds at
        // index 2.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getNoticetype());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // true becomes 1 and false becomes 0, which matches the != 0 test that readEntity applies.
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedMsg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getNoticetype());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FeedMsg readEntity(Cursor cursor, int offset) {
        FeedMsg entity = new FeedMsg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userId
                cursor.getInt(offset + 2), // noticetype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeedMsg entity, int offset) {
        // Fills an existing object in place from the same offsets as the constructor path, so the
        // two readers must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setNoticetype(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FeedMsg entity, long rowId) {
        // rowId is the new _id because the key is an INTEGER PRIMARY KEY; storing it lets later
        // update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeedMsg entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeedMsg entity) {
        // A null id means the object has not been inserted or loaded yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
