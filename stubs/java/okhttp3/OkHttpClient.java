// Stand-in for OkHttp's OkHttpClient: makes calls over HttpURLConnection.
package okhttp3;

public class OkHttpClient {
    /** newCall */
    public Call newCall(Request request) {
        return new Call(request);
    }
}
