/*
 * Native bridge building an AudioTrack from a Speex stream; class initialisation loads the speex
 * library.
 */
package com.fenlerel.msdict;

import android.media.AudioTrack;

import java.io.InputStream;

public abstract class SpeexUtils
{
    public static native AudioTrack createAudioTrack(InputStream spxFile);

    static
    {
        System.loadLibrary("speex");
    }
}
