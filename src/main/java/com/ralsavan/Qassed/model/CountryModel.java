/*
 * Holds one country's numeric code and display names as strings; the constructor and setters fill
 * only num_code and name, so name_ar and name_en stay null on a newly constructed object.
 */
package com.ralsavan.Qassed.model;

public class CountryModel {
    private String num_code;

	private String name;

	private String name_ar;

	private String name_en;

	public CountryModel(String countryCode,
			String countryName) {
		this.num_code = countryCode;
		this.name = countryName;
	}

	public String getNum_code() {
		return num_code;
	}

	public void setNum_code(String num_code) {
		this.num_code = num_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_ar() {
		return name_ar;
	}

	public String getName_en() {
		return name_en;
	}
	
}
