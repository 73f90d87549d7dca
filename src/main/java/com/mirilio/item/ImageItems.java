/*
 * Serializable holder for one image's URLs, title and description, matching ImageItem field for
 * field but also exposing the description through getDesc; only the title can change after
 * construction.
 */
package com.mirilio.item;

import java.io.Serializable;

public class ImageItems implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageurl;

	private String title;

	private String thumburl;

	private String description;

	/**
	 * Argument order is id, title, image URL, thumbnail URL, description.
	 */
	public ImageItems(String id, String title, String imageurl,
			String thumburl, String description) {

		this.imageurl = imageurl;

		this.title = title;

		this.thumburl = thumburl;

		this.description = description;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getTitle() {
		return title;
	}
	
	public String getDesc() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
