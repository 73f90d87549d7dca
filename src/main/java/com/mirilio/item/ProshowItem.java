/*
 * Read-only record of a show whose id, name, details and image URL are supplied at construction.
 */
package com.mirilio.item;

public class ProshowItem {

	private String id;

	private String name;

	private String date;

	private String venue;

	private String prize;

	private String details;

	private String imageurl;

	private String link;

	/**
	 * Takes four values in the order id, details, imageurl, name; the constructor assigns only
	 * these four fields.
	 */
	public ProshowItem(String id, String details, String imageurl, String name) {

		this.id = id;

		this.details = details;

		this.imageurl = imageurl;

		this.name = name;
	}

	public String getVenue() {
		return venue;
	}

	public String getPrize() {
		return prize;
	}

	public String getDetails() {
		return details;
	}

	public String getimageurl() {
		return imageurl;
	}

	public String getName() {
		return name;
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
