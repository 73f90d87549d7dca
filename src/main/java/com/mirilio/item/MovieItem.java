/*
 * Read-only record of one movie, built in a single constructor call and read through getters; all
 * values, year included, are Strings.
 */
package com.mirilio.item;

public class MovieItem {

	private String id;

	private String image;

	private String title;

	private String actors;

	private String director;

	private String year;

	private String link;

	/**
	 * Order is id, title, link, director, image, actors, year; the image argument is what
	 * getimageurl returns.
	 */
	public MovieItem(String id, String title, String link, String director,
			String image, String actors, String year) {

		this.id = id;

		this.image = image;

		this.director = director;

		this.year = year;

		this.actors = actors;

		this.title = title;

		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getActors() {
		return actors;
	}

	public String getDirector() {
		return director;
	}

	public String getimageurl() {
		return image;
	}

	public String getYear() {
		return year;
	}

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}
}
