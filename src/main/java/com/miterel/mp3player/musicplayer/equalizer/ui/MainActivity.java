package com.miterel.mp3player.musicplayer.equalizer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.adapter.AlbumAdapter;
import com.miterel.mp3player.musicplayer.equalizer.adapter.ArtistAdapter;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;

/**
 * The main screen: the albums grid and the artists.
 */
public class MainActivity extends Activity {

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
    }
}
