/*
 * A RecyclerView adapter that turns each row of an album cursor into a grid cell showing the album
 * title, artist and cover art. A cell gets a light-blue highlight when the row's `_id` equals the
 * now-playing album id held by `Session`. A tap goes from the view holder's `onClick`, through the
 * `IMyViewHolderClicks` interface, to the listener built in `onCreateViewHolder`. That listener
 * reads the row's name, artist and id back from the cursor and opens `AlbumSongListingActivity`
 * with them as extras. Binding and every getter share one cursor and move its position, so each
 * read first calls `moveToPosition`.
 */
package com.miterel.mp3player.musicplayer.equalizer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.ui.AlbumSongListingActivity;
import com.miterel.mp3player.musicplayer.equalizer.utils.Session;
import com.miterel.mp3player.musicplayer.equalizer.utils.Utils;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor cursor;
    /**
     * A missing or failed art path falls back to `default_album`. Loaded bitmaps are cached in
     * memory and on disk, and each one fades in over 500 ms.
     */
    private DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album).cacheOnDisc(true)
            .cacheInMemory(true)
            .displayer(new FadeInBitmapDisplayer(500)).build();
    private ImageLoader loader;
    private Session session;

    /**
     * The cursor is kept as given, not copied, and it must stay open while the list shows it. This
     * constructor takes the shared loader but leaves its configuration to other code.
     */
    public AlbumAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        loader = ImageLoader.getInstance();

        session = new Session(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The context is captured as final so the click listener can cast it to `Activity`. If the
        // parent's context is not an Activity, the cast throws `ClassCastException` on the first
        // tap.
        final Context context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.albums_grid_adapter, parent, false);
        RecyclerItemViewHolder vh = new RecyclerItemViewHolder(v, new RecyclerItemViewHolder.IMyViewHolderClicks() {
            @Override
            public void onAlbumItemClick(View caller, int position) {
                Activity origin = (Activity) context;
                // Each of these getters repositions the shared cursor to the same row before
                // reading, so the order of the three calls does not matter.
                String albumName = getItemAt(position);
                String artistName = getArtistAt(position);
                String albumId = getAlbumId(position);
                origin.startActivity(new Intent(context, AlbumSongListingActivity.class)
                        .putExtra("album_name", albumName)
                        .putExtra("artist_name", artistName)
                        .putExtra("album_id", albumId));
                // The slide animation has to be set right after `startActivity` to apply to that
                // transition.
                origin.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;
        // The cursor may have been left elsewhere by a getter or an earlier bind, so it is moved
        // to this row first.
        cursor.moveToPosition(position);

        // Holders are recycled, so both else branches reset the background to transparent rather
        // than leaving another row's blue. For example, with now-playing id 12, the row with `_id`
        // 12 turns blue and the row with `_id` 13 is cleared. When the stored id is -1, every row
        // is cleared.
        if (session.getNowPlayingAlbumId() > -1) {
            if (session.getNowPlayingAlbumId() == cursor.getLong(cursor.getColumnIndexOrThrow("_id"))) {
                holder.nowPlaying.setBackgroundResource(R.color.light_blue);
            }else {
                holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
            }
        }else {
            holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
        }

        int albumTitleIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
        holder.albumTitle.setText(Utils.checkUnknown(cursor.getString(albumTitleIndex), 2));
        int albumArtistIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
        holder.albumArtist.setText(Utils.checkUnknown(cursor.getString(
                albumArtistIndex), 1));
        int albumArtIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
        // The stored art path gets a `file:/` prefix to form a URI the loader can read. If that
        // load fails, `option` shows `default_album` instead.
        loader.displayImage("file:/" + cursor.getString(albumArtIndex), holder.albumArt, option);
    }

    @Override
    public int getItemCount() {
        // A null cursor yields an empty list instead of a `NullPointerException`.
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Looks up the four child views once per inflated cell and registers itself as the whole
     * cell's click handler.
     */
    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView albumTitle, albumArtist;
        private ImageView albumArt;
        private LinearLayout nowPlaying;

        public IMyViewHolderClicks mListener;

        public RecyclerItemViewHolder(View convertView, IMyViewHolderClicks listener) {
            super(convertView);
            mListener = listener;
            albumTitle = (TextView) convertView.findViewById(R.id.album_title);
            albumArtist = (TextView) convertView.findViewById(R.id.album_artist);
            albumArt = (ImageView) convertView.findViewById(R.id.album_art);
            nowPlaying = (LinearLayout) convertView.findViewById(R.id.now_playing);
            convertView.setOnClickListener(this);
        }

        public static interface IMyViewHolderClicks {
            public void onAlbumItemClick(View caller, int position);
        }

        @Override
        public void onClick(View v) {
            // `getLayoutPosition` gives the cell's current place in the laid-out list, which the
            // listener then uses as a cursor row.
            mListener.onAlbumItemClick(v, getLayoutPosition());
        }
    }

    /**
     * `Artists.Albums.ALBUM` and `Albums.ALBUM` both come from `AlbumColumns`, so this reads the
     * same column as the bound title. The unknown check is applied the same way, so the extra
     * matches the displayed text.
     */
    public String getItemAt(int position) {
        cursor.moveToPosition(position);
        int albumNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.Albums.ALBUM);
        return Utils.checkUnknown(cursor.getString(albumNameIndex), 2);
    }

    /**
     * The id is returned as a String because it is put into the Intent as a String extra.
     */
    public String getAlbumId(int position) {
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    }

    /**
     * Uses the same column and unknown check as the artist text in `onBindViewHolder`.
     */
    public String getArtistAt(int position) {
        cursor.moveToPosition(position);
        int artistNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.Albums.ARTIST);
        return Utils.checkUnknown(cursor.getString(artistNameIndex), 1);
    }
}
