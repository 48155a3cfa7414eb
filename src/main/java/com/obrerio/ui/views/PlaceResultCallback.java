package com.obrerio.ui.views;

import com.obrerio.core.AppLog;
import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;

class PlaceResultCallback implements aa {

    final GlobalPlaceSearchEditText editText;

    PlaceResultCallback(GlobalPlaceSearchEditText text) {
        editText = text;
    }

    @Override
    public void a(z z) {
        handlePlaceResult((com.google.android.gms.location.places.e) z);
    }

    public void handlePlaceResult(com.google.android.gms.location.places.e places) {

        // On failure the status is logged, g_() is called and progress is hidden before returning.
        if (!places.a().e()) {
            AppLog.log("place query incomplete error: " + places.a().toString());
            places.g_();
            editText.hideProgress();
            return;
        }
        try {
            // Only the first result is used.
            final com.google.android.gms.location.places.d main = places.b(0);

            // In order, the array holds main.b(), main.a(), then main.c().a and main.c().b as
            // strings.
            String[] data = new String[4];
            data[0] = main.b().toString();
            data[1] = main.a().toString();
            data[2] = (String.valueOf(main.c().a));
            data[3] = (String.valueOf(main.c().b));
            editText.listener.onTextsReceived(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is released and progress hidden on every path, including after an exception.
        places.g_();
        editText.hideProgress();
    }
}
