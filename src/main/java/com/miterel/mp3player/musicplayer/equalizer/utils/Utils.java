package com.miterel.mp3player.musicplayer.equalizer.utils;

import android.provider.MediaStore;

/**
 * Text shown in the list rows. The codes name what a value is: 1 artist, 2 album, 3 song title.
 */
public class Utils {

    private static final String[] UNKNOWN_LABELS = {"Unknown artist", "Unknown album", "Unknown song"};

    /** The value, or the label of its code where the media store has no tag for it. */
    public static String checkUnknown(String value, int code) {
        if (value == null || value.equals(MediaStore.UNKNOWN_STRING)) {
            return UNKNOWN_LABELS[code - 1];
        }
        return value;
    }

    /** For the wider rows; the labels are already written out in full. */
    public static String checkUnknownLarge(String value, int code) {
        return checkUnknown(value, code);
    }

    public static String noOfAlbumsTracks(String albums, String tracks) {
        return count(albums, "album") + ", " + count(tracks, "track");
    }

    /** All the album's songs, and how many of them are by the artist where that is fewer. */
    public static String noOfSongsInAlbum(String songs, String songsByArtist) {
        if (songs.equals(songsByArtist)) {
            return count(songs, "song");
        }
        return songsByArtist + " of " + count(songs, "song");
    }

    /** Milliseconds as m:ss. */
    public static String convertMillisecToTime(String millis) {
        long seconds = Long.parseLong(millis) / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String count(String number, String noun) {
        return number + " " + noun + (number.equals("1") ? "" : "s");
    }
}
