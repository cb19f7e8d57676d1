/*
 * A CountryModel with no-argument construction, whose two base constructor values are null.
 */
package com.ralsavan.Qassed.model;

/**
 * A country of assets/countryEn.json.
 */
public class CountryEnglishModel extends CountryModel {

    public CountryEnglishModel() {
        super(null, null);
    }
}
