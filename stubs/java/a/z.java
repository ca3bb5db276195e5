// Stand-in for OkHttp's Request (obfuscated name z): a URL and, for a POST, a body.
package a;

import java.net.MalformedURLException;
import java.net.URL;

public final class z {
    final URL url;
    final aa body;

    private z(URL url, aa body) {
        this.url = url;
        this.body = body;
    }

    public static final class a_2 {
        private URL url;
        private aa body;

        /** url */
        public a_2 a(String address) {
            try {
                url = new URL(address);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("unexpected url: " + address, e);
            }
            return this;
        }

        /** post */
        public a_2 a(aa requestBody) {
            body = requestBody;
            return this;
        }

        /** build */
        public z a() {
            return new z(url, body);
        }
    }
}
