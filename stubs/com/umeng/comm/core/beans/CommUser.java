// Stand-in for Umeng's community user: id, name, avatar URL, gender and account source.
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommUser implements Parcelable {
    public enum Gender { MALE, FEMALE }

    public String id;
    public String name;
    public String iconUrl;
    public Gender gender;
    public Source source;

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    protected CommUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        String g = in.readString();
        gender = g == null ? null : Gender.valueOf(g);
        String s = in.readString();
        source = s == null ? null : Source.valueOf(s);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(gender == null ? null : gender.name());
        dest.writeString(source == null ? null : source.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(in);
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };
}
