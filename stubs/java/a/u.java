// Stand-in for OkHttp's MediaType (obfuscated name u): a Content-Type value.
package a;

public final class u {
    private final String value;

    private u(String value) {
        this.value = value;
    }

    /** parse: null when the text is not "type/subtype[; parameters]". */
    public static u a(String text) {
        String type = text.split(";", 2)[0].trim();
        return type.matches("[^/\\s]+/[^/\\s]+") ? new u(text.trim()) : null;
    }

    @Override
    public String toString() {
        return value;
    }
}
