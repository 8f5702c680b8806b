/*
 * Serializable holder for a contact's name, telephone number and numeric id. Each setter stores
 * its argument and returns that same value.
 */
package com.dalmelor.chili.contacts;

import java.io.Serializable;

public class People implements Serializable {

	private static final long serialVersionUID = 100001212L;
	private String Name;
	private String Tel;
	private int id;

	public String getName() {
		return Name;
	}

	public String getTel() {
		return Tel;
	}

	public String setName(String name) {
		Name = name;
		return name;
	}

	public String setTel(String tel) {
		Tel = tel;
		return tel;
	}

	public int setId(int id) {
		this.id = id;
		return id;
	}

	public int getId() {
		return id;
	}

}
