package com.miterel.mp3player.musicplayer.equalizer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What is playing now, as the player left it in the app's preferences. -1 where nothing is.
 */
public class Session {

    public static final String PREFERENCES = "session";

    private final SharedPreferences preferences;

    public Session(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public long getNowPlayingSongId() {
        return preferences.getLong("now_playing_song_id", -1);
    }

    public long getNowPlayingAlbumId() {
        return preferences.getLong("now_playing_album_id", -1);
    }

    public long getNowPlayingArtistId() {
        return preferences.getLong("now_playing_artist_id", -1);
    }
}
