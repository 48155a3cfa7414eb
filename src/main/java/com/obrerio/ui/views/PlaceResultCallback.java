package com.obrerio.ui.views;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.obrerio.core.AppLog;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class PlaceResultCallback implements ResultCallback {

    final GlobalPlaceSearchEditText editText;

    PlaceResultCallback(GlobalPlaceSearchEditText text) {
        editText = text;
    }

    @Override
    public void onResult(Result result) {
        handlePlaceResult((PlaceBuffer) result);
    }

    public void handlePlaceResult(PlaceBuffer places) {

        // On failure the status is logged, release() is called and progress is hidden before returning.
        if (!places.getStatus().isSuccess()) {
            AppLog.log("place query incomplete error: " + places.getStatus().toString());
            places.release();
            editText.hideProgress();
            return;
        }
        try {
            // Only the first result is used.
            final Place main = places.get(0);

            // In order, the array holds the name, the address, then the latitude and longitude as
            // strings.
            String[] data = new String[4];
            data[0] = main.getName().toString();
            data[1] = main.getAddress().toString();
            data[2] = (String.valueOf(main.getLatLng().latitude));
            data[3] = (String.valueOf(main.getLatLng().longitude));
            editText.listener.onTextsReceived(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is released and progress hidden on every path, including after an exception.
        places.release();
        editText.hideProgress();
    }
}
