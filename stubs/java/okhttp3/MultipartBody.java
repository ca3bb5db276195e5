// Stand-in for OkHttp's MultipartBody: multipart/form-data encoding of named parts.
package okhttp3;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private final MediaType type;
    private final String boundary = UUID.randomUUID().toString();
    private final List<String> headers;
    private final List<RequestBody> bodies;

    private MultipartBody(MediaType type, List<String> headers, List<RequestBody> bodies) {
        this.type = type;
        this.headers = headers;
        this.bodies = bodies;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(type + "; boundary=" + boundary);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            write(out, "--" + boundary + "\r\n" + headers.get(i));
            MediaType partType = bodies.get(i).contentType();
            if (partType != null) {
                write(out, "Content-Type: " + partType + "\r\n");
            }
            write(out, "\r\n");
            bodies.get(i).writeTo(out);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String quoted(String text) {
        return "\"" + text.replace("\n", "%0A").replace("\r", "%0D").replace("\"", "%22") + "\"";
    }

    public static final class Builder {
        private MediaType type = MediaType.parse("multipart/mixed");
        private final List<String> headers = new ArrayList<>();
        private final List<RequestBody> bodies = new ArrayList<>();

        /** setType */
        public Builder setType(MediaType multipartType) {
            type = multipartType;
            return this;
        }

        /** addFormDataPart(name, filename, body) */
        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            String disposition = "Content-Disposition: form-data; name=" + quoted(name);
            if (filename != null) {
                disposition += "; filename=" + quoted(filename);
            }
            headers.add(disposition + "\r\n");
            bodies.add(body);
            return this;
        }

        /** build */
        public MultipartBody build() {
            return new MultipartBody(type, new ArrayList<>(headers), new ArrayList<>(bodies));
        }
    }
}
