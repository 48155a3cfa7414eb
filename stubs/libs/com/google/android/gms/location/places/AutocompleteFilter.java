package com.google.android.gms.location.places;

/**
 * Stand-in for the Places autocomplete filter; the app always passes none.
 */
public class AutocompleteFilter {
}
