/*
 * Runs the real screens under Robolectric against an in-memory media provider that holds five
 * songs, and checks their rows, their highlights and the intents passed between screens. The
 * helpers find a row by adapter position in a RecyclerView or by child index in a ListView, tap it
 * the way each list takes clicks, and return the intent it started. Each test marks its playing
 * song before it builds an activity.
 */
package com.miterel.mp3player.musicplayer.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.mp3player.musicplayer.equalizer.ui.AlbumSongListingActivity;
import com.miterel.mp3player.musicplayer.equalizer.ui.ArtistAlbumsActivity;
import com.miterel.mp3player.musicplayer.equalizer.ui.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.MediaStoreStandIn;
import standin.PlayerStandIn;

/** The jobs through the screens, on songs put into the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fillMediaStore() {
        // Each test gets a new provider with a new empty in-memory database, so ids start again at
        // 1.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Inserted in this order, these become songs 1 to 5. The provider numbers names as it
        // first sees them, so Anna Reyes, The Lanterns and the missing artist are artists 1, 2 and
        // 3, and First Light, Night Drive and Signals are albums 1, 2 and 3.
        String[][] songs = {{"Blue Morning", "Anna Reyes", "First Light"}, {"Open Road", "Anna Reyes", "First Light"},
                {"Harbour Lights", "Anna Reyes", "Night Drive"}, {"City Rain", "The Lanterns", "Night Drive"},
                {"Old Tape", null, "Signals"}};
        for (int i = 0; i < songs.length; i++) {
            // Each duration is 61 s times the song's place, so song 5, Old Tape, lasts 305000 ms.
            MediaStoreStandIn.addSong(context.getContentResolver(), songs[i][0], songs[i][1], songs[i][2], 61000 * (i + 1), null);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean highlighted(View row) {
        // A now_playing background that is not a ColorDrawable throws ClassCastException rather
        // than counting as plain.
        return ((ColorDrawable) row.findViewById(R.id.now_playing).getBackground()).getColor() == 0xFF81D4FA;
    }

    private static View row(Activity activity, int list, int position) {
        View view = activity.findViewById(list);
        // ListView children are only the rows on screen, counted from the first visible one, so a
        // position matches its child index only while the list is at its top.
        return view instanceof RecyclerView ? ((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView
                : ((ListView) view).getChildAt(position);
    }

    private static Intent tap(Activity activity, int list, int position) {
        View view = activity.findViewById(list);
        if (view instanceof RecyclerView) {
            row(activity, list, position).performClick();
        } else {
            ((ListView) view).performItemClick(row(activity, list, position), position, ((ListView) view).getItemIdAtPosition(position));
        }
        // Takes the intent off the shadow's queue, so each started activity is read once; it gives
        // null where the tap started nothing, as with a song row.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void albumsShowWithTheNowPlayingOneHighlighted() {
        assertFalse(highlighted(row(Robolectric.setupActivity(MainActivity.class), R.id.albums, 1)));
        PlayerStandIn.play(context, 3);
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Albums sort by name as First Light, Night Drive, Signals. Song 3 is on Night Drive, so
        // only row 1 is marked, and the missing artist of Signals shows as the label.
        assertEquals("First Light", text(row(main, R.id.albums, 0), R.id.album_title));
        assertEquals("Unknown artist", text(row(main, R.id.albums, 2), R.id.album_artist));
        assertFalse(highlighted(row(main, R.id.albums, 0)));
        assertTrue(highlighted(row(main, R.id.albums, 1)));
    }

    @Test
    public void albumTapListsItsSongs() {
        Intent intent = tap(Robolectric.setupActivity(MainActivity.class), R.id.albums, 1);
        // Night Drive has two artists and its row takes the smaller name, MIN(artist), which is
        // Anna Reyes.
        assertEquals("Anna Reyes", intent.getStringExtra("artist_name"));
        Activity songs = Robolectric.buildActivity(AlbumSongListingActivity.class, intent).setup().get();
        assertEquals("Night Drive", text(songs.getWindow().getDecorView(), R.id.album_name));
        assertEquals(2, ((ListView) songs.findViewById(R.id.songs)).getCount());
        // Night Drive's songs sort by title, City Rain before Harbour Lights.
        assertEquals("City Rain", text(row(songs, R.id.songs, 0), android.R.id.text1));
        assertEquals("Anna Reyes", text(row(songs, R.id.songs, 1), android.R.id.text2));
    }

    @Test
    public void artistsShowAlbumsAndTracksAndOpenTheirAlbums() {
        PlayerStandIn.play(context, 4);
        MediaStoreStandIn.addSong(context.getContentResolver(), "Echo", "The Lanterns", "First Light", 1000, "/first.png");
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // The missing-artist value starts with <, which sorts before A, so it is row 0 with one
        // album and one track.
        assertEquals("Unknown artist", text(row(main, R.id.artists, 0), R.id.artist_name));
        // A missing art file stays the view's loading uri.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row(main, R.id.artists, 2)
                .findViewById(R.id.artist_art)).startsWith("file://first.png_"));
        assertEquals("1 album, 1 track", text(row(main, R.id.artists, 0), R.id.artist_desc));
        // Anna Reyes has First Light, Night Drive and three songs. Song 4 is by The Lanterns, the
        // artist in row 2.
        assertEquals("2 albums, 3 tracks", text(row(main, R.id.artists, 1), R.id.artist_desc));
        assertFalse(highlighted(row(main, R.id.artists, 1)));
        assertTrue(highlighted(row(main, R.id.artists, 2)));

        Intent intent = tap(main, R.id.artists, 1);
        assertEquals(ArtistAlbumsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Anna Reyes", intent.getStringExtra("artist_name"));
        assertEquals(1, intent.getLongExtra("artist_id", -1));
    }

    @Test
    public void artistAlbumsShowTheirCountsAndOpenTheAlbumsSongs() {
        PlayerStandIn.play(context, 3);
        Activity albums = Robolectric.buildActivity(ArtistAlbumsActivity.class, new Intent(context, ArtistAlbumsActivity.class)
                .putExtra("artist_name", "Anna Reyes").putExtra("artist_id", 1L)).setup().get();
        assertEquals("Anna Reyes", text(albums.getWindow().getDecorView(), R.id.artist_name));
        assertEquals(2, ((ListView) albums.findViewById(R.id.albums)).getCount());
        // Both of First Light's two songs are by Anna Reyes, so a single count shows. Only one of
        // Night Drive's two songs is hers, giving 1 of 2 songs, and song 3 marks row 1.
        assertEquals("2 songs", text(row(albums, R.id.albums, 0), R.id.artist_desc));
        assertEquals("1 of 2 songs", text(row(albums, R.id.albums, 1), R.id.artist_desc));
        assertFalse(highlighted(row(albums, R.id.albums, 0)));
        assertTrue(highlighted(row(albums, R.id.albums, 1)));

        Intent intent = tap(albums, R.id.albums, 0);
        assertEquals("First Light", intent.getStringExtra("album_name"));
        Activity songs = Robolectric.buildActivity(AlbumSongListingActivity.class, intent).setup().get();
        assertEquals("Open Road", text(row(songs, R.id.songs, 1), android.R.id.text1));
    }

    @Test
    public void songsTappedOnAnAlbumShowInThePlaylistOnReturn() {
        PlayerStandIn.play(context, 5);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Album rows 2 and 1 are Signals and Night Drive, and the first song of each by title is
        // song 5 and then song 4, so the playlist holds 5, then 4.
        for (int album : new int[]{2, 1}) {
            tap(Robolectric.buildActivity(AlbumSongListingActivity.class, tap(main.get(), R.id.albums, album)).setup().get(), R.id.songs, 0);
        }
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View first = row(main.get(), R.id.playlist, 0);
        // 305000 ms is 305 s, shown as 5:05.
        assertEquals("Old Tape | Unknown artist | 5:05", text(first, R.id.song_name) + " | "
                + text(first, R.id.song_artist) + " | " + text(first, R.id.song_time));
        assertEquals(View.GONE, first.findViewById(R.id.btn_fav).getVisibility());
        assertTrue(highlighted(first));
        assertEquals("City Rain", text(row(main.get(), R.id.playlist, 1), R.id.song_name));
        assertFalse(highlighted(row(main.get(), R.id.playlist, 1)));

        // The playlist row keeps song id 5 after the song leaves the media store, so its name
        // shows the unknown-song label.
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id = ?", new String[]{"5"});
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unknown song", text(row(main.get(), R.id.playlist, 0), R.id.song_name));
    }
}
