/*
 * A place value passed between screens as a Parcelable; only its id can change after it is built.
 * writeToParcel and CREATOR must keep the same field order: name, type name, group id, key, id.
 * The coordinates are not stored on their own but cut from the tail of the key.
 */
package com.bradero.services.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradero.model.PlaceTypes;

/**
 * A place picked in the places autocomplete: its address, type, group and key (PlaceKeyFactory).
 */
public class Place implements Parcelable {

    private final String name;
    private final PlaceTypes type;
    private final PlaceGroup group;
    private final String key;
    private long id;

    public Place(String name, PlaceTypes type, PlaceGroup group, String key) {
        this.name = name;
        this.type = type;
        this.group = group;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public PlaceTypes getType() {
        return type;
    }

    /**
     * The coordinates as "latitude,longitude", read from the key (see PlaceKeyFactory).
     */
    public String getLocation() {
        return key.substring(key.lastIndexOf('@') + 1);
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The type goes by its enum name and the group by its number, read back through
        // PlaceTypes.fromName and PlaceGroup.fromId; an unknown group number reads back as
        // PLACE_PUBLIC_ADDRESS.
        dest.writeString(type.name());
        dest.writeInt(group.getId());
        dest.writeString(key);
        dest.writeLong(id);
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            Place place = new Place(in.readString(), PlaceTypes.fromName(in.readString()),
                    PlaceGroup.fromId(in.readInt()), in.readString());
            // id is set straight on the field, since the constructor doesn't take it.
            place.id = in.readLong();
            return place;
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
