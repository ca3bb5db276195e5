// Stand-in for OkHttp's Response (obfuscated name ab): status code and body.
package a;

public final class ab {
    private final int code;
    private final ac body;

    ab(int code, ac body) {
        this.code = code;
        this.body = body;
    }

    /** isSuccessful */
    public boolean c() {
        return code >= 200 && code < 300;
    }

    public ac f() {
        return body;
    }
}
