/*
 * Runs the content resolver queries behind the app's lists, all through query. That method turns
 * one optional selection argument into the array the resolver takes. The list methods return open
 * cursors sorted by name or title, and the caller must keep and close them. The two lookup methods
 * read a single value and close their own cursor.
 */
package com.miterel.mp3player.musicplayer.equalizer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The media store queries of the lists.
 */
public class ListingHelper {

    /**
     * A null arg gives null selection args, so it may only go with a selection that has no ?
     * placeholder.
     */
    private static Cursor query(Context context, Uri uri, String[] projection, String selection, String arg, String order) {
        return context.getContentResolver().query(uri, projection, selection,
                arg == null ? null : new String[]{arg}, order);
    }

    public static Cursor getAlbums(Context context) {
        return query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Albums.ALBUM);
    }

    public static Cursor getArtists(Context context) {
        return query(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Artists.ARTIST);
    }

    public static Cursor getArtistAlbums(Context context, long artistId) {
        return query(context, MediaStore.Audio.Artists.Albums.getContentUri("external", artistId), null, null, null,
                MediaStore.Audio.Albums.ALBUM);
    }

    public static Cursor getAlbumSongs(Context context, String albumId) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.ALBUM_ID + " = ?", albumId, MediaStore.Audio.Media.TITLE);
    }

    /**
     * The projection is title, artist and duration in that order, so callers can read them by
     * index 0 to 2.
     */
    public static Cursor getSongInfoById(Context context, String songId) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media._ID + " = ?", songId, null);
    }

    /** The art path of the artist's first album, or null where it has none. */
    public static String getAlbumArtFromArtistId(Context context, long artistId) {
        try (Cursor cursor = getArtistAlbums(context, artistId)) {
            // The album's ALBUM_ART value may itself be null, which also gives null.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART)) : null;
        }
    }

    /** The id of the album of that name, or -1 where there is none. */
    public static long getAlbumIdByName(Context context, String albumName) {
        try (Cursor cursor = query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID}, MediaStore.Audio.Albums.ALBUM + " = ?", albumName, null)) {
            // Names must match exactly; if several albums share a name, the first row the store
            // returns wins.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
