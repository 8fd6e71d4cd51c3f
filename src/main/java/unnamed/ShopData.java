/*
 * Parcelable shop payload with a title, a subtitle and two optional lists, items and sections.
 * Each list is written as a presence byte followed by its contents. The Parcel constructor reads
 * them back in the same order, so a null list comes back null and an empty one comes back empty.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShopData implements Parcelable {
	public String title;
	public String subtitle;
	public ArrayList items;
	public ArrayList sections;

	protected ShopData(Parcel parcel) {
		this.title = parcel.readString();
		this.subtitle = parcel.readString();
		if (parcel.readByte() == 1) {
			this.items = new ArrayList();
			// Item elements are read with the ScoinGroup class loader, and section elements with
			// the SectionItem loader.
			parcel.readList(this.items, ScoinGroup.class.getClassLoader());
		} else {
			this.items = null;
		}

		if (parcel.readByte() == 1) {
			this.sections = new ArrayList();
			parcel.readList(this.sections, SectionItem.class.getClassLoader());
		} else {
			this.sections = null;
		}
	}

	public ShopData() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.title);
		parcel.writeString(this.subtitle);
		if (this.items == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeList(this.items);
		}

		if (this.sections == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeList(this.sections);
		}
	}

	/**
	 * The Parcelable Creator named CREATOR
	 */
	public static final Parcelable.Creator CREATOR = new ShopDataCreator();
}
