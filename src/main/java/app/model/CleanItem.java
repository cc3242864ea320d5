/*
 * Holds the data for one row in a cleaning list and passes it between components as a Parcelable.
 * Only eight of its fields travel through the parcel, and they are written and read in one fixed
 * order. The checked, selected, audioRes and lastcheck fields are not parceled, so after a round
 * trip they come back as false or 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanItem implements Parcelable {
    public boolean checked;
    public long cacheSize;
    public String path;
    public String packageName;
    public int level;
    public int fileCount;
    public int type;
    public int flags;
    public boolean selected;
    public long lastModified;
    public int audioRes;
    public boolean lastcheck;

    public CleanItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(cacheSize);
        dest.writeLong(lastModified);
        dest.writeInt(fileCount);
        dest.writeString(path);
        dest.writeInt(level);
        dest.writeInt(type);
        // The parameter called flags shadows the field, so this.flags is needed here to write the
        // field rather than the parcel flags argument.
        dest.writeInt(this.flags);
    }


    /**
     * Reads must follow the exact order used in writeToParcel; swapping two reads of the same type
     * would silently put values into the wrong fields.
     */
    public CleanItem(android.os.Parcel parcel) {
        packageName = parcel.readString();
        cacheSize = parcel.readLong();
        lastModified = parcel.readLong();
        fileCount = parcel.readInt();
        path = parcel.readString();
        level = parcel.readInt();
        type = parcel.readInt();
        flags = parcel.readInt();
    }


    public static final Parcelable.Creator<CleanItem> CREATOR = new Parcelable.Creator<CleanItem>() {
        public CleanItem createFromParcel(Parcel in) {
            return new CleanItem(in);
        }

        public CleanItem[] newArray(int size) {
            return new CleanItem[size];
        }
    };
}
