/*
 * Writes a StoryData clip into a Parcel and reads it back through CREATOR, checking that the path,
 * frame flag and duration all survive.
 */
package com.cyvelia.storyboard.datalayers.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryDataTest {

    @Test
    public void clipSurvivesParcelRoundTrip() {
        StoryData clip = new StoryData("/stories/clip.mp4", true, 7);
        Parcel parcel = Parcel.obtain();
        clip.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise reading would begin after the written data.
        parcel.setDataPosition(0);

        StoryData copy = StoryData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("/stories/clip.mp4", copy.getPath());
        assertTrue(copy.isFrame());
        assertEquals(7, copy.getDuration());
    }
}
