// Stand-in for OkHttp's MediaType: a Content-Type value.
package okhttp3;

public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    /** parse: null when the text is not "type/subtype[; parameters]". */
    public static MediaType parse(String text) {
        String type = text.split(";", 2)[0].trim();
        return type.matches("[^/\\s]+/[^/\\s]+") ? new MediaType(text.trim()) : null;
    }

    @Override
    public String toString() {
        return value;
    }
}
