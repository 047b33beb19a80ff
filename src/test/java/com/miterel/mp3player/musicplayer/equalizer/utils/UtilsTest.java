/*
 * Checks the Utils text helpers with plain JUnit: the label for each unknown-tag code, the minutes
 * and seconds format, and singular or plural counts.
 */
package com.miterel.mp3player.musicplayer.equalizer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void missingTagsShowTheLabelOfTheirCode() {
        assertEquals("Unknown artist", Utils.checkUnknown("<unknown>", 1));
        assertEquals("Unknown album", Utils.checkUnknown(null, 2));
        assertEquals("Unknown song", Utils.checkUnknownLarge("<unknown>", 3));
        assertEquals("Signals", Utils.checkUnknown("Signals", 2));
    }

    @Test
    public void timesAreMinutesAndPaddedSeconds() {
        // 5999 ms drops to 5 s, giving 0:05. 3700000 ms is 3700 s, giving 61:40, as minutes are
        // not carried into hours.
        assertEquals("0:05", Utils.convertMillisecToTime("5999"));
        assertEquals("61:40", Utils.convertMillisecToTime("3700000"));
    }

    @Test
    public void countsNameTheirNounInTheRightNumber() {
        assertEquals("1 album, 2 tracks", Utils.noOfAlbumsTracks("1", "2"));
        assertEquals("1 song", Utils.noOfSongsInAlbum("1", "1"));
        assertEquals("1 of 3 songs", Utils.noOfSongsInAlbum("3", "1"));
    }
}
