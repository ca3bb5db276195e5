// Stand-in for OkHttp's OkHttpClient (obfuscated name w): makes calls over HttpURLConnection.
package a;

public class w {
    /** newCall */
    public e a(z request) {
        return new e(request);
    }
}
