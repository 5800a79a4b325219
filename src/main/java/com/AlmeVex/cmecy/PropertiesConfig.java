package com.AlmeVex.cmecy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps each saved photo's layer list, serialized, in a file beside the photo folder under the
 * photo's name, so the folder itself holds only photos.
 */
public class PropertiesConfig {
	private static final PropertiesConfig instance = new PropertiesConfig();

	public static PropertiesConfig getInstance() {
		return instance;
	}

	private File listFile(String photoPath) {
		File photo = new File(photoPath);
		return new File(photo.getParentFile().getParentFile(), photo.getName() + ".list");
	}

	public void write(String photoPath, ArrayList<ImageInfo> list) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(listFile(photoPath)));
		try {
			out.writeObject(list);
		} finally {
			out.close();
		}
	}

	/**
	 * Throws when the photo has no readable list.
	 */
	public ArrayList<ImageInfo> read(String photoPath) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(listFile(photoPath)));
		try {
			return (ArrayList<ImageInfo>) in.readObject();
		} finally {
			in.close();
		}
	}
}
