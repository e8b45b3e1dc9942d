/*
 * Covers several helpers in NetUtil: HTTP status-line parsing, writing a byte-keyed trie into a
 * DataBuffer of ints, writing and reading a nullable Parcelable, and the Chromebook and TV checks.
 * The TV check caches its first answer in NetUtil.cachedLeanback, so the test clears that field
 * first and shows that a later system feature is ignored while the "istv" flag still forces true.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Parcel;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    @Test
    public void parsesStatusLines() throws Exception {
        ResponseLine r = NetUtil.parseStatusLine("HTTP/1.1 200 OK");
        assertEquals(HttpProtocol.HTTP_1_1, r.protocol);
        assertEquals(200, r.code);
        assertEquals("OK", r.message);
        r = NetUtil.parseStatusLine("HTTP/1.0 404 Not Found");
        assertEquals(HttpProtocol.HTTP_1_0, r.protocol);
        assertEquals("Not Found", r.message);
        // A Shoutcast-style "ICY" line is accepted and treated as HTTP/1.0.
        r = NetUtil.parseStatusLine("ICY 200 OK");
        assertEquals(HttpProtocol.HTTP_1_0, r.protocol);
        assertEquals(200, r.code);
        r = NetUtil.parseStatusLine("HTTP/1.1 204");
        assertEquals(204, r.code);
        // When there is no reason phrase, the message is empty, not null.
        assertEquals("", r.message);
        // Rejected in turn: an unknown version, a four-digit code, a non-numeric code and a line
        // with no version.
        for (String bad : new String[] {"HTTP/1.2 200", "HTTP/1.1 2000", "HTTP/1.1 abc", "FOO"}) {
            try {
                NetUtil.parseStatusLine(bad);
                fail(bad);
            } catch (ProtocolException expected) {
            }
        }
    }

    @Test
    public void writesTrie() {
        // Keys must be sorted and sharing prefixes, as "cdefg", "cdefgx" and "cdefgy" do, to
        // produce the scan node.
        ArrayList keys = new ArrayList();
        for (String k : new String[] {"a", "b", "cdefg", "cdefgx", "cdefgy"}) {
            keys.add(new ByteSequence(k.getBytes()));
        }
        ArrayList values = new ArrayList(Arrays.asList(10, 11, 12, 13, 14));
        DataBuffer buffer = new DataBuffer();
        NetUtil.writeTree(0, buffer, 0, keys, 0, 5, values);
        // select a|b|c (children from word 8), scan "defg" (child at 8 + 7), select x|y with prefix 12
        int[] expected = {3, -1, 'a', 'b', 'c', 10, 11, -8, -4, -1, 'd', 'e', 'f', 'g', -15, 2, 12, 'x', 'y', 13, 14};
        // 21 ints of 4 bytes, so the buffer must hold exactly 84 bytes.
        assertEquals(expected.length * 4, buffer.size);
        for (int word : expected) {
            assertEquals(word, buffer.readInt());
        }
        // An empty key range (from 2 to 2) is rejected.
        assertThrows(IllegalArgumentException.class, () -> NetUtil.writeTree(0, new DataBuffer(), 0, keys, 2, 2, values));
    }

    @Test
    public void parcelsValueAndNull() {
        Parcel parcel = Parcel.obtain();
        NetUtil.writeParcelable(parcel, new Point(3, 4), 0);
        NetUtil.writeParcelable(parcel, null, 0);
        // Rewinds so both entries are read back in the order written, the value first and then
        // null.
        parcel.setDataPosition(0);
        assertEquals(new Point(3, 4), NetUtil.readParcelable(parcel, Point.CREATOR));
        assertNull(NetUtil.readParcelable(parcel, Point.CREATOR));
        parcel.recycle();
    }

    @Test
    public void detectsChromebookAndTelevision() {
        ShadowBuild.setModel("Pixel");
        assertFalse(NetUtil.isChromebook());
        // The model name alone is enough to count as a Chromebook.
        ShadowBuild.setModel("Acer Chromebook 14");
        assertTrue(NetUtil.isChromebook());
        ShadowBuild.setModel("Pixel");
        // With a plain model, the ARC device-management feature still marks a Chromebook.
        shadowOf(App.instance.getPackageManager()).setSystemFeature("org.chromium.arc.device_management", true);
        assertTrue(NetUtil.isChromebook());

        NetUtil.cachedLeanback = null;
        assertFalse(NetUtil.isTelevision());
        shadowOf(App.instance.getPackageManager()).setSystemFeature("android.software.leanback", true);
        assertFalse(NetUtil.isTelevision()); // cached
        App.instance.getSharedPreferences("flags", 0).edit().putBoolean("istv", true).commit();
        // The "istv" flag gives true even though a false answer was cached before.
        assertTrue(NetUtil.isTelevision());
    }
}
