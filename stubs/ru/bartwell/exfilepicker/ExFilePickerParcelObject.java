package ru.bartwell.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the file picker's result: the folder (ending in a separator) and the picked names. */
public class ExFilePickerParcelObject implements Parcelable {

	public String path;
	public List<String> names;
	public int count;

	public ExFilePickerParcelObject(String path, List<String> names, int count) {
		this.path = path;
		this.names = names;
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(path);
		out.writeStringList(names);
		out.writeInt(count);
	}

	public static final Creator<ExFilePickerParcelObject> CREATOR = new Creator<ExFilePickerParcelObject>() {
		@Override
		public ExFilePickerParcelObject createFromParcel(Parcel in) {
			String path = in.readString();
			List<String> names = new ArrayList<String>();
			in.readStringList(names);
			return new ExFilePickerParcelObject(path, names, in.readInt());
		}

		@Override
		public ExFilePickerParcelObject[] newArray(int size) {
			return new ExFilePickerParcelObject[size];
		}
	};
}
