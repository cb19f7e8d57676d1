/*
 * A CountryModel with no-argument construction, whose two base constructor values are null.
 */
package com.ralsavan.Qassed.model;

/**
 * A country of assets/countryAr.json.
 */
public class CountryArabicModel extends CountryModel {

    public CountryArabicModel() {
        super(null, null);
    }
}
