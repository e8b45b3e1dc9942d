package unnamed;

/**
 * Serializer whose behaviour is selected by a kind code.
 */
public class SimpleSerializer extends kx1 {

    public final int kind;

    public SimpleSerializer(int kind) {
        super(handledType(kind));
        this.kind = kind;
    }

    // Type handled by the serializer of the given kind
    private static Class<?> handledType(int kind) {
        // Kinds 1, 4 and 5 bind ms0, char[] and String. Every other kind binds Object.
        switch (kind) {
            case 1:
                return ms0.class;
            case 4:
                return char[].class;
            case 5:
                return String.class;
            default:
                return Object.class;
        }
    }

    public SimpleSerializer(vn0 t) {
        super(t);
        this.kind = 6;
    }

    public SimpleSerializer(Class<?> t, int shape, int kind) {
        super(t, shape);
        this.kind = kind;
    }

    @Override
    public boolean d(as1 prov, Object value) {
        int _kind = kind;
        switch (_kind) {
            case 1:
                ms0 json = (ms0) value;
                // Only an ls0 node can be empty. Other ms0 values never are.
                return json instanceof ls0 && ((ls0) json).isEmpty();

            case 4:
                return ((char[]) value).length == 0;

            case 6:
                // Kind 6 values always count as empty.
                return true;

            default:
                return super.d(prov, value);
        }
    }

    @Override
    public void f(Object value, eq0 gen, as1 provider) {
        try {
            int _kind = kind;
            switch (_kind) {

                case 0:
                    gen.S();
                    return;
                case 1:
                    ms0 json = (ms0) value;
                    json.a(gen, provider);
                    return;
                case 2: {
                    eq0 prov = ((zt) provider).A;
                    // Kind 2 always fails, for a null map key.
                    throw new ar0(prov, "Null key for a Map not allowed in JSON (use a converting NullKeySerializer?)", null);
                }
                case 3:
                    gen.h0(value.toString());
                    return;

                case 4:
                    final char[] str = (char[]) value;
                    // With the feature on, {'a','b'} is written as an array of one-character
                    // strings, ["a","b"]. Otherwise it is written as the single string "ab".
                    if (provider.b.p(qr1.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                        gen.k0(str);
                        for (int i = 0, len = str.length; i < len; ++i) {
                            gen.q0(str, i, 1);
                        }
                        gen.O();
                    } else {
                        gen.q0(str, 0, str.length);
                    }
                    return;
                case 5:
                    gen.R((String) value);
                    return;

                default:
                    gen.n0(value);
                    gen.P();
                    return;

            }
        } catch (Throwable thrown) {
            // Checked exceptions from the generator propagate unwrapped even though f declares
            // none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void g(Object v, eq0 gen, as1 ctxt, d42 typeSer) {
        int _kind = kind;
        switch (_kind) {
            case 0:
                gen.S();
                break;
            case 1:
                ms0 value = (ms0) v;
                value.b(gen, ctxt, typeSer);
                break;
            case 3: {
                // Kind 3 output is framed between the type prefix and suffix as an embedded value.
                q51 typeIdDef = typeSer.e(gen, typeSer.d(ys0.VALUE_EMBEDDED_OBJECT, v));
                f(v, gen, ctxt);
                typeSer.f(gen, typeIdDef);
                break;
            }
            case 4: {
                final char[] str = (char[]) v;
                q51 typeIdDef;
                if (ctxt.b.p(qr1.WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS)) {
                    typeIdDef = typeSer.e(gen, typeSer.d(ys0.START_ARRAY, str));
                    for (int i = 0, len = str.length; i < len; ++i) {
                        gen.q0(str, i, 1);
                    }
                } else {
                    typeIdDef = typeSer.e(gen, typeSer.d(ys0.VALUE_STRING, str));
                    gen.q0(str, 0, str.length);
                }
                typeSer.f(gen, typeIdDef);
            }
            break;

            case 6:
                // Kind 6 writes the type prefix and suffix with no content between them.
                typeSer.f(gen, typeSer.e(gen, typeSer.d(ys0.START_OBJECT, v)));
                break;

            default:
                super.g(v, gen, ctxt, typeSer);
                break;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked. The RuntimeException return type lets
        // callers write throw.
        throw (T) thrown;
    }

    public static final SimpleSerializer nullValue;
    public static final SimpleSerializer jsonNodeSerializer;

    static {
        // Shared instances for kinds 0 and 1.
        nullValue = new SimpleSerializer(0);
        jsonNodeSerializer = new SimpleSerializer(1);

    }
}
