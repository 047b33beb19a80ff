package com.miterel.mp3player.musicplayer.equalizer.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.adapter.AlbumAdapter;
import com.miterel.mp3player.musicplayer.equalizer.adapter.ArtistAdapter;
import com.miterel.mp3player.musicplayer.equalizer.adapter.CustomPlaylistSongsAdapter;
import com.miterel.mp3player.musicplayer.equalizer.utils.CustomPlaylist;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;

/**
 * The main screen: the albums grid, the artists and the custom playlist.
 */
public class MainActivity extends Activity {

    private CustomPlaylist playlist;
    private Cursor playlistSongs;
    private CustomPlaylistSongsAdapter playlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ArtistAdapter comes first, as it sets up the ImageLoader that AlbumAdapter uses too.
        RecyclerView artists = findViewById(R.id.artists);
        artists.setLayoutManager(new LinearLayoutManager(this));
        artists.setAdapter(new ArtistAdapter(this, ListingHelper.getArtists(this)));

        RecyclerView albums = findViewById(R.id.albums);
        albums.setLayoutManager(new GridLayoutManager(this, 2));
        albums.setAdapter(new AlbumAdapter(this, ListingHelper.getAlbums(this)));

        playlist = new CustomPlaylist(this);
        playlistSongs = playlist.getSongs();
        playlistAdapter = new CustomPlaylistSongsAdapter(this, playlistSongs);
        ((ListView) findViewById(R.id.playlist)).setAdapter(playlistAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Songs added on the album screen show on return. The adapter leaves the old rows to us.
        Cursor oldSongs = playlistSongs;
        playlistSongs = playlist.getSongs();
        playlistAdapter.setSongsCursor(playlistSongs);
        oldSongs.close();
    }
}
