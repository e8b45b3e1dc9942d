/*
 * Matches by prefix only, so any name starting with REC_ is accepted whatever follows; the
 * directory is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the record files ("REC_" + index) of a FileSystemCache.
 */
public final class RecordFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("REC_");
    }
}
