// Stand-in for OkHttp's Request: a URL and, for a POST, a body.
package okhttp3;

import java.net.MalformedURLException;
import java.net.URL;

public final class Request {
    final URL url;
    final RequestBody body;

    private Request(URL url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    public static final class Builder {
        private URL url;
        private RequestBody body;

        /** url */
        public Builder url(String address) {
            try {
                url = new URL(address);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("unexpected url: " + address, e);
            }
            return this;
        }

        /** post */
        public Builder post(RequestBody requestBody) {
            body = requestBody;
            return this;
        }

        /** build */
        public Request build() {
            return new Request(url, body);
        }
    }
}
