/*
 * Sends one HTTP request to the configured base url and returns the whole reply body. The method
 * is chosen by whether a body is given, and anything but a 2xx answer throws.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A connection to the server at url (a setting).
 */
public class ApiConnection {
    public String url;

    public ApiConnection(String url) {
        this.url = url;
    }

    /**
     * GET when body is null, else a POST of the (JSON) body. A null path asks the url itself, and
     * headers with a null value are not sent. An answer other than 2xx throws IOException.
     */
    public byte[] request(String path, Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(path == null ? url : url + path).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // try-with-resources closes the stream before getResponseCode, which sends the
                // request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Integer division keeps the class of the code: 204 / 100 is 2 and passes, while 304 /
            // 100 is 3 and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + connection.getURL());
            }
            return RpcCallStream.readAll(connection.getInputStream()).toByteArray();
        } finally {
            // In finally, so the connection is released on the error path too.
            connection.disconnect();
        }
    }
}
