/*
 * The constructor used decides which of three paths the object serves, and its untyped fields hold
 * different objects on each path. Built with an API connection, it keeps request headers, caches
 * one proxy per interface in payload and builds call contexts from a per-thread CallState. Built
 * with an RpcMethod, it acts as a unary GET request stream: writeMessage buffers the single
 * message and close sends it. startRequest and onReceive together run a document load on a
 * background thread and post the outcome to the loader's handler.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.fenlerel.connect.common.api.Files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class RpcCallStream implements RequestStream {
    public Object callThread;
    public boolean closed;
    public Object channel;
    public Object headers;
    public Serializable payload;

    /**
     * lang falls back to the app language. Every header value, including the client version and a
     * fixed gdpr flag, goes into the map that createCallContext hands to each ApiCallContext.
     */
    public RpcCallStream(ApiConnection channel, String packageName, String pushTkn, String lang, String account, String tkn, boolean async) {
        String clientVersion = String.valueOf(App.instance.getClientVersion());
        if (lang == null) {
            lang = AppUtils.getLanguage();
        }
        this.callThread = new ThreadLocal();
        this.payload = new HashMap();
        this.channel = channel;
        HashMap hashMap = new HashMap();
        this.headers = hashMap;
        hashMap.put("app", packageName);
        hashMap.put("lang", lang);
        hashMap.put("pushtkn", pushTkn);
        hashMap.put("account", account);
        hashMap.put("tkn", tkn);
        hashMap.put("clv", clientVersion);
        hashMap.put("gdpr", "true");
        DebugChecks.verify(null, null, !TextUtils.isEmpty(pushTkn), true);
        // closed records the async flag here, and stub asserts that it is true exactly when Files
        // is requested.
        this.closed = async;
    }

    /**
     * A missing connection or target yields a null RpcTarget, and extras are always null on this
     * path.
     */
    public static RpcCallStream create(RpcMethod method, RpcConnection rpcConnection, RpcUri uri, boolean async) {
        String target;
        if (rpcConnection == null) {
            target = null;
        } else {
            target = rpcConnection.target;
        }
        RpcTarget rpcTarget = target != null ? new RpcTarget(target) : null;
        return new RpcCallStream(method, rpcTarget, uri, null, async);
    }

    /**
     * Reads in 4096-byte chunks until read() returns -1. The input is closed, also when a read
     * throws.
     */
    public static ByteArrayOutputStream readAll(InputStream input) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int i = 0;
        try {
            while (i != -1) {
                int read = input.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                i = read;
            }
        } finally {
            input.close();
        }
        return byteArrayOutputStream;
    }

    @Override
    public void request(int numMessages) {
    }

    @Override
    public RequestStream setCompressor(StreamCompressor compressor) {
        return this;
    }

    @Override
    public void writeMessage(MessageStream message) {
        TraceContext traceContext = (TraceContext) this.channel;
        // payload must still be null, so only one message may be written before close.
        Preconditions.checkState((byte[]) this.payload == null, "writePayload should not be called multiple times");
        try {
            this.payload = ByteStreams.toByteArray(message);
        } catch (IOException e) {
            ThrowableUtils.rethrow(e);
            return;
        }
        long length = ((byte[]) this.payload).length;
        Tracer[] tracers = traceContext.tracers;
        int tracerCount = tracers.length;
        // Each tracer sees message 0 in four passes: started, sent, wire size and uncompressed
        // size. Every pass finishes for all tracers before the next one begins. The same byte
        // length is reported as both wire and uncompressed size, and setCompressor keeps no
        // compressor.
        for (int i = 0; i < tracerCount; i++) {
            tracers[i].onOutboundMessage(0);
        }
        for (Tracer tracer : traceContext.tracers) {
            tracer.onOutboundMessageSent(0, length, length);
        }
        for (Tracer tracer : traceContext.tracers) {
            tracer.onOutboundWireSize(length);
        }
        for (Tracer tracer : traceContext.tracers) {
            tracer.onOutboundUncompressedSize(length);
        }
    }

    @Override
    public void close() {
        this.closed = true;
        // Requires a prior writeMessage. After sending, payload and callThread are cleared, so a
        // second close fails this check.
        Preconditions.checkState((byte[]) this.payload != null, "Lack of request message. GET request is only supported for unary requests");
        ((UnaryGetStream) this.headers).sink.sendRequest((RequestMetadata) this.callThread, (byte[]) this.payload);
        this.payload = null;
        this.callThread = null;
    }

    /**
     * Synchronized so that threads asking for the same interface share one cached proxy. Each
     * proxy routes its calls through an ApiInvocationHandler bound to this object.
     */
    public synchronized Object stub(Class clazz) {
        DebugChecks.assertTrue(this.closed == (clazz == Files.class));
        Object obj = ((HashMap) this.payload).get(clazz);
        if (obj == null) {
            obj = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new ApiInvocationHandler(this));
            ((HashMap) this.payload).put(clazz, obj);
        }
        return obj;
    }

    public void startRequest(ApiConnection call, ResultListener listener) {
        // Only one load may run at a time; onReceive clears callThread, which allows the next
        // startRequest.
        AppChecks.checkState(this.callThread == null);
        Thread thread = new Thread(new WorkerRunnable(this, (DocumentLoader) this.channel, call, listener, 8));
        this.callThread = thread;
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    @Override
    public void flush() {
    }

    public void onReceive(ByteArrayInputStream byteArrayInputStream, byte[] data, Exception exc) {
        this.callThread = null;
        // Parsing happens only when a stream arrived without an error, and a parse failure
        // replaces exc. The result runnable is posted either way, carrying exc or null.
        if (byteArrayInputStream != null && exc == null) {
            try {
                this.headers = new LoadResult(((DocumentLoader) this.channel).getParser().parse((String) this.payload, byteArrayInputStream), data);
            } catch (IOException | InvalidDataException | CorruptDataException e) {
                exc = e;
            }
        }
        DocumentLoader loader = (DocumentLoader) this.channel;
        if (loader != null) {
            loader.handler.post(new LoadResultRunnable(loader, exc, 1));
        }
    }

    public ApiCallContext createCallContext() {
        // Reads the CallState that the calling thread stored in the ThreadLocal; a thread that
        // stored none gets a NullPointerException.
        CallState callState = (CallState) ((ThreadLocal) this.callThread).get();
        return new ApiCallContext((ApiConnection) this.channel, (HashMap) this.headers, callState.callback, callState.options);
    }

    @Override
    public boolean isClosed() {
        return this.closed;
    }

    public RpcCallStream(RpcMethod method, RpcTarget target, RpcUri uri, RpcExtras extras, boolean closed) {
        this.callThread = method;
        this.channel = target;
        this.payload = uri;
        this.headers = extras;
        this.closed = closed;
    }

    public RpcCallStream() {
    }
}
