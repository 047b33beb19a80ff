/*
 * A RecyclerView adapter that lists artists from a cursor, showing each artist's name and a
 * description built from album and track counts. It also shows cover art, found per artist through
 * `ListingHelper` because the cursor row has no art column. A row is highlighted when its `_ID`
 * equals `Session`'s now-playing artist id. A tap travels from the holder's `onClick`, through
 * `IMyViewHolderClicks`, to the listener built in `onCreateViewHolder`. That listener opens
 * `ArtistAlbumsActivity` with the artist's name and id read back from the cursor. Every bind and
 * getter moves the shared cursor first.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.miterel.mp3player.musicplayer.equalizer.R;
import com.miterel.mp3player.musicplayer.equalizer.ui.ArtistAlbumsActivity;
import com.miterel.mp3player.musicplayer.equalizer.utils.ListingHelper;
import com.miterel.mp3player.musicplayer.equalizer.utils.Session;
import com.miterel.mp3player.musicplayer.equalizer.utils.Utils;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Cursor cursor;
    /**
     * The library's single shared loader, which this constructor configures.
     */
    private ImageLoader loader = ImageLoader.getInstance();
    private Context mcontext;
    private Session session;

    private DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album).cacheOnDisc(true)
            .cacheInMemory(true)
            .displayer(new FadeInBitmapDisplayer(500)).build();

    /**
     * The shared loader is initialized with a default configuration from this context, so the
     * `displayImage` calls in bind have a configured loader.
     */
    public ArtistAdapter(Context context, Cursor cursor) {
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        // The context is kept for two uses: the Activity cast when a row is tapped, and the art
        // lookup on each bind.
        this.mcontext = context;
        session = new Session(context);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        loader.init(config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_list_adapter, parent, false);
        RecyclerItemViewHolder vh = new RecyclerItemViewHolder(v, new RecyclerItemViewHolder.IMyViewHolderClicks() {
            @Override
            public void onArtistItemClick(View caller, int position) {
                // The constructor's context must be an Activity, or this cast throws when a row is
                // tapped.
                Activity origin = (Activity) mcontext;
                String artistName = getArtistName(position);
                long artistId = getArtistId(position);
                origin.startActivity(new Intent(mcontext, ArtistAlbumsActivity.class)
                        .putExtra("artist_name", artistName)
                        .putExtra("artist_id", artistId));
                origin.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;
        // Positions the shared cursor, because the highlight check, the texts and the art lookup
        // all read this row.
        cursor.moveToPosition(position);

        // Recycled holders are reset to transparent in both else branches. A stored id of -1
        // clears every row, and a stored id equal to this row's `_ID` turns it light blue.
        if (session.getNowPlayingArtistId() > -1) {
            if (session.getNowPlayingArtistId() == cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID))) {
                holder.nowPlaying.setBackgroundResource(R.color.light_blue);
            }else {
                holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
            }
        }else {
            holder.nowPlaying.setBackgroundColor(Color.TRANSPARENT);
        }

        int artistNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
        holder.artistName.setText(Utils.checkUnknown(cursor.getString(artistNameIndex), 1));
        int artistAlbumsIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
        int artistTracksIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
        // Both counts are read as strings and passed to `Utils.noOfAlbumsTracks`, which produces
        // the description text.
        holder.artistDesc.setText(Utils.noOfAlbumsTracks(cursor.getString(
                artistAlbumsIndex), cursor.getString(artistTracksIndex)));
        // This art lookup, keyed by the artist's `_ID`, runs again on every bind, including when a
        // recycled row scrolls back into view.
        String uri = ListingHelper.getAlbumArtFromArtistId(mcontext, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID)));
        if (uri != null || uri != "" || uri != "null")
            loader.displayImage("file:/" + uri, holder.artistPic, option);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Caches the name, description, picture and highlight views for one row and forwards taps on
     * the whole row.
     */
    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView artistName, artistDesc;
        private ImageView artistPic;
        private LinearLayout nowPlaying;

        public IMyViewHolderClicks mListener;

        public RecyclerItemViewHolder(View itemLayoutView, IMyViewHolderClicks listener) {
            super(itemLayoutView);
            mListener = listener;
            artistName = (TextView) itemLayoutView.findViewById(R.id.artist_name);
            artistDesc = (TextView) itemLayoutView.findViewById(R.id.artist_desc);
            artistPic = (ImageView) itemLayoutView.findViewById(R.id.artist_art);
            nowPlaying = (LinearLayout) itemLayoutView.findViewById(R.id.now_playing);
            itemLayoutView.setOnClickListener(this);
        }

        public static interface IMyViewHolderClicks {
            public void onArtistItemClick(View caller, int position);
        }

        @Override
        public void onClick(View v) {
            // The layout position is handed to the listener, which uses it as the cursor row for
            // `getArtistName` and `getArtistId`.
            mListener.onArtistItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Applies the same unknown check as the bound name, so the extra matches what the row shows.
     */
    public String getArtistName(int position) {
        cursor.moveToPosition(position);
        int artistNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
        return Utils.checkUnknown(cursor.getString(artistNameIndex), 1);
    }

    /**
     * Returns the raw `_ID` as a long. It is the value compared against the now-playing artist id
     * and sent as the `artist_id` extra.
     */
    public long getArtistId(int position) {
        cursor.moveToPosition(position);
        int artistIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
        return cursor.getLong(artistIdIndex);
    }
}
