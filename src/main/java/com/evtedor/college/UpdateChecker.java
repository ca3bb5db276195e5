/*
 * Asks a server whether this app version needs updating and routes the answer to AppActivity.
 * checkForUpdates writes the version code to ud.json, uploads it, and maps the reply code to a
 * forced update, a recommended update or neither. The choice and the message are kept in
 * preferences as the FU and RU flags, so showStoredUpdate can show the same prompt later without a
 * network call.
 */
package com.evtedor.college;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateChecker {
    private PreferenceStore prefs;
    private Activity activity;
    private ExternalFileManager fileStore;
    /**
     * The reply callback later starts activities from this activity, so the checker is tied to its
     * lifetime.
     */
    UpdateChecker(Activity activity) {
        this.activity = activity;
        this.prefs = new PreferenceStore(this.activity);
        fileStore = new ExternalFileManager();
    }


    // updateType: 1 = forced update, 2 = recommended update, anything else clears the stored flags
    private void showUpdateMessage(int updateType, String message) {
        Intent intent = new Intent(activity, AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        prefs.putString("message", message);
        intent.putExtra("message", message);
        switch (updateType) {
            case 1: {
                prefs.putBoolean("FU", true);
                prefs.putBoolean("RU", false);
                prefs.commit();
                intent.putExtra("FU", true);
                activity.startActivity(intent);
                // Finishing here keeps the calling activity from staying behind the update screen;
                // the recommended case below leaves it open.
                activity.finish();
                break;
            }
            case 2: {
                prefs.putBoolean("RU", true);
                prefs.putBoolean("FU", false);
                prefs.commit();
                intent.putExtra("FU", false);
                activity.startActivity(intent);
                break;
            }
            // Any other type only clears both flags and starts nothing, so a stored prompt is not
            // shown again.
            default: {
                prefs.putBoolean("FU", false);
                prefs.putBoolean("RU", false);
                prefs.commit();
            }
        }
    }

    private void saveVersionFile() {
        Map<String, String> body = new HashMap<>();
        body.put("av", String.valueOf(getVersionCode()));
        fileStore.saveBytes(JsonUtils.toJsonString((HashMap<String, String>) body).getBytes(), "ud.json");
    }

    private int getVersionCode() {
        int result = 0;
        try {
            // Stays 0 if the package lookup fails.
            result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    void checkForUpdates() {
        // The file has to be written before the upload task is created, because the task is given
        // that file to send.
        saveVersionFile();
        new NetworkUtils.UploadTask(CollegeAccess.URL + "_action/ud.php",
                fileStore.getFile("ud.json"), NetworkUtils.JSON, new ValueCallback<String>() {
            @Override
            public void onValue(String result) {
                // Starting from an empty object means a reply that fails to parse makes
                // getString("code") throw, which goes to the catch below and clears the flags.
                JSONObject reply = new JSONObject();
                try {
                    reply = JsonUtils.parseJson(result);
                } catch (JSONException e) {
                }
                try {
                    switch (reply.getString("code")) {
                        // Code "110" and any unknown code clear the stored flags, "111" means
                        // forced and "112" recommended; a reply without "message" also ends in the
                        // catch.
                        case "110": {
                            showUpdateMessage(0, reply.getString("message"));
                            break;
                        }
                        case "111": {
                            showUpdateMessage(1, reply.getString("message"));
                            break;
                        }
                        case "112": {
                            showUpdateMessage(2, reply.getString("message"));
                            break;
                        }
                        default: {
                            showUpdateMessage(0, reply.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    showUpdateMessage(0, "");
                    DebugLog.logError(UpdateChecker.class.getSimpleName(), e.getMessage());
                    e.printStackTrace();
                }
                // Runs after every handled reply, the error path included, so ud.json does not
                // linger.
                fileStore.deleteFile("ud.json");
            }

            @Override
            public void onStart() {
            }
        }).execute();
    }

    void showStoredUpdate() {
        int updateType;
        String message;
        // FU is checked first, so a forced update wins if both flags are set; a stored server
        // message takes precedence over the built-in text.
        if (prefs.getBoolean("FU", false)) {
            updateType = 1;
            message = "تحديثات هامة";
        } else if (prefs.getBoolean("RU", false)) {
            updateType = 2;
            message = "تحديثات مستحسنة";
        } else {
            return;
        }
        showUpdateMessage(updateType, prefs.getString("message", message));
    }
}
