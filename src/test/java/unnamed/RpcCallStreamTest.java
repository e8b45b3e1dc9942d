/*
 * Runs RpcCallStream and its helpers against a local HTTP server that echoes each request back.
 * The server stores the request path, selected headers and body in the field got, joined with ';'.
 * It answers 500 for paths starting with /bad and 200 otherwise, with a fixed 9-byte JSON array.
 * The gate latch can hold the server so a request stays in flight. got and url are volatile
 * because the server thread writes got, while the test thread and the parser read it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.*;
import com.fenlerel.connect.common.api.Files;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcCallStreamTest {
    /**
     * Interface for a dynamic stub; a call to suggest becomes an HTTP request to /suggest.
     */
    interface Words { List<String> suggest(String prefix, int limit); }

    HttpServer srv;
    volatile String url, got;
    /**
     * A zero count means no wait. documentLoad swaps in a count of one to block the first request
     * until it counts down.
     */
    CountDownLatch gate = new CountDownLatch(0);

    @Before public void serve() throws IOException {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> {
            try { gate.await(); } catch (InterruptedException e) { }
            got = ex.getRequestURI().getPath();
            for (String h : "app lang pushtkn tkn clv gdpr".split(" ")) got += ";" + ex.getRequestHeaders().getFirst(h);
            got += ";" + new String(ex.getRequestBody().readAllBytes());
            // The length 9 matches the body ["a","b"] exactly.
            ex.sendResponseHeaders(got.startsWith("/bad") ? 500 : 200, 9);
            ex.getResponseBody().write("[\"a\",\"b\"]".getBytes());
            ex.close();
        });
        srv.start();
        url = "http://127.0.0.1:" + srv.getAddress().getPort();
    }

    @After public void stop() { srv.stop(0); }

    @Test public void stubCallsServer() {
        RpcCallStream client = new RpcCallStream(new ApiConnection(url), "app1", "push", null, "acc", "tkn1", false);
        Words words = (Words) client.stub(Words.class);
        // Stubs are cached per interface, so asking twice returns the same proxy.
        assertSame(words, client.stub(Words.class));
        assertEquals(List.of("a", "b"), words.suggest("ap", 2));
        // Whitespace is stripped before comparing. The body is the JSON array of the arguments,
        // and the header values come from the constructor, the app language, 1 and true.
        assertEquals("/suggest;app1;" + AppUtils.getLanguage() + ";push;tkn1;1;true;[\"ap\",2]", got.replaceAll("\\s", ""));
        // Files is rejected as a stub type with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> client.stub(Files.class));
        client.closed = true; // async
        assertThrows(IllegalStateException.class, () -> client.stub(Words.class));
    }

    @Test public void getStreamSendsOnce() {
        List<Object> seen = new ArrayList<>();
        RpcCallStream s = new RpcCallStream();
        TraceContext trace = new TraceContext();
        trace.tracers = new Tracer[]{new Tracer() {
            public void onOutboundMessage(int n) { seen.add(n); }
            public void onOutboundMessageSent(int n, long w, long u) { seen.add(w + "/" + u); }
            public void onOutboundWireSize(long b) { seen.add(b); }
            public void onOutboundUncompressedSize(long b) { seen.add(b); }
        }};
        UnaryGetStream get = new UnaryGetStream();
        get.sink = (meta, payload) -> seen.add(List.of(meta, payload.length));
        RequestMetadata meta = new RequestMetadata();
        s.channel = trace;
        s.headers = get;
        s.callThread = meta;
        // Closing before any message was written is an error.
        assertThrows(IllegalStateException.class, s::close);
        s.writeMessage(new MessageStream(new byte[3]));
        // Only one message may be written; a second throws.
        assertThrows(IllegalStateException.class, () -> s.writeMessage(new MessageStream(new byte[1])));
        s.close();
        // On close the tracer sees, in order, message index 0, wire/uncompressed sizes 3/3, wire
        // size 3 and uncompressed size 3. The sink then gets the metadata and the 3-byte payload.
        assertEquals(List.of(0, "3/3", 3L, 3L, List.of(meta, 3)), seen);
        assertNull(s.payload);
        // Close clears the payload and call-thread references.
        assertNull(s.callThread);
    }

    @Test public void documentLoad() throws Exception {
        HandlerThread ht = new HandlerThread("h");
        ht.start();
        BlockingQueue<String> out = new LinkedBlockingQueue<>();
        RpcCallStream s = new DocumentLoader("doc", new Handler(ht.getLooper()), (name, in) -> {
            // The parser reads got, which the server thread wrote, to fail on the /odd path.
            if (got.startsWith("/odd")) throw new InvalidDataException("odd");
            // The parsed value is the name followed by the thread's priority, so "doc1" shows the
            // parser ran at priority 1.
            return name + Thread.currentThread().getPriority();
        }).stream;
        // Reports whether the callback ran on the handler thread, then either the parsed value and
        // body length or the exception's class name.
        ResultListener l = (r, e) -> out.add((Thread.currentThread() == ht) + " " + (r != null ? r.parsed + " " + r.data.length : e.getClass().getSimpleName()));
        gate = new CountDownLatch(1);
        s.startRequest(new ApiConnection(url), l);
        // While the gate holds the first request, starting another on the same stream throws.
        assertThrows(IllegalStateException.class, () -> s.startRequest(new ApiConnection(url), l));
        gate.countDown();
        assertEquals("true doc1 9", out.poll(5, TimeUnit.SECONDS));
        s.startRequest(new ApiConnection(url + "/bad"), l);
        // The 500 answer from /bad arrives as an IOException.
        assertEquals("true IOException", out.poll(5, TimeUnit.SECONDS));
        s.startRequest(new ApiConnection(url + "/odd"), l);
        // A parser exception reaches the listener as it is thrown.
        assertEquals("true InvalidDataException", out.poll(5, TimeUnit.SECONDS));
        ht.quit();
    }

    @Test public void readAllCloses() throws IOException {
        boolean[] closed = new boolean[1];
        InputStream in = new ByteArrayInputStream(new byte[9999]) { public void close() { closed[0] = true; } };
        // 9999 bytes is more than a typical read buffer, so several reads are needed and all bytes
        // must be gathered.
        assertEquals(9999, RpcCallStream.readAll(in).size());
        assertTrue(closed[0]);
    }
}
