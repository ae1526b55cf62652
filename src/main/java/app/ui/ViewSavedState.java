/*
 * Saved view state holding two item counts, several long time values and two enum modes across
 * parcelling. writeToParcel and the private Parcel constructor must handle the fields in exactly
 * the same order. CREATOR lets the framework rebuild an instance from a parcel.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import mode.DisplayMode;
import mode.ViewMode;

public class ViewSavedState extends View.BaseSavedState {
    /**
     * Required by the Parcelable contract; the framework calls createFromParcel when restoring
     * view state.
     */
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new Parcelable.Creator<ViewSavedState>() {
        @Override
        public ViewSavedState createFromParcel(Parcel parcel) {
            return new ViewSavedState(parcel);
        }

        @Override
        public ViewSavedState[] newArray(int size) {
            return new ViewSavedState[size];
        }
    };
    public long anchorTime;
    public DisplayMode displayMode;
    public long endTime;
    public int firstVisibleItem;
    public long maxTime;
    public long minTime;
    public long startTime;
    public long stepDuration;
    public int visibleItemCount;
    public ViewMode viewMode;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Superclass data is written first because super(parcel) in the Parcel constructor reads
        // it first.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.firstVisibleItem);
        parcel.writeInt(this.visibleItemCount);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeLong(this.anchorTime);
        // Enums are stored by name(), so viewMode and displayMode must be non-null here. Renaming
        // a constant breaks restoring state saved under the old name.
        parcel.writeString(this.viewMode.name());
        parcel.writeLong(this.minTime);
        parcel.writeLong(this.maxTime);
        parcel.writeLong(this.stepDuration);
        parcel.writeString(this.displayMode.name());
    }

    /**
     * Used when saving: wraps the superclass state, and the caller sets the public fields before
     * the framework parcels it.
     */
    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    private ViewSavedState(Parcel parcel) {
        super(parcel);
        this.firstVisibleItem = parcel.readInt();
        this.visibleItemCount = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.anchorTime = parcel.readLong();
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant.
        this.viewMode = ViewMode.valueOf(parcel.readString());
        this.minTime = parcel.readLong();
        this.maxTime = parcel.readLong();
        this.stepDuration = parcel.readLong();
        this.displayMode = DisplayMode.valueOf(parcel.readString());
    }
}
