/*
 * Checks that SpeexUtils.createAudioTrack turns an Ogg Speex stream into a static 16-bit PCM
 * AudioTrack, and returns null for input it cannot decode. Robolectric's ShadowAudioTrack hands
 * every write to a listener, which collects the PCM bytes in one buffer. The check helper resets
 * that buffer, decodes one stream, asserts the track's format and byte count, and returns the
 * loudest sample per channel.
 */
package com.fenlerel.msdict;

import static org.junit.Assert.*;

import android.media.AudioFormat;
import android.media.AudioTrack;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpeexUtilsTest {
    /**
     * Holds every byte written to any shadow track. The listener appends to it, and check resets
     * it before each decode.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    // tones made with speexenc: 2000 samples at 8 kHz mono; 3000 at 16 kHz stereo, 2 frames a packet
    @Test
    public void decodesOggSpeexIntoStaticTrack() {
        // Registered once for the whole test, so the three decodes below all write here.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.write(data, 0, data.length));
        check(res("/tone-mono.spx"), 8000, 1, 2000);
        // stray bytes before the first page: libogg skips them
        check(new SequenceInputStream(new ByteArrayInputStream(new byte[10]), res("/tone-mono.spx")), 8000, 1, 2000);
        int[] peak = check(res("/tone-stereo.spx"), 16000, 2, 3000);
        // The peaks come back indexed by channel, so index 0 is the left channel and index 1 the
        // right.
        assertTrue(peak[0] > peak[1] * 3 / 2); // the left tone is twice as loud
    }

    private InputStream res(String file) {
        return getClass().getResourceAsStream(file);
    }

    /**
     * The expected size is samples × channels × 2 bytes. For example, 2000 mono samples give 4000
     * bytes, and 3000 stereo samples give 12000.
     */
    private int[] check(InputStream in, int rate, int channels, int length) {
        written.reset();
        AudioTrack track = SpeexUtils.createAudioTrack(in);
        assertEquals(rate, track.getSampleRate());
        assertEquals(channels, track.getChannelCount());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, track.getAudioFormat());
        assertEquals(AudioTrack.MODE_STATIC, (int) ReflectionHelpers.getField(track, "mDataLoadMode"));
        assertEquals(length * channels * 2, written.size());
        ShortBuffer pcm = ByteBuffer.wrap(written.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int[] peak = new int[channels];
        // Samples are interleaved, so the running index modulo the channel count picks the
        // channel. With two channels, samples 0, 2, 4… are left and 1, 3, 5… are right.
        for (int i = 0; pcm.hasRemaining(); i++) peak[i % channels] = Math.max(peak[i % channels], Math.abs(pcm.get()));
        // Only the last channel is checked here, which rules out a silent decode.
        assertTrue(peak[channels - 1] > 2000);
        return peak;
    }

    @Test
    public void notOggSpeexGivesNull() throws Exception {
        // The stream starts with the Ogg capture pattern but carries no Speex header, so it must
        // still be rejected.
        assertNull(SpeexUtils.createAudioTrack(new ByteArrayInputStream("OggS not speex".getBytes())));
        // cut short after the header pages: no audio
        assertNull(SpeexUtils.createAudioTrack(new ByteArrayInputStream(res("/tone-mono.spx").readNBytes(300))));
    }
}
