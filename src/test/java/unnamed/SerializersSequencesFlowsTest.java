/*
 * Covers SimpleSerializer in several of its kinds, chosen by constructor argument, inside a
 * Jackson module. It also covers DropSequence, ForwardingFlowCollector with a collector that
 * suspends, SizedCollection.size and MeRequestCallback. The mapper m registers one
 * SimpleSerializer per type, and the two Jackson tests differ only in inclusion, writer feature
 * and default typing. The flow test drives coroutines by hand: it keeps each suspended
 * continuation and resumes it until none is left.
 */
package unnamed;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_EMPTY;
import static com.fasterxml.jackson.databind.SerializationFeature.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS;
import static org.junit.Assert.*;

import com.facebook.GraphResponse;
import com.facebook.internal.Utility;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.*;
import kotlinx.coroutines.flow.*;
import org.json.JSONObject;
import org.junit.Test;

public class SerializersSequencesFlowsTest {
    /**
     * Thread is written as null, JsonNode by the node serializer, StringBuilder and char[] by
     * kinds 3 and 4, Date with its own type, and String map keys by kind 5.
     */
    final ObjectMapper m = new ObjectMapper().registerModule(new SimpleModule()
            .addSerializer(Thread.class, SimpleSerializer.nullValue)
            .addSerializer(JsonNode.class, SimpleSerializer.jsonNodeSerializer)
            .addSerializer(StringBuilder.class, new SimpleSerializer(3))
            .addSerializer(char[].class, new SimpleSerializer(4))
            .addSerializer(Date.class, new SimpleSerializer(new ObjectMapper().constructType(Date.class)))
            .addKeySerializer(String.class, new SimpleSerializer(5)));
    final char[] ab = {'a', 'b'};
    final List<Object> got = new ArrayList<>();

    @Test
    public void serializerKinds() throws Exception {
        Map<String, Object> v = new TreeMap<>(Map.of("t", new Thread(), "e", m.createObjectNode(),
                "n", m.createObjectNode().put("x", 1), "r", new StringBuilder("[1]"), "c", ab, "d", new Date()));
        m.setSerializationInclusion(NON_EMPTY);
        // Under NON_EMPTY the empty node e and the Date d, which writes as {}, are left out. The
        // Thread still appears, as null. The StringBuilder text "[1]" is written raw as [1], and
        // the char[] as the string "ab".
        assertEquals("{\"c\":\"ab\",\"n\":{\"x\":1},\"r\":[1],\"t\":null}", m.writeValueAsString(v));
        assertEquals("{}", m.writeValueAsString(new Date()));
        // With this writer feature, the char[] becomes an array of one-character strings.
        assertEquals("[\"a\",\"b\"]", m.writer(WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS).writeValueAsString(ab));
        m.getSerializerProvider().setNullKeySerializer(new SimpleSerializer(2));
        // A null-key serializer of kind 2 still fails with Jackson's null-key message.
        Exception e = assertThrows(JsonMappingException.class, () -> m.writeValueAsString(Collections.singletonMap(null, 1)));
        assertTrue(e.getMessage().startsWith("Null key for a Map not allowed"));
    }

    @Test
    public void typedKinds() throws Exception {
        m.activateDefaultTyping(LaissezFaireSubTypeValidator.instance);
        // Default typing wraps each element as [type id, value], and "[C" is the JVM class name of
        // char[].
        assertEquals("[[\"java.lang.StringBuilder\",[1]],[\"[C\",\"ab\"],[\"java.util.Date\",{}]]",
                m.writeValueAsString(Arrays.asList(new StringBuilder("[1]"), ab, new Date())));
    }

    @Test
    public void dropSequence() {
        Sequence src = SequencesKt.sequenceOf(1, 2, 3, 4);
        DropSequence t = new DropSequence(src, 1);
        assertEquals(Arrays.asList(2, 3, 4), SequencesKt.toList(t));
        // Dropping 2 from a sequence that already drops 1 drops 3 in all, leaving [4].
        assertEquals(Arrays.asList(4), SequencesKt.toList(t.drop(2)));
        DropSequence all = new DropSequence(src, Integer.MAX_VALUE);
        // Adding 1 to MAX_VALUE would overflow, so drop returns a new DropSequence over the
        // existing one instead of merging the counts.
        assertSame(all, ((DropSequence) all.drop(1)).source);
        Exception e = assertThrows(IllegalArgumentException.class, () -> new DropSequence(src, -1));
        assertEquals("count must be non-negative, but was -1.", e.getMessage());
    }

    @Test
    public void flowPassesValuesOn() {
        Continuation[] held = {null};
        // Returns at once for odd values and suspends for even ones, keeping the continuation in
        // held.
        FlowCollector down = (x, k) -> {
            got.add(x);
            if ((int) x % 2 == 1) return Unit.INSTANCE;
            held[0] = k;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        Continuation end = new Continuation() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { got.add(r); }
        };
        // The first even value suspends the whole collect, so it returns COROUTINE_SUSPENDED.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), FlowKt.flowOf(1, 2, 3, 4).collect(new ForwardingFlowCollector(down), end));
        // Each resume runs until the next even value stores a new continuation. The loop stops
        // once held stays null after the last value.
        for (Continuation k; (k = held[0]) != null; k.resumeWith(Unit.INSTANCE)) held[0] = null;
        // The final Unit comes from the end continuation once the flow completes.
        assertEquals(Arrays.asList(1, 2, 3, 4, Unit.INSTANCE), got);
    }

    @Test
    public void sizeIsCount() {
        assertEquals(2, new SizedCollection() {
            // size must return whatever count returns; the iterator is never needed for it.
            public int count() { return 2; }
            public Iterator iterator() { return null; }
        }.size());
    }

    @Test
    public void meRequest() {
        MeRequestCallback c = new MeRequestCallback("7", new Utility.GraphMeRequestWithCacheCallback() {
            public void onSuccess(JSONObject u) { got.add(u); }
            public void onFailure(String e) { got.add(e); }
        });
        JSONObject me = new JSONObject();
        // A response with a JSON object goes to onSuccess and is cached in Utility.profiles under
        // the given id.
        c.onCompleted(new GraphResponse(me, null));
        // A response with an error goes to onFailure with the error message.
        c.onCompleted(new GraphResponse(null, "denied"));
        assertEquals(Arrays.asList(me, "denied"), got);
        assertSame(me, Utility.profiles.get("7"));
    }
}
