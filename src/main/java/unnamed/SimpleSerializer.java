/*
 * A Jackson StdSerializer whose fixed kind code picks the behaviour of isEmpty, serialize and
 * serializeWithType. Kind 0 writes null, 1 delegates to JsonSerializable, 2 always fails, 3 writes
 * toString raw, 4 writes a char array, 5 writes a field name and any other kind writes an empty
 * object. Two shared instances cover kinds 0 and 1.
 */
package unnamed;

import com.fasterxml.jackson.core.*;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import java.io.IOException;

/**
 * Serializer whose behaviour is selected by a kind code.
 */
public class SimpleSerializer extends StdSerializer {

    /**
     * Set once by the constructor. The int constructor maps it to a handled type, the JavaType
     * constructor forces 6, and the Class constructor pairs any class with any kind.
     */
    public final int kind;

    public SimpleSerializer(int kind) {
        super(handledType(kind));
        this.kind = kind;
    }

    // Type handled by the serializer of the given kind
    private static Class<?> handledType(int kind) {
        // Kinds 1, 4 and 5 bind JsonSerializable, char[] and String. Every other kind binds Object.
        switch (kind) {
            case 1:
                return JsonSerializable.class;
            case 4:
                return char[].class;
            case 5:
                return String.class;
            default:
                return Object.class;
        }
    }

    public SimpleSerializer(JavaType t) {
        super(t);
        this.kind = 6;
    }

    public SimpleSerializer(Class<?> t, boolean shape, int kind) {
        super(t, shape);
        this.kind = kind;
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, Object value) {
        switch (kind) {
            case 1:
                JsonSerializable json = (JsonSerializable) value;
                // Only a JsonSerializable.Base node can be empty. Other JsonSerializable values never are.
                return json instanceof JsonSerializable.Base && ((JsonSerializable.Base) json).isEmpty(prov);

            case 4:
                return ((char[]) value).length == 0;

            // A kind-6 value always counts as empty, so an inclusion rule that drops empty values
            // omits it.
            case 6:
                return true;

            default:
                return super.isEmpty(prov, value);
        }
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) {
        try {
            switch (kind) {

                case 0:
                    gen.writeNull();
                    return;
                case 1:
                    JsonSerializable json = (JsonSerializable) value;
                    json.serialize(gen, provider);
                    return;
                case 2: {
                    // Kind 2 ignores the value and gen and always throws. The provider must be a
                    // DefaultSerializerProvider, or the cast fails first.
                    JsonGenerator generator = ((DefaultSerializerProvider) provider).getGenerator();
                    throw new JsonMappingException(generator, "Null key for a Map not allowed in JSON (use a converting NullKeySerializer?)");
                }
                case 3:
                    // Written verbatim, without quoting or escaping, so a value whose toString is
                    // [1,2] becomes a JSON array.
                    gen.writeRawValue(value.toString());
                    return;

                case 4:
                    final char[] str = (char[]) value;
                    // With the feature on, the array "ab" becomes ["a","b"]. With it off, it
                    // becomes the single string "ab".
                    if (provider.isEnabled(SerializationFeature.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                        gen.writeStartArray(str);
                        for (int i = 0, len = str.length; i < len; ++i) {
                            gen.writeString(str, i, 1);
                        }
                        gen.writeEndArray();
                    } else {
                        gen.writeString(str, 0, str.length);
                    }
                    return;
                case 5:
                    // Writes the value as a property name, so this kind only fits where the
                    // generator expects a name.
                    gen.writeFieldName((String) value);
                    return;

                default:
                    // Any value gets {} with no properties.
                    gen.writeStartObject(value);
                    gen.writeEndObject();
                    return;

            }
        } catch (Throwable thrown) {
            // Checked exceptions from the generator propagate unwrapped even though serialize
            // declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void serializeWithType(Object v, JsonGenerator gen, SerializerProvider ctxt, TypeSerializer typeSer) throws IOException {
        switch (kind) {
            // Kind 0 writes no type id.
            case 0:
                gen.writeNull();
                break;
            case 1:
                JsonSerializable value = (JsonSerializable) v;
                value.serializeWithType(gen, ctxt, typeSer);
                break;
            // The raw value is wrapped in a type id with VALUE_EMBEDDED_OBJECT shape.
            case 3: {
                WritableTypeId typeIdDef = typeSer.writeTypePrefix(gen, typeSer.typeId(v, JsonToken.VALUE_EMBEDDED_OBJECT));
                serialize(v, gen, ctxt);
                typeSer.writeTypeSuffix(gen, typeIdDef);
                break;
            }
            case 4: {
                final char[] str = (char[]) v;
                WritableTypeId typeIdDef;
                if (ctxt.isEnabled(SerializationFeature.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                    // With START_ARRAY shape the type prefix opens the array and the suffix closes
                    // it, so there are no explicit start and end calls as in serialize.
                    typeIdDef = typeSer.writeTypePrefix(gen, typeSer.typeId(str, JsonToken.START_ARRAY));
                    for (int i = 0, len = str.length; i < len; ++i) {
                        gen.writeString(str, i, 1);
                    }
                } else {
                    typeIdDef = typeSer.writeTypePrefix(gen, typeSer.typeId(str, JsonToken.VALUE_STRING));
                    gen.writeString(str, 0, str.length);
                }
                typeSer.writeTypeSuffix(gen, typeIdDef);
            }
            break;

            case 6:
                // Writes only the type prefix and suffix, giving an empty object that carries a
                // type id.
                typeSer.writeTypeSuffix(gen, typeSer.writeTypePrefix(gen, typeSer.typeId(v, JsonToken.START_OBJECT)));
                break;

            default:
                // Kinds 2 and 5 and any kind outside 0 to 6 use the inherited handling.
                super.serializeWithType(v, gen, ctxt, typeSer);
                break;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves as is. The RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Shared instances: nullValue has kind 0 and is bound to Object; jsonNodeSerializer has kind 1
     * and is bound to JsonSerializable.
     */
    public static final SimpleSerializer nullValue;
    public static final SimpleSerializer jsonNodeSerializer;

    static {
        nullValue = new SimpleSerializer(0);
        jsonNodeSerializer = new SimpleSerializer(1);

    }
}
