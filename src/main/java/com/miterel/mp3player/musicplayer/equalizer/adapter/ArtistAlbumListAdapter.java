/*
 * A ListView-style adapter that lists one artist's albums from a cursor. It reuses the
 * `artist_list_adapter` row layout, putting the album name in the `artist_name` view and song
 * counts in `artist_desc`. Rows are created with the view-holder pattern and bound by moving the
 * cursor to the requested position. A row is highlighted when its album, resolved to an id by name
 * through `ListingHelper`, equals `Session`'s now-playing album id. `getAlbumName` lets callers
 * read a row's raw album name by position.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;
import com.miterel.mp3player.musicplayer.equalizer.utils.Session;
import com.miterel.mp3player.musicplayer.equalizer.utils.Utils;

public class ArtistAlbumListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Cursor cursor;
    private ImageLoader loader = ImageLoader.getInstance();
    private Session session;

    /**
     * Missing or failed art shows `default_album`. Loaded art is cached in memory and on disk and
     * fades in over 500 ms.
     */
    private DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album).cacheOnDisc(true)
            .cacheInMemory(true)
            .displayer(new FadeInBitmapDisplayer(500)).build();

    /**
     * The shared loader gets a default configuration from this context before any row is drawn.
     * The context is also kept for the per-row album-id lookup.
     */
    public ArtistAlbumListAdapter(Context context, Cursor cursor) {
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        loader.init(config);

        session = new Session(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Unlike the RecyclerView adapters, there is no null guard here, so the cursor must be
        // non-null.
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Both `getItem` and `getItemId` return the position itself; callers get row data through
        // `getAlbumName`.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup grp) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row brings its holder
        // back through the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.artist_list_adapter, null);
            holder.albumName = (TextView) view.findViewById(R.id.artist_name);
            holder.songInfo = (TextView) view.findViewById(R.id.artist_desc);
            holder.albumArt = (ImageView) view.findViewById(R.id.artist_art);
            holder.nowPlaying = (LinearLayout) view.findViewById(R.id.now_playing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every read below assumes the cursor sits on this row.
        cursor.moveToPosition(position);

        // The album id is looked up by name on every bind, with no separate check for a stored -1.
        // The else branch clears any highlight a recycled row carried.
        if (session.getNowPlayingAlbumId() == ListingHelper.getAlbumIdByName(context, cursor.getString(cursor.getColumnIndexOrThrow("album")))) {
            holder.nowPlaying.setBackgroundResource(R.color.light_blue);
        }else {
            holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.albumName.setText(Utils.checkUnknownLarge(cursor.getString(cursor.getColumnIndexOrThrow("album")), 2));
        // Passes the album's total song count and the count for this artist to
        // `Utils.noOfSongsInAlbum` to build the second line.
        holder.songInfo.setText(Utils.noOfSongsInAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS)), cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS_FOR_ARTIST))));

        // The art path gets a `file:/` prefix so the loader reads it from local storage.
        loader.displayImage("file:/" + cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART)), holder.albumArt, option);

        return view;
    }

    /**
     * Returns the album name as stored, without the unknown check used for the displayed text.
     */
    public String getAlbumName(int position) {
        cursor.moveToPosition(position);
        int albumNameIndex = cursor.getColumnIndexOrThrow("album");
        return cursor.getString(albumNameIndex);
    }

    /**
     * Holds the four views looked up once per inflated row and attached as that row's tag.
     */
    public static class ViewHolder {
        TextView albumName, songInfo;
        ImageView albumArt;
        LinearLayout nowPlaying;
    }
}
