// Stand-in for WizardPager's Choice: a parcelable choice with an id, a label, an optional icon and an
// optional config intent; equal by id.
package co.juliansuarez.libwizardpager.wizard.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class Choice implements ChoiceItem, Parcelable {

    private final int id;
    private final String label;
    private int icon;
    private Intent configIntent;

    public Choice(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /** Sets the icon resource. */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /** Sets the config intent. */
    public void setConfigIntent(Intent configIntent) {
        this.configIntent = configIntent;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Intent getConfigIntent() {
        return configIntent;
    }

    /** Turns choices into Choice objects; Choices are kept, others are copied. */
    public static Choice[] toChoices(ChoiceItem[] choices) {
        Choice[] result = new Choice[choices.length];
        for (int i = 0; i < choices.length; i++) {
            ChoiceItem item = choices[i];
            if (item instanceof Choice) {
                result[i] = (Choice) item;
            } else {
                Choice copy = new Choice(item.getId(), item.getLabel());
                copy.setIcon(item.getIcon());
                copy.setConfigIntent(item.getConfigIntent());
                result[i] = copy;
            }
        }
        return result;
    }

    /** Equal by id: the builders look a selection up among their choices (contains). */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChoiceItem && ((ChoiceItem) o).getId() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeInt(icon);
        dest.writeParcelable(configIntent, flags);
    }

    public static final Parcelable.Creator<Choice> CREATOR = new Parcelable.Creator<Choice>() {
        @Override
        public Choice createFromParcel(Parcel in) {
            Choice choice = new Choice(in.readInt(), in.readString());
            choice.icon = in.readInt();
            choice.configIntent = in.readParcelable(Intent.class.getClassLoader());
            return choice;
        }

        @Override
        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };
}
