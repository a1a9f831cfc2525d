/*
 * Maps country codes to int region codes through a table filled once by the static initializer,
 * and maps region codes back to their country arrays.
 */
package unnamed;

import java.util.HashMap;

/**
 * This class maps country and region codes.
 */
public abstract class RegionUtil {
    public static final int REGION_AMERICAS = 1;
    public static final int REGION_EUROPE = 2;
    public static final int REGION_NONE = 4;

    // keys are country codes, values are regions
    private static final HashMap countryToRegion = new HashMap();

    private static final String[] AMERICAS_COUNTRIES = new String[]{"US", "BRAZIL"};

    private static final String[] EUROPE_COUNTRIES = new String[]{"UK", "SPAIN", "PORTUGAL"};

    private static final String[] NONE_COUNTRIES = new String[]{"NONE"};

    static {
        RegionUtil.registerCountries(AMERICAS_COUNTRIES, REGION_AMERICAS);
        RegionUtil.registerCountries(EUROPE_COUNTRIES, REGION_EUROPE);
        RegionUtil.registerCountries(NONE_COUNTRIES, REGION_NONE);
    }

    private static void registerCountries(String[] countries, int region) {
        if (countries != null) {
            for (int i = 0; i < countries.length; i++) {
                // If a code appears in two arrays, the later registration wins.
                countryToRegion.put(countries[i], new Integer(region));
            }
        }
    }

    /**
     * Returns -1 for a null or unregistered code; "UK" gives REGION_EUROPE (2) and "NONE" gives
     * REGION_NONE (4). Lookup is case-sensitive, so "uk" gives -1.
     */
    public static int getRegionFor(String countryCode) {
        if (countryCode != null) {
            Object o = countryToRegion.get(countryCode);

            if (o instanceof Integer) {
                return ((Integer) o).intValue();
            }
        }

        return -1;
    }

    /**
     * Returns the class's own array rather than a copy. REGION_NONE and every unknown value fall
     * to the default and get NONE_COUNTRIES.
     */
    public static String[] getCountriesFor(int region) {
        switch (region) {
            case REGION_AMERICAS:
                return AMERICAS_COUNTRIES;
            case REGION_EUROPE:
                return EUROPE_COUNTRIES;
            default:
                return NONE_COUNTRIES;
        }
    }
}
