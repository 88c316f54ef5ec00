/*
 * Round-trips two parcelable classes through Android Parcels under Robolectric. Each is read from
 * a parcel holding a single string, which becomes its transaction id. ChallengeResultCompleted
 * writes that string back, and the parcelable variant's clear empties it.
 */
package atd.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeScreenParcelTest {
    private static Parcel parcelOf(String label) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(label);
        // The position is rewound to 0 after writing so the creator reads from the start;
        // otherwise reading would begin past the string.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void screenDataComesBackFromAParcelAndIsWrittenAgain() {
        ChallengeResultCompleted restored = ChallengeResultCompleted.CREATOR.createFromParcel(parcelOf("Submit 7"));
        assertEquals("Submit 7", restored.getTransactionId());

        Parcel out = Parcel.obtain();
        restored.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals("Submit 7", out.readString());

        ParcelableChallengeResultCompleted parcelable =
                ParcelableChallengeResultCompleted.CREATOR.createFromParcel(parcelOf("Go"));
        assertEquals("Go", parcelable.getTransactionId());

        parcelable.clear();
        assertNull(parcelable.getTransactionId());
    }
}
