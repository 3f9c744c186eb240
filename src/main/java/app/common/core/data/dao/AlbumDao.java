/*
 * Stores Album objects in SQLite by reflection. The instance fields of Album, found once when the
 * class loads, name the columns, set their types and drive both writing and reading. save turns
 * each field into text and replaces any row with the same albumId and typeId. queryAlbums reads
 * one type's rows back into new Album objects in rowid order, and the two delete methods remove
 * one album or a whole type.
 */
package app.common.core.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmerio.video.vod.db.Album;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The local album table (favourites, history, alerts): one row per album id and typeId, a column
 * per field of Album; a saved album replaces its earlier row and moves to the end of its type.
 */
public class AlbumDao extends SQLiteOpenHelper {
    /**
     * Shared column list. Its order fixes the column order in CREATE TABLE, and each field is made
     * accessible so private fields can be read and set.
     */
    private static final List<Field> FIELDS = new ArrayList<>();

    static {
        for (Field field : Album.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                FIELDS.add(field);
            }
        }
    }

    public AlbumDao(Context context) {
        super(context, "album.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE album (");
        for (Field field : FIELDS) {
            // int fields become INTEGER columns and every other field TEXT; Album must have
            // albumId and typeId fields, or the PRIMARY KEY clause fails.
            sql.append(field.getName()).append(field.getType() == int.class ? " INTEGER, " : " TEXT, ");
        }
        db.execSQL(sql.append("PRIMARY KEY (albumId, typeId))").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(Album album) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : FIELDS) {
                Object value = field.get(album);
                // Values go in as strings; an INTEGER column's affinity stores text such as "7" as
                // the integer 7, and a null field stays NULL.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // REPLACE deletes the conflicting row and inserts a new one, which takes a new rowid, so
        // ORDER BY rowid lists it after the others of its type.
        getWritableDatabase().insertWithOnConflict("album", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The albums of one type, oldest saved first. */
    public List<Album> queryAlbums(int typeId) {
        List<Album> albums = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM album WHERE typeId = ? ORDER BY rowid", new String[]{String.valueOf(typeId)})) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                for (Field field : FIELDS) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    // Each field is read back as either int or String, matching the two column
                    // kinds onCreate creates; a NULL INTEGER column reads as 0.
                    field.set(album, field.getType() == int.class ? (Object) cursor.getInt(column) : cursor.getString(column));
                }
                albums.add(album);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return albums;
    }

    public void deleteAlbum(String albumId, String albumType, int typeId) {
        // IS matches NULL as well as equal values, so an album saved with a null albumId or
        // albumType can still be deleted.
        getWritableDatabase().execSQL("DELETE FROM album WHERE albumId IS ? AND albumType IS ? AND typeId = ?", new Object[]{albumId, albumType, typeId});
    }

    public void deleteAlbums(int typeId) {
        getWritableDatabase().execSQL("DELETE FROM album WHERE typeId = ?", new Object[]{typeId});
    }
}
