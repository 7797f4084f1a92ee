/*
 * Saved state of a side sheet that carries one int, the behavior's h field, through a parcel.
 * writeToParcel writes the super state and then the int. The parcel constructor reads the int
 * after the base class reads its part, so both sides must change together.
 */
package sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.t3_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import savedstate.BaseSavedState;

public final class SideSheetSavedState extends BaseSavedState {
    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        state = source.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior behavior) {
        super(superState);
        state = behavior.h;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        out.writeInt(state);
    }

    // The shared creator builds this state for case 9.
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new t3_2(9);
}
