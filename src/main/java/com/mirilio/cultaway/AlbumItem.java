/*
 * Holds an album's id, name and cover picture url, set once in the constructor;
 * AlbumGridViewAdapter reads the cover and the name.
 */
package com.mirilio.cultaway;

public class AlbumItem {

	private String id;

	private String name;

	private String coverpic;

	public AlbumItem(String id, String name, String coverpic) {

		this.id = id;

		this.name = name;

		this.coverpic = coverpic;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCoverpic() {
		return coverpic;
	}
}
