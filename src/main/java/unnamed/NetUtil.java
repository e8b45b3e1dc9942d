/*
 * Static helpers for parcel null flags, binary trie encoding, device-type checks and HTTP
 * status-line parsing, plus two gRPC attribute keys and an abstract newCall factory for
 * subclasses. writeTree recursively lays out byte keys as int nodes in a DataBuffer. Each child
 * subtree is built in its own buffer and appended after the node that points at it. isTelevision
 * memoizes its package-manager lookup in cachedLeanback.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Locale;

public abstract class NetUtil {
    public static final AttributeKey ATTR_SECURITY_LEVEL = new AttributeKey("io.grpc.internal.GrpcAttributes.securityLevel");
    public static final AttributeKey ATTR_CLIENT_EAG_ATTRS = new AttributeKey("io.grpc.internal.GrpcAttributes.clientEagAttrs");
    /**
     * Null until isTelevision first queries the leanback feature; afterwards it holds that answer.
     */
    public static Boolean cachedLeanback;

    public NetUtil() {
    }

    /**
     * Counterpart of writeParcelable: a leading int of 0 means null, and any other value means an
     * object follows for creator to read.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    public static void writeParcelable(Parcel dest, Parcelable val, int flags) {
        if (val != null) {
            dest.writeInt(1);
            val.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Keys in [fromIndex, toIndex) that share a byte at byteIndex must be adjacent, because
     * choices are counted by comparing neighbours. A choice node is count, prefix value, count
     * bytes and count entries. A scan node is negated prefix length, prefix value, prefix bytes
     * and one entry. Each entry is either a key's value or a child's position negated.
     */
    public static void writeTree(long nodeOffset, DataBuffer buffer, int byteIndex, ArrayList keys, int fromIndex, int toIndex, ArrayList values) {
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                // Every key must be at least byteIndex bytes long, or the requirement fails.
                if (((ByteSequence) keys.get(i)).size() < byteIndex) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
            ByteSequence from = (ByteSequence) keys.get(fromIndex);
            ByteSequence to = (ByteSequence) keys.get(toIndex - 1);
            int prefixIndex;
            // A key ending exactly here has its value stored in the node header and is dropped
            // from the range; -1 marks that no such key exists.
            if (byteIndex == from.size()) {
                prefixIndex = ((Number) values.get(fromIndex)).intValue();
                fromIndex++;
                from = (ByteSequence) keys.get(fromIndex);
            } else {
                prefixIndex = -1;
            }
            if (from.getByte(byteIndex) != to.getByte(byteIndex)) {
                // keys differ at this position: write a node selecting between the distinct bytes
                int choiceCount = 1;
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    if (((ByteSequence) keys.get(i - 1)).getByte(byteIndex) != ((ByteSequence) keys.get(i)).getByte(byteIndex)) {
                        choiceCount++;
                    }
                }
                // Children follow this node: 2 header ints, choiceCount bytes and choiceCount
                // entries. With an empty buffer, nodeOffset 10 and 3 choices, children begin at 0
                // + 10 + 2 + 6 = 18.
                long childOffset = buffer.size / 4L + nodeOffset + 2L + choiceCount * 2;
                buffer.writeInt(choiceCount);
                buffer.writeInt(prefixIndex);
                for (int i = fromIndex; i < toIndex; i++) {
                    byte rangeByte = ((ByteSequence) keys.get(i)).getByte(byteIndex);
                    if (i == fromIndex || rangeByte != ((ByteSequence) keys.get(i - 1)).getByte(byteIndex)) {
                        buffer.writeInt(rangeByte & 0xff);
                    }
                }
                DataBuffer children = new DataBuffer();
                int rangeEnd;
                for (; fromIndex < toIndex; fromIndex = rangeEnd) {
                    byte rangeByte = ((ByteSequence) keys.get(fromIndex)).getByte(byteIndex);
                    int nextIndex = rangeEnd = fromIndex + 1;
                    while (true) {
                        if (rangeEnd >= toIndex) {
                            rangeEnd = toIndex;
                            break;
                        }
                        if (rangeByte != ((ByteSequence) keys.get(rangeEnd)).getByte(byteIndex)) {
                            break;
                        }
                        rangeEnd++;
                    }
                    // A run of one key whose last byte is this one stores its value inline; every
                    // other run gets a child node.
                    if (nextIndex == rangeEnd && byteIndex + 1 == ((ByteSequence) keys.get(fromIndex)).size()) {
                        buffer.writeInt(((Number) values.get(fromIndex)).intValue());
                    } else {
                        // The child's position is its offset within children plus childOffset,
                        // written negated. children is appended after all entries so that these
                        // positions line up.
                        buffer.writeInt((int) (children.size / 4L + childOffset) * -1);
                        writeTree(childOffset, children, byteIndex + 1, keys, fromIndex, rangeEnd, values);
                    }
                }
                buffer.writeAll(children);
                return;
            }
            // all keys share this byte: write a node scanning their common prefix
            int min = Math.min(from.size(), to.size());
            int prefixLength = 0;
            for (int i = byteIndex; i < min && from.getByte(i) == to.getByte(i); i++) {
                prefixLength++;
            }
            // A scan node takes 2 header ints, prefixLength bytes and 1 entry, so its child
            // follows at that distance.
            long childOffset = buffer.size / 4L + nodeOffset + 2L + prefixLength + 1L;
            buffer.writeInt(-prefixLength);
            buffer.writeInt(prefixIndex);
            int scanEnd = byteIndex + prefixLength;
            for (; byteIndex < scanEnd; byteIndex++) {
                buffer.writeInt(from.getByte(byteIndex) & 0xff);
            }
            // With one key left, that key must end where the scan ends and its value becomes the
            // entry; otherwise the state check fails.
            if (fromIndex + 1 == toIndex) {
                if (scanEnd == ((ByteSequence) keys.get(fromIndex)).size()) {
                    buffer.writeInt(((Number) values.get(fromIndex)).intValue());
                    return;
                }
                Failures.illegalState("Check failed.");
                return;
            }
            DataBuffer children = new DataBuffer();
            buffer.writeInt((int) (children.size / 4L + childOffset) * -1);
            writeTree(childOffset, children, scanEnd, keys, fromIndex, toIndex, values);
            buffer.writeAll(children);
            return;
        }
        // An empty range, with fromIndex not below toIndex, is rejected.
        Failures.illegalArgument("Failed requirement.");
    }

    public static boolean isChromebook() {
        // Matches chromebook, chromebox or chromebit in the lower-cased model name, then falls
        // back to the ARC device-management system feature.
        if((Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebook")) || (Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebox")) || (Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebit"))) {
            return true;
        }

        return App.instance.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isTelevision() {
        // The istv flag forces true without reading or filling the cache.
        if(Flags.isEnabled("istv")) {
            return true;
        }

        Boolean cached = NetUtil.cachedLeanback;
        if(cached != null) {
            return cached.booleanValue();
        }

        boolean hasLeanback = App.instance.getPackageManager().hasSystemFeature("android.software.leanback");
        NetUtil.cachedLeanback = Boolean.valueOf(hasLeanback);
        return hasLeanback;
    }

    /**
     * Accepts HTTP/1.0 or HTTP/1.1 with the code at characters 9-11, or ICY, treated as HTTP/1.0,
     * with the code at 4-6. For example, HTTP/1.1 404 Not Found gives HTTP_1_1, 404 and Not Found.
     */
    public static ResponseLine parseStatusLine(String statusLine) throws ProtocolException {
        boolean isHttp1 = statusLine.startsWith("HTTP/1.");
        HttpProtocol protocol = HttpProtocol.HTTP_1_0;
        int codeStart;
        if (isHttp1) {
            int length = statusLine.length();
            codeStart = 9;
            if (length < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // The digit after HTTP/1. selects the protocol, and only 0 and 1 are accepted.
            int minorVersion = statusLine.charAt(7) - '0';
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = HttpProtocol.HTTP_1_1;
            }
        } else {
            if (!statusLine.startsWith("ICY ")) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeStart = 4;
        }
        int length = statusLine.length();
        int codeEnd = codeStart + 3;
        if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int code;
        try {
            code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String message;
        // Text after the code must follow a space; a line that ends right after the code yields an
        // empty message.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new ResponseLine(protocol, code, message, 6);
    }

    public abstract PendingCall newCall(RequestInfo request, CallSettings settings, CallExecutor executor);

    public NetUtil(int i) {
    }
}
