package com.obrerio.ui.views;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.obrerio.core.AppLog;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SearchResultCallback implements ResultCallback {
    final GlobalSearchView searchView;

    SearchResultCallback(GlobalSearchView globalSearchView) {
        searchView = globalSearchView;
    }

    @Override
    public void onResult(Result result) {
        handlePlaceResult((PlaceBuffer) result);
    }

    public void handlePlaceResult(PlaceBuffer places) {

        // On failure the status is logged, release() is called and progress is hidden before returning.
        if (!places.getStatus().isSuccess()) {
            AppLog.log("Place query did not complete. Error:\n" + places.getStatus().toString());
            places.release();
            searchView.hideProgress();
            return;
        }

        Place main;
        try {
            // Only the first result is used.
            main = places.get(0);

            // In order, the array holds the name, the address, then the latitude and longitude as
            // strings.
            String[] data = new String[4];
            data[0] = main.getName().toString();
            data[1] = main.getAddress().toString();
            data[2] = (String.valueOf(main.getLatLng().latitude));
            data[3] = (String.valueOf(main.getLatLng().longitude));

            places.release();

            // The array is always passed together with 2.
            searchView.placeListener.onPlaceChosen(data,2);
        } catch (Exception e) {
            AppLog.log(e.getMessage());
        }
        // Progress is hidden on every path, including after an exception.
        searchView.hideProgress();
    }
}
