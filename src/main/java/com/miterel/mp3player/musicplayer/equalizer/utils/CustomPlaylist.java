/*
 * Keeps the app's own playlist in a SQLite table of song ids, one row per add. The autoincrement
 * key keeps the order of adding: addSong writes a row, and getSongs returns every row sorted by
 * that key.
 */
package com.miterel.mp3player.musicplayer.equalizer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The custom playlist: the app's own table of song_id rows, in the order they were added.
 */
public class CustomPlaylist extends SQLiteOpenHelper {

    public CustomPlaylist(Context context) {
        super(context, "playlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE custom_playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A song added twice gets two rows, each with its own _id.
     */
    public void addSong(String songId) {
        ContentValues values = new ContentValues();
        values.put("song_id", songId);
        getWritableDatabase().insert("custom_playlist", null, values);
    }

    public Cursor getSongs() {
        return getReadableDatabase().query("custom_playlist", null, null, null, null, null, "_id");
    }
}
