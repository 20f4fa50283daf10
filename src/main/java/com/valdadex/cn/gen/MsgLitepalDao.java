/*
 * Maps MsgLitepal objects to rows of MSG_LITEPAL. Unlike the other two DAOs, its key is a
 * primitive long with no AUTOINCREMENT, so the caller always supplies _id and the DAO binds it on
 * every write. Saving an object whose id already exists therefore fails with insert but replaces
 * the row with insertOrReplace. AbstractDao drives the methods: bindValues for writes, readKey and
 * readEntity for reads, and updateKeyAfterInsert after inserts.
 */
package com.valdadex.cn.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdadex.cn.entity.MsgLitepal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_LITEPAL".
 */
public class MsgLitepalDao extends AbstractDao<MsgLitepal, Long> {

    public static final String TABLENAME = "MSG_LITEPAL";

    /**
     * Properties of entity MsgLitepal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key uses long.class rather than Long.class, so it can never be null and there is no
         * null state to tell saved objects from unsaved ones.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Noticeid = new Property(1, int.class, "noticeid", false, "NOTICEID");
        public final static Property Noticetype = new Property(2, int.class, "noticetype", false, "NOTICETYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Addtime = new Property(4, String.class, "addtime", false, "ADDTIME");
        public final static Property IsRead = new Property(5, boolean.class, "isread", false, "ISREAD");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        public final static Property Attachjson = new Property(8, String.class, "attachjson", false, "ATTACHJSON");
        /**
         * The UserId constant maps to column USERID and entity field userid; to query one user's
         * notices, build a condition on it, for example UserId.eq with that user's id.
         */
        public final static Property UserId = new Property(9, int.class, "userid", false, "USERID");
    }


    public MsgLitepalDao(DaoConfig config) {
        super(config);
    }

    public MsgLitepalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no AUTOINCREMENT here: the _id value always comes from the object, because
        // bindValues binds it on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_LITEPAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NOTICEID\" INTEGER NOT NULL ," + // 1: noticeid
                "\"NOTICETYPE\" INTEGER NOT NULL ," + // 2: noticetype
                "\"CONTENT\" TEXT," + // 3: content
                "\"ADDTIME\" TEXT," + // 4: addtime
                "\"ISREAD\" INTEGER NOT NULL ," + // 5: isread
                "\"TITLE\" TEXT," + // 6: title
                "\"USERNAME\" TEXT," + // 7: username
                "\"ATTACHJSON\" TEXT," + // 8: attachjson
                "\"USERID\" INTEGER NOT NULL );"); // 9: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_LITEPAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgLitepal entity) {
        stmt.clearBindings();
        // Bound unconditionally, unlike the nullable Long ids in the other DAOs; an object whose
        // id was never set is written with key 0, and a second such object collides with it.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getNoticeid());
        stmt.bindLong(3, entity.getNoticetype());

        String content = entity.getContent();
        // Text columns are bound only when they are non-null, and clearBindings above makes a
        // skipped one NULL; for example, a notice without attachjson stores NULL in ATTACHJSON.
        if (content != null) {
            stmt.bindString(4, content);
        }

        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(5, addtime);
        }
        // true is stored as 1 and false as 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(6, entity.getIsread() ? 1L : 0L);

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }

        String attachjson = entity.getAttachjson();
        if (attachjson != null) {
            stmt.bindString(9, attachjson);
        }
        // userid goes to the last parameter, 10, matching column USERID at ordinal 9.
        stmt.bindLong(10, entity.getUserid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgLitepal entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getNoticeid());
        stmt.bindLong(3, entity.getNoticetype());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(5, addtime);
        }
        stmt.bindLong(6, entity.getIsread() ? 1L : 0L);

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }

        String attachjson = entity.getAttachjson();
        if (attachjson != null) {
            stmt.bindString(9, attachjson);
        }
        stmt.bindLong(10, entity.getUserid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because the key column is NOT NULL and the key type is primitive.
        return cursor.getLong(offset + 0);
    }

    @Override
    public MsgLitepal readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which is also the column order,
        // so offset+5 is isread and offset+9 is userid.
        MsgLitepal entity = new MsgLitepal( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // noticeid
                cursor.getInt(offset + 2), // noticetype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // addtime
                cursor.getShort(offset + 5) != 0, // isread
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachjson
                cursor.getInt(offset + 9) // userid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgLitepal entity, int offset) {
        // Refreshes all ten fields of an existing object in place, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setNoticeid(cursor.getInt(offset + 1));
        entity.setNoticetype(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsread(cursor.getShort(offset + 5) != 0);
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttachjson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserid(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgLitepal entity, long rowId) {
        // With a caller-supplied _id, rowId equals the id already bound, so this assignment leaves
        // the value unchanged and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgLitepal entity) {
        // Boxes the primitive id; a null entity is the one case that yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgLitepal entity) {
        // Always throws, because a primitive id has no null state that could show whether the
        // object was ever saved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
