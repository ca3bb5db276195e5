/*
 * Handles the app's HTTP work through one shared OkHttp client. It offers a connectivity check, a
 * background task that downloads several URLs and saves each one to local storage, and a
 * background task that posts one file as a multipart form. Both tasks follow the AsyncTask order:
 * onPreExecute calls the listener's onStart on the main thread, the network work runs in
 * doInBackground, and onPostExecute passes the result to the listener. Listeners are optional, and
 * with none set each notification is skipped.
 */
package com.evtedor.college;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class NetworkUtils {

    final static MediaType JSON  = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by both tasks, so connections and threads are pooled across all requests.
     */
    private static OkHttpClient client = new OkHttpClient();


    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the system service is unavailable, when there is no active network,
        // or when a network exists but is not yet connected.
        NetworkInfo activeNetworkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    static class FileDownloadTask extends AsyncTask<Void, Float, File[]> {

        // Our listeners
        private ProgressCallback<File> listener = null;

        // Our FileStore
        private ExternalFileManager fileStore = new ExternalFileManager();

        // The local names to save the downloaded files under
        private String[] fileNames = {
                ""
        };

        // Our file urls
        private String[] urls = {
                ""
        };

        /**
         * urls and userFileNames are paired by index, so the file saved for urls[i] is named
         * userFileNames[i].
         */
        FileDownloadTask(String[] fileUrls, String[] userFileNames, ProgressCallback<File> taskListener) {
            this.listener = taskListener;
            this.urls = fileUrls;
            this.fileNames = userFileNames;
        }

        // Notify all listeners that the task is complete
        protected void notifyFinished(File[] files) {
            if (listener != null) {
                listener.onResult(files);
            }
        }


        // Notify all listeners of the task progress
        protected void notifyProgress(Float... progress) {
            if (listener != null) {
                listener.onProgress(progress[0]);
            }
        }

        /**
         * Works in two passes. First every URL is fetched in order, then each successful response
         * is streamed to its file name.
         */
        protected File[] downloadAll(Void... v) {

            // Our result will be a set of files
            final File[] results = new File[urls.length];

            // Our responses will be retrieved from URL
            final Response[] responses = new Response[urls.length];


            // Index of the current response and of the next saved file
            Integer responsesIndex = 0, resultsIndex = 0;

            // A request that throws IOException leaves a null slot in responses, and the second
            // pass skips that slot.
            for (String urlToGet : urls) {

                // Build an HTTP request
                Request request = new Request.Builder().url(urlToGet).build();

                if (request != null) {
                    try {
                        // Execute the request
                        responses[responsesIndex] = client.newCall(request).execute();
                    } catch (IOException ignored) {
                    }
                }
                responsesIndex++;
            }


            // The second pass runs over the number of file names, not the number of URLs.
            for(int fileCounter = 0; fileCounter < fileNames.length; fileCounter++){
                if (responses[fileCounter] != null) {
                    // Progress is published only for successful responses, as the share of file
                    // names handled so far. For example, the second of four gives 2 / 4 * 100 =
                    // 50.
                    if (responses[fileCounter].isSuccessful()) {
                        if (fileStore.saveObject(responses[fileCounter].body().source(), fileNames[fileCounter])) {
                            // resultsIndex moves on only after a successful save, so saved files
                            // sit at the front of results and failures leave null entries at the
                            // end. With three URLs where the second fails, results holds two files
                            // followed by null.
                            results[resultsIndex++] = fileStore.getFile(fileNames[fileCounter]);
                        }
                        // We published a new progress to listeners (which <= 100)


                        publishProgress((float) (fileCounter + 1) / (float) fileNames.length * 100);
                    }
                }
            }



            // Finally return the array
            return results;
        }

        @Override
        protected File[] doInBackground(Void... v) {
            return downloadAll(v);
        }

        @Override
        protected void onPostExecute(File[] result) {
            notifyFinished(result);
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onProgressUpdate(Float... progress) {
            notifyProgress(progress);
        }
    }


    /**
     * Posts one file as the multipart form field "upload" under the file's own name, and returns
     * the response body as text.
     */
    static class UploadTask extends AsyncTask<Void, Void, String> {


        // Our API url
        private String url;
        // File to upload
        private File file;

        // Type of media
        private MediaType mediaType;


        // Our listeners
        private ValueCallback<String> listener = null;
        // Our result
        private String response = "NULL";


        UploadTask(String inputUrl, File uploadFile, MediaType type, ValueCallback<String> inputListener) {
            this.listener = inputListener;
            this.url = inputUrl;
            this.file = uploadFile;
            this.mediaType = type;
        }

        protected String uploadFile(Void... parameters) {

            // Build the body
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("upload", file.getName(), RequestBody.create(mediaType, file)).build();

            // Build the request
            Request request = new Request.Builder().url(url)
                    .post(requestBody)
                    .build();

            // Any exception here, such as a network error, is swallowed, so the method returns the
            // default string "NULL" instead of a body.
            try {


                //return the response which is just the body
                response = client.newCall(request).execute().body().string();
            } catch (Exception ignored) {
            }

            return response;
        }


        // Notify all listeners that the task is complete
        protected void notifyResult(String result) {

            if (listener != null) {
                listener.onValue(result);
                // The result is logged only when a listener is set.
                DebugLog.logError("ON UPLOAD POST EXECUTE", result);
            }
        }

        @Override
        protected String doInBackground(Void... parameters) {
            return uploadFile(parameters);
        }

        @Override
        protected void onPostExecute(String result) {
            notifyResult(result);
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }
    }
}
