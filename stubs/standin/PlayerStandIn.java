// Stand-in for the player, which is not part of this code: it writes what is playing now where Session reads it.
package standin;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.miterel.mp3player.musicplayer.equalizer.utils.Session;

public class PlayerStandIn {

    /** Marks the song, its album and its artist as playing now. */
    public static void play(Context context, long songId) {
        try (Cursor song = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"album_id", "artist_id"}, "_id = ?", new String[]{String.valueOf(songId)}, null)) {
            song.moveToFirst();
            context.getSharedPreferences(Session.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putLong("now_playing_song_id", songId)
                    .putLong("now_playing_album_id", song.getLong(0))
                    .putLong("now_playing_artist_id", song.getLong(1))
                    .commit();
        }
    }
}
