/*
 * Turns a reflected method call into one HTTP POST and decodes the JSON reply. The connection,
 * headers, callback and options are fixed when the context is built, and call is run once per
 * invocation.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.connect.common.util.ObjectMapperUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One call: POSTs the arguments as a JSON array to url/methodName with the client's headers and
 * reads the JSON answer into the method's return type.
 */
public class ApiCallContext {
    public ApiConnection connection;
    public HashMap headers;
    public Object callback;
    public Object options;

    public ApiCallContext(ApiConnection connection, HashMap headers, Object callback, Object options) {
        this.connection = connection;
        this.headers = headers;
        this.callback = callback;
        this.options = options;
    }

    public Object call(Method method, Object[] args) throws IOException {
        ObjectMapper mapper = ObjectMapperUtil.mapper;
        // A method with no parameters arrives with null args; it is sent as an empty JSON array,
        // so the body is never null and the request is always a POST.
        byte[] body = mapper.writeValueAsBytes(args == null ? new Object[0] : args);
        byte[] answer = connection.request("/" + method.getName(), headers, body);
        // The request has already gone out, so void methods still reach the server; only the reply
        // is ignored.
        if (method.getReturnType() == void.class) {
            return null;
        }
        // The generic return type keeps type arguments, so a List<String> reply is read as strings
        // and not as raw maps.
        return mapper.readValue(answer, mapper.constructType(method.getGenericReturnType()));
    }
}
