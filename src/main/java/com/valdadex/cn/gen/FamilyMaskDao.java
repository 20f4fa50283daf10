/*
 * Maps FamilyMask objects to rows of FAMILY_MASK, which has an autoincrement _id and a NOTICETYPE
 * integer. AbstractDao calls bindValues for inserts and updates, readKey and readEntity to turn
 * cursor rows into objects, and updateKeyAfterInsert to store the new row id in the saved object.
 * Column order, Properties ordinals, bind indexes and cursor offsets follow one sequence and must
 * change together.
 */
package com.valdadex.cn.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdadex.cn.entity.FamilyMask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_MASK".
 */
public class FamilyMaskDao extends AbstractDao<FamilyMask, Long> {

    public static final String TABLENAME = "FAMILY_MASK";

    /**
     * Properties of entity FamilyMask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; it is a Long so an unsaved entity can carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Noticetype = new Property(1, int.class, "noticetype", false, "NOTICETYPE");
    }


    public FamilyMaskDao(DaoConfig config) {
        super(config);
    }

    public FamilyMaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_MASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTICETYPE\" INTEGER NOT NULL );"); // 1: noticetype
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_MASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyMask entity) {
        // The statement is reused, so clearing first matters: without it, a null id would keep the
        // previous entity's bound value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bound only when present; a null id leaves parameter 1 NULL and SQLite picks the key,
            // for example 1 for the first row of an empty table.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNoticetype());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyMask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNoticetype());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start at any column of a wider cursor; a NULL _id maps to a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamilyMask readEntity(Cursor cursor, int offset) {
        FamilyMask entity = new FamilyMask( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1) // noticetype
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyMask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoticetype(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(FamilyMask entity, long rowId) {
        // Called after an insert with SQLite's row id, which for an INTEGER PRIMARY KEY is the _id
        // itself, so the object now holds its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamilyMask entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilyMask entity) {
        // True once the entity has an id, that is after it was loaded or inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
