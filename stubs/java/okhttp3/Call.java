// Stand-in for OkHttp's Call: runs one request through java.net.HttpURLConnection.
// When the system property college.server (e.g. http://127.0.0.1:8080) is set, it replaces the
// scheme, host and port of every request; the path and query are kept.
package okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Call {
    private final Request request;

    Call(Request request) {
        this.request = request;
    }

    static URL target(URL url) throws IOException {
        String server = System.getProperty("college.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL base = new URL(server);
        return new URL(base.getProtocol(), base.getHost(), base.getPort(), url.getFile());
    }

    /** execute */
    public Response execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) target(request.url).openConnection();
        try {
            if (request.body != null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                request.body.writeTo(body);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", String.valueOf(request.body.contentType()));
                connection.setFixedLengthStreamingMode(body.size());
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response(code, new ResponseBody(bytes.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
