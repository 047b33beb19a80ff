/*
 * Shows one album's songs from the media store under the album name passed in the intent, each row
 * with the title above the artist, and stores the id of a tapped song in the app's own playlist
 * table.
 */
package com.miterel.mp3player.musicplayer.equalizer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.utils.CustomPlaylist;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;

/**
 * An album's songs. A tap on one adds it to the custom playlist.
 */
public class AlbumSongListingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_songs);
        ((TextView) findViewById(R.id.album_name)).setText(getIntent().getStringExtra("album_name"));

        ListView songs = findViewById(R.id.songs);
        // The album id is read as a String extra, so a caller must put it as a String; an extra of
        // another type reads as null here.
        songs.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                ListingHelper.getAlbumSongs(this, getIntent().getStringExtra("album_id")),
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        CustomPlaylist playlist = new CustomPlaylist(this);
        // SimpleCursorAdapter gives the row's _id column as the click id, here the media store
        // song id; the INTEGER column stores its text form as a number.
        songs.setOnItemClickListener((parent, view, position, id) -> playlist.addSong(String.valueOf(id)));
    }
}
