// Stand-in for the device's media store, for tests and the start: a ContentProvider for authority "media" over an
// in-memory SQLite database. Songs come in by insert; albums and artists, with their ids and counts, come from them.
package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private static final String ALBUMS = "SELECT album_id AS _id, album_id, album, MIN(artist) AS artist,"
            + " MAX(album_art) AS album_art, COUNT(*) AS numsongs FROM songs GROUP BY album_id";
    private static final String ARTISTS = "SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
            + " COUNT(*) AS number_of_tracks FROM songs GROUP BY artist_id";
    private static final String ARTIST_ALBUMS = "SELECT *, (SELECT COUNT(*) FROM songs WHERE album_id = a._id"
            + " AND artist_id = ?1) AS numsongs_by_artist FROM (" + ALBUMS + ") a"
            + " WHERE _id IN (SELECT album_id FROM songs WHERE artist_id = ?1)";

    private SQLiteDatabase db;

    /** Puts a song in, as the device's scanner would. A null or empty artist or album is a missing tag. */
    public static Uri addSong(ContentResolver resolver, String title, String artist, String album, long duration, String art) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("duration", duration);
        values.put("album_art", art);
        return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, album_art TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues song = new ContentValues(values);
        for (String tag : new String[]{"artist", "album"}) {
            if (TextUtils.isEmpty(song.getAsString(tag))) {
                song.put(tag, MediaStore.UNKNOWN_STRING);
            }
            // The id the name already has, or the next one.
            song.put(tag + "_id", DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT " + tag + "_id FROM songs WHERE "
                    + tag + " = ?), (SELECT IFNULL(MAX(" + tag + "_id), 0) + 1 FROM songs))",
                    new String[]{song.getAsString(tag)}));
        }
        return ContentUris.withAppendedId(uri, db.insert("songs", null, song));
    }

    /** Media, Albums, Artists and Artists.Albums: external/audio/KIND, or external/audio/artists/ID/albums. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<String> args = new ArrayList<>();
        String rows = path.get(2).equals("media") ? "SELECT * FROM songs" : path.get(2).equals("albums") ? ALBUMS : ARTISTS;
        if (path.size() > 3) {
            rows = ARTIST_ALBUMS;
            args.add(path.get(3));
        }
        if (selectionArgs != null) {
            Collections.addAll(args, selectionArgs);
        }
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM (" + rows + ")"
                + (selection == null ? "" : " WHERE " + selection) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        // This stub returns null for every uri, where the platform media provider gives a MIME
        // type for its audio uris.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes from the songs table whatever the uri, where the platform provider acts on the
        // uri's own table.
        return db.delete("songs", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub changes nothing and returns 0, where the platform provider updates the
        // matching rows.
        return 0;
    }
}
