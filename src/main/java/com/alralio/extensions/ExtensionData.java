/*
 * A single status string that crosses process boundaries as a Parcelable.
 */
package com.alralio.extensions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data an extension publishes to its host.
 */
public class ExtensionData implements Parcelable {
    public String status;

    public ExtensionData(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this string, so createFromParcel reads exactly one string back; a
        // field added here needs a matching read in the same order.
        dest.writeString(status);
    }

    public static final Creator<ExtensionData> CREATOR = new Creator<ExtensionData>() {
        @Override
        public ExtensionData createFromParcel(Parcel source) {
            return new ExtensionData(source.readString());
        }

        @Override
        public ExtensionData[] newArray(int size) {
            return new ExtensionData[size];
        }
    };
}
