package atd.d;

import android.os.Parcel;
import android.os.Parcelable;

import atd.errors.DataParseException;
import kotlinx.serialization.json.JsonObject;

/**
 * The base of the parcelable challenge screen data ({@link ChallengeResultCompleted}): read from the message JSON or
 * from a parcel, written to a parcel first, cleared, and compared by class. It holds no fields of its own.
 */
public abstract class TransactionStatus implements Parcelable {
    TransactionStatus(JsonObject jsonObject) throws DataParseException {
    }

    protected TransactionStatus(Parcel parcel) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public void clear() {
    }
}
