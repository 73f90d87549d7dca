/*
 * Immutable String record of one event, set once by the constructor and read through getters; a
 * changed event needs a new instance.
 */
package com.mirilio.item;

public class EventItem {

	private String id;

	private String imageurl;

	private String details;

	private String name;

	private String rules;
	
	private String contact;

	private String branch;

	private String type;

	/**
	 * Arguments arrive in a different order from the fields, with details before name and type
	 * before branch, so callers must match this signature exactly.
	 */
	public EventItem(String id, String details, String name, String imageurl,
			String rules, String contact, String type, String branch) {

		this.id = id;

		this.imageurl = imageurl;

		this.details = details;

		this.name = name;

		this.rules = rules;

		this.contact = contact;

		this.branch = branch;

		this.type = type;
	}
	
	public String getRules() {
		return rules;
	}
	
	public String getType() {
		return type;
	}
	
	public String getBranch() {
		return branch;
	}

	public String getDetails() {
		return details;
	}

	public String getimageurl() {
		return imageurl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public String getContact(){
		return contact;
	}
}
