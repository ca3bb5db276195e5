// Stand-in for OkHttp's Response: status code and body.
package okhttp3;

public final class Response {
    private final int code;
    private final ResponseBody body;

    Response(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    /** isSuccessful */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public ResponseBody body() {
        return body;
    }
}
