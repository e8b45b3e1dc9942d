/*
 * Turns the loaded input stream of a named document into its parsed object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a loaded document.
 */
public interface DocumentParser {
    Object parse(String name, InputStream input) throws IOException, InvalidDataException, CorruptDataException;
}
