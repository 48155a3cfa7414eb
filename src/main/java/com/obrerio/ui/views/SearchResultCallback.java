package com.obrerio.ui.views;

import com.obrerio.core.AppLog;
import com.google.android.gms.common.api.aa;
import com.google.android.gms.common.api.z;

class SearchResultCallback implements aa {
    final GlobalSearchView searchView;

    SearchResultCallback(GlobalSearchView globalSearchView) {
        searchView = globalSearchView;
    }

    @Override
    public void a(z z) {
        handlePlaceResult((com.google.android.gms.location.places.e) z);
    }

    public void handlePlaceResult(com.google.android.gms.location.places.e places) {

        // On failure the status is logged, g_() is called and progress is hidden before returning.
        if (!places.a().e()) {
            AppLog.log("Place query did not complete. Error:\n" + places.a().toString());
            places.g_();
            searchView.hideProgress();
            return;
        }

        com.google.android.gms.location.places.d main;
        try {
            // Only the first result is used.
            main = places.b(0);

            // In order, the array holds main.b(), main.a(), then main.c().a and main.c().b as
            // strings.
            String[] data = new String[4];
            data[0] = main.b().toString();
            data[1] = main.a().toString();
            data[2] = (String.valueOf(main.c().a));
            data[3] = (String.valueOf(main.c().b));

            places.g_();

            // The array is always passed together with 2.
            searchView.placeListener.onPermissionResult(data,2);
        } catch (Exception e) {
            AppLog.log(e.getMessage());
        }
        // Progress is hidden on every path, including after an exception.
        searchView.hideProgress();
    }
}
