/*
 * Read-only record of a listed item with its link, image, date and size, all kept as Strings, so
 * callers parse width and height themselves.
 */
package com.mirilio.item;

public class Item {

	private String price;

	private String id;

	private String imageurl;

	private String date;

	private String width;

	private String height;

	private String details;

	private String link;

	/**
	 * The descr argument is stored as details and returned by getDetails; arguments follow id,
	 * descr, link, imageurl, date, width, height.
	 */
	public Item(String id, String descr, String link, String imageurl,
			String date, String width, String height) {

		this.id = id;

		this.imageurl = imageurl;

		this.date = date;

		this.width = width;

		this.height = height;

		this.details = descr;

		this.link = link;
	}

	public String getwidth() {
		return width;
	}

	public String getheight() {
		return height;
	}

	public String getDetails() {
		return details;
	}

	public String getimageurl() {
		return imageurl;
	}

	public String getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getDate() {
		return date;
	}
}
