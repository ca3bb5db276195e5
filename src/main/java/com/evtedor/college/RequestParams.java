/*
 * Builds request parameters as a string map, filling most values from stored preferences. Each
 * method puts entries and returns the same object, so calls can be chained before the map is sent.
 */
package com.evtedor.college;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

class RequestParams extends HashMap<String, String> {


    private PreferenceStore prefs;

    RequestParams(View view) {
        this.prefs = new PreferenceStore(view.getContext());
    }

    RequestParams addUuid() {
        // Add the uuid
        String uuid = prefs.getString("UUID", null);

        // Without a stored UUID, the "id" key is left out rather than set to an empty value.
        if (uuid != null) {
            this.put("id", uuid);
        }
        return this;
    }

    RequestParams addHash(Activity activity){


        String hash = CollegeAccess.getSignatureHash(activity);

        // When no signature hash is available, "hsh" is left out entirely.
        if(hash!=null){
            this.put("hsh",hash);
        }

        return this;
    }


    RequestParams addParam(String name, String value) {
        // A put replaces any earlier value under the same name, so the last call wins.
        this.put(name, value);
        return this;
    }

    RequestParams addName() {
        this.put("name", prefs.getString("name", ""));
        return this;
    }

    RequestParams addLastName() {
        this.put("lastname", prefs.getString("lastname", ""));
        return this;
    }

    RequestParams addProvince() {
        this.put("province", prefs.getString("province", ""));
        return this;
    }

    RequestParams addSchool() {
        this.put("school", prefs.getString("school", ""));
        return this;
    }

    RequestParams addCollegeId() {
        // With no stored college id, this puts the string "-1".
        this.put("collegeID", String.valueOf(prefs.getInt("collegeID", -1)));
        return this;
    }

    RequestParams addActive() {
        // Falls back to "install" when nothing is stored.
        this.put("active", prefs.getString("active", "install"));
        return this;
    }



}
