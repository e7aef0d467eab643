/*
 * Joins an account's city, province and country into one string, skipping null or empty parts;
 * city and province each carry a trailing ", ", so all three give "City, Province, Country".
 */
package app.birthdate

import id.kompas.app.service.model.akun.Data

fun Data.formatAddress(): String {
    val formattedCity = if (city.isNullOrEmpty()) {
        ""
    } else {
        "$city, "
    }

    val formattedProvince = if (province.isNullOrEmpty()) {
        ""
    } else {
        "$province, "
    }

    val formattedCountry = if (country.isNullOrEmpty()) {
        ""
    } else {
        country
    }

    return formattedCity + formattedProvince + formattedCountry
}
