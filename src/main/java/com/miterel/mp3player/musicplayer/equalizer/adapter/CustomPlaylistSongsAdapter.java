/*
 * A ListView-style adapter for a playlist cursor whose rows carry only a `song_id`. Each `getView`
 * looks that id up through `ListingHelper.getSongInfoById` to fill in the title, artist and
 * formatted duration. It also hides the favorite toggle and highlights the row matching
 * `Session`'s now-playing song id. `setSongsCursor` swaps in a new playlist cursor and asks the
 * list to redraw. `getSongId` reads a row's id back by position.
 */
package com.miterel.mp3player.musicplayer.equalizer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;
import com.miterel.mp3player.musicplayer.equalizer.utils.Session;
import com.miterel.mp3player.musicplayer.equalizer.utils.Utils;

public class CustomPlaylistSongsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Cursor cursor;
    private Context context;
    private Session session;

    /**
     * The cursor is kept as given and must be non-null, because `getCount` reads it directly.
     */
    public CustomPlaylistSongsAdapter(Context context, Cursor cursor) {
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        this.context = context;

        session = new Session(context);
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Both `getItem` and `getItemId` return the bare position; song data is reached through
        // `getSongId`.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup grp) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The `btn_fav` view is looked up here only so every bind can hide it.
            view = inflater.inflate(R.layout.songs_list_adapter, null);
            holder.songName = (TextView) view.findViewById(R.id.song_name);
            holder.songArtist = (TextView) view.findViewById(R.id.song_artist);
            holder.songTime = (TextView) view.findViewById(R.id.song_time);
            holder.star = (ToggleButton) view.findViewById(R.id.btn_fav);
            holder.nowPlaying = (LinearLayout) view.findViewById(R.id.now_playing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row's `song_id` is read twice below, both times from this position.
        cursor.moveToPosition(position);

        // `getColumnIndexOrThrow` throws `IllegalArgumentException` when a column is missing. The
        // catch logs it and returns the row with whatever the reused view already held.
        try {
            // There is no separate -1 check; a plain equality with the row's `song_id` decides the
            // highlight. The else branch clears a recycled row.
            if (session.getNowPlayingSongId() == cursor.getLong(cursor.getColumnIndexOrThrow("song_id"))) {
                holder.nowPlaying.setBackgroundResource(R.color.light_blue);
            } else {
                holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
            }

            // Runs a separate query for each bound row, keyed by the playlist row's `song_id`.
            Cursor songCursor =
                    ListingHelper.getSongInfoById(context, cursor.getString(cursor.getColumnIndexOrThrow("song_id")));
            // If no song matches the id, the row shows it as unknown, not what the reused view held.
            if (songCursor.getCount() > 0) {
                // A fresh query cursor starts before its first row, so it must be moved there
                // before reading.
                songCursor.moveToFirst();
                holder.songName.setText(Utils.checkUnknownLarge(songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)), 3));
                holder.songArtist.setText(Utils.checkUnknownLarge(songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)), 1));
                // The duration in milliseconds is read as text and formatted by
                // `Utils.convertMillisecToTime`.
                holder.songTime.setText(Utils.convertMillisecToTime(songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))));
            } else {
                holder.songName.setText(Utils.checkUnknownLarge(null, 3));
                holder.songArtist.setText(Utils.checkUnknownLarge(null, 1));
                holder.songTime.setText("");
            }
            // The favorite toggle is hidden on every bind, found or not, because playlist rows
            // never show it.
            holder.star.setVisibility(View.GONE);

            // The per-row query cursor is closed once its three values are read.
            songCursor.close();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return view;
    }

    public String getSongId(int position) {
        cursor.moveToPosition(position);
        // Reads the id from the playlist row, not from a song lookup.
        return cursor.getString(cursor.getColumnIndexOrThrow("song_id"));
    }

    /**
     * The old cursor is replaced without being closed here, so whoever opened it must close it.
     * `notifyDataSetChanged` makes the list call `getCount` and `getView` again against the new
     * cursor.
     */
    public void setSongsCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Holds the five row views, looked up once per inflated row and reused through the row's tag.
     */
    public static class ViewHolder {
        private TextView songName;
        private TextView songArtist;
        private TextView songTime;
        private ToggleButton star;
        private LinearLayout nowPlaying;
    }
}
