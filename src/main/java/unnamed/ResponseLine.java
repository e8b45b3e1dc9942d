/*
 * Immutable once built; kind is stored beside the parsed parts, and nothing here reads it.
 */
package unnamed;

/**
 * A parsed status line: protocol, code and message.
 */
public final class ResponseLine {
    public final int kind;
    public final HttpProtocol protocol;
    public final int code;
    public final String message;

    public ResponseLine(HttpProtocol protocol, int code, String message, int kind) {
        this.kind = kind;
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }
}
