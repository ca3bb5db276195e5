// Stand-in for OkHttp's MultipartBody (obfuscated name v): multipart/form-data encoding of named parts.
package a;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class v extends aa {
    public static final u FORM = u.a("multipart/form-data");

    private final u type;
    private final String boundary = UUID.randomUUID().toString();
    private final List<String> headers;
    private final List<aa> bodies;

    private v(u type, List<String> headers, List<aa> bodies) {
        this.type = type;
        this.headers = headers;
        this.bodies = bodies;
    }

    @Override
    public u a() {
        return u.a(type + "; boundary=" + boundary);
    }

    @Override
    public void a(OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            write(out, "--" + boundary + "\r\n" + headers.get(i));
            u partType = bodies.get(i).a();
            if (partType != null) {
                write(out, "Content-Type: " + partType + "\r\n");
            }
            write(out, "\r\n");
            bodies.get(i).a(out);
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

    public static final class a_2 {
        private u type = u.a("multipart/mixed");
        private final List<String> headers = new ArrayList<>();
        private final List<aa> bodies = new ArrayList<>();

        /** setType */
        public a_2 a(u multipartType) {
            type = multipartType;
            return this;
        }

        /** addFormDataPart(name, filename, body) */
        public a_2 a(String name, String filename, aa body) {
            String disposition = "Content-Disposition: form-data; name=" + quoted(name);
            if (filename != null) {
                disposition += "; filename=" + quoted(filename);
            }
            headers.add(disposition + "\r\n");
            bodies.add(body);
            return this;
        }

        /** build */
        public v a() {
            return new v(type, new ArrayList<>(headers), new ArrayList<>(bodies));
        }
    }
}
