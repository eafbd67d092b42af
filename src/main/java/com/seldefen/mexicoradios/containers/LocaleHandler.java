/*
 * Decides whether the user counts as European by comparing a country code, upper-cased, against a
 * fixed list. The code comes from the first non-empty of three sources.
 */
package com.seldefen.mexicoradios.containers;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleHandler {
    /**
     * The EU and EEA countries and the UK.
     */
    private static final List<String> EUROPEAN_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /**
     * Judged from the SIM's country, else the network's, else the locale's.
     */
    public boolean isUserEuropean(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The telephony country codes come in lower case, such as "de".
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country) && telephony != null) country = telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        // Upper-casing with Locale.ROOT makes the match independent of the device language. For
        // example, SIM "de" becomes "DE" and gives true; no SIM country but network "mx" gives
        // false.
        return EUROPEAN_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }
}
