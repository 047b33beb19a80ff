package com.miterel.mp3player.musicplayer.equalizer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.adapter.ArtistAlbumListAdapter;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;

/**
 * An artist's albums. A tap on one opens its songs.
 */
public class ArtistAlbumsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_albums);
        String artistName = getIntent().getStringExtra("artist_name");
        ((TextView) findViewById(R.id.artist_name)).setText(artistName);

        ArtistAlbumListAdapter adapter = new ArtistAlbumListAdapter(this,
                ListingHelper.getArtistAlbums(this, getIntent().getLongExtra("artist_id", -1)));
        ListView albums = findViewById(R.id.albums);
        albums.setAdapter(adapter);
        albums.setOnItemClickListener((parent, view, position, id) -> {
            String albumName = adapter.getAlbumName(position);
            startActivity(new Intent(this, AlbumSongListingActivity.class)
                    .putExtra("album_name", albumName)
                    .putExtra("artist_name", artistName)
                    .putExtra("album_id", String.valueOf(ListingHelper.getAlbumIdByName(this, albumName))));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }
}
