/*
 * Lists the albums an artist appears on, using the per-artist album query, under the artist name
 * from the intent. Tapping an album opens AlbumSongListingActivity with the album's name, the
 * artist's name and the album's id as a String, then runs a slide animation. The click handler
 * reads the id from the same cursor the adapter holds, so it depends on where the adapter leaves
 * that cursor.
 */
package com.miterel.mp3player.musicplayer.equalizer.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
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

        // artist_id must be put as a long; with no long extra the query runs for id -1.
        Cursor albumRows = ListingHelper.getArtistAlbums(this, getIntent().getLongExtra("artist_id", -1));
        ArtistAlbumListAdapter adapter = new ArtistAlbumListAdapter(this, albumRows);
        ListView albums = findViewById(R.id.albums);
        albums.setAdapter(adapter);
        albums.setOnItemClickListener((parent, view, position, id) -> {
            // getAlbumName leaves the rows at this album, whose own id opens its songs.
            String albumName = adapter.getAlbumName(position);
            startActivity(new Intent(this, AlbumSongListingActivity.class)
                    .putExtra("album_name", albumName)
                    .putExtra("artist_name", artistName)
                    .putExtra("album_id", albumRows.getString(albumRows.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID))));
            // Called straight after startActivity so that the slide animations apply to this
            // screen change.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }
}
