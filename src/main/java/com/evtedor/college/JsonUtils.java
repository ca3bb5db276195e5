package com.evtedor.college;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils {
    // Convert our params to JSON String representation
    static String toJsonString(HashMap<String ,String >params){
        // Each map entry becomes a string-valued JSON field.
        return new JSONObject(params).toString();
    }
    // Convert a JSON String to a JSON object
    static JSONObject parseJson(String data) throws JSONException{
        // Throws JSONException when data is not a JSON object.
        return new JSONObject(data);
    }
}
