package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Simple persistent record store.
 */
public final class FileSystemCache {
    /**
     * currentRecord and currentSize remember the size of one record, the last one written or
     * sized, so it can be answered without a file check.
     */
    public int currentRecord = -1;  // 小缓存优化标识
    public int currentSize;   // 小缓存优化标识
    public int version;
    public File directory;    // 缓存存储路径
    public int extra; // 附加信息
    public String metadata; // 元数据信息

    /**
     * 把url转换为缓存key
     *
     * @param url 网页地址
     * @return 缓存key
     */
    public static String toCacheKey(String url) {
        int i = url.indexOf(":");
        if (i >= 0) {
            i++;
            while (url.charAt(i) == '/') {
                ++i;
            }
            url = url.substring(i);
        }
        return "/" + url.replace('/', '.').replace('?', '.') + "/";
    }

    /**
     * 从后向前递归删除缓存文件
     * HEADER files are kept unless their parent path contains "cache.old".
     *
     * @param file 缓存文件或其所在的文件夹
     */
    public static void deleteCacheFiles(File file) {
        Checks.check();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; ++i) {
                    deleteCacheFiles(children[i]);
                }
            }
        }
        if (!file.getName().contains("HEADER") || file.getParent().contains("cache.old")) {
            file.delete();
        }

    }

    /**
     * Rename the dir to dir+".old" and delete the old directory 删除dir目录下的缓存文件
     *
     * @param dir 缓存文件夹
     */
    public static void clearDirectory(String dir) {
        File d = new File(dir);
        if (d.exists()) {
            File old = new File(d.getPath() + ".old");

            // Any earlier ".old" directory is removed first so that the rename has a free target.
            deleteRecursively(old);
            // If the rename fails, the files are deleted in place. A directory named "cache"
            // renamed to "cache.old" also loses its HEADER files, because their parent path then
            // matches. In place, they stay.
            deleteCacheFiles(d.renameTo(old) ? old : d);
        }
    }

    /**
     * 递归删除文件夹或文件
     */
    public static void deleteRecursively(File file) {
        Checks.check();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; ++i) {
                    deleteRecursively(children[i]);
                }
            }
        }
        file.delete();
    }

    /**
     * @param index The index of the record to read
     * @return The store record name
     */
    public static String recordName(int index) {
        // Record 7 is stored in the file "REC_7" inside directory.
        return "REC_" + Integer.toString(index);
    }

    /**
     * Writes the HEADER file with the version, metadata and extra value.
     */
    public final void flushHeader() throws IOException {
        DebugLog.d("[FileSystemCache] ", "flushHeader()");
        directory.mkdirs();
        File f = new File(directory, "HEADER");
        if (!f.exists()) {
            f.createNewFile();
        }
        // Opening the stream truncates any previous header, so every call rewrites all fields.
        FileOutputStream fout = new FileOutputStream(f);
        try {
            DataOutputStream dout = new DataOutputStream(fout);
            try {
                // Layout: int 1, int version, a boolean telling whether a UTF metadata string
                // follows, then int extra. Readers depend on this order.
                dout.writeInt(1);                     // file version

                dout.writeInt(version);
                if (metadata == null) {
                    dout.writeBoolean(false);
                } else {
                    dout.writeBoolean(true);
                    dout.writeUTF(metadata);
                }
                dout.writeInt(extra);

            } finally {
                // Closing dout also closes fout, so the outer close has nothing left to release.
                dout.close();
            }
        } finally {
            fout.close();
        }
    }

    /**
     * @return the number of records stored
     */
    public final int getRecordCount() {
        synchronized (this) {
            // A missing directory counts as zero records.
            if (directory.exists()) {
                String[] records = directory.list(new RecordFileFilter());
                return records.length;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the number of bytes that a given Record occupies in storage.
     *
     * @param recordID the ID of the record to use
     * @return the size, in bytes, of the record stored in the RecordStore
     */
    public final synchronized int getRecordSize(int recordID) {
        // The id last written or sized is answered from memory without touching the file.
        if (recordID == currentRecord) {
            // Use the cached value if possible.
            return currentSize;
        } else {
            currentRecord = -1;
            File f = new File(directory, recordName(recordID));
            // A missing file has length 0, and that 0 is cached like any other size. Lengths above
            // Integer.MAX_VALUE do not fit the int cast.
            currentSize = (int) (f.length());
            currentRecord = recordID;
            return currentSize;
        }
    }

    /**
     *
     * @return metadata
     */
    public final synchronized String getMetadata() {
        return metadata;
    }

    /**
     * Reads a record from a file.
     */
    public final synchronized int readRecord(int recordID, int offset, byte[] buf) throws IOException {
        File f = new File(directory, recordName(recordID));
        FileInputStream fin = new FileInputStream(f);
        try {
            // skip may move less than offset. read fills at most buf.length bytes and returns -1
            // at end of file.
            fin.skip(offset);
            return fin.read(buf);
        } finally {
            fin.close();
        }
    }

    /**
     * Checks if the file system has a file.
     */
    public final boolean hasRecord(int id) {
        synchronized (this) {
            // A cached id with a size is reported present without checking the file. A cached size
            // of 0 may come from sizing a missing file, so then the file is checked.
            if (id == currentRecord && currentSize > 0) {
                return true;
            } else {
                File f = new File(directory, recordName(id));
                return f.exists();
            }
        }
    }

    /**
     * Writes a cache to the file system.
     */
    public final synchronized void writeRecord(int id, byte[] data) throws IOException {
        directory.mkdirs();
        File f = new File(directory, recordName(id));
        f.createNewFile();
        FileOutputStream fout = new FileOutputStream(f);
        try {
            fout.write(data);
            // The cache changes only after the write succeeded. A failed write leaves it as it
            // was.
            currentRecord = id;
            currentSize = data.length;
        } finally {
            fout.close();
        }
    }

    /**
     * Set metadata
     */
    public final synchronized void setMetadata(String metadata) throws IOException {
        this.metadata = metadata;
        // Each change rewrites the whole header with the current version and extra.
        flushHeader();
    }
}
