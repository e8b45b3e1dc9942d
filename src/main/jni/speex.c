/* JNI side of com.fenlerel.msdict.SpeexUtils: decodes an Ogg Speex stream into an AudioTrack. */
#include <jni.h>
#include <stdlib.h>
#include <ogg/ogg.h>
#include <speex/speex.h>
#include <speex/speex_header.h>
#include <speex/speex_stereo.h>
#include <speex/speex_callbacks.h>

static jint static_int(JNIEnv *env, const char *cls, const char *name) {
  jclass c = (*env)->FindClass(env, cls);
  return (*env)->GetStaticIntField(env, c, (*env)->GetStaticFieldID(env, c, name, "I"));
}

/* new AudioTrack(STREAM_MUSIC, rate, mono/stereo, PCM 16-bit, size, MODE_STATIC) holding the samples */
static jobject new_track(JNIEnv *env, int rate, int channels, const spx_int16_t *pcm, jsize count) {
  jclass at = (*env)->FindClass(env, "android/media/AudioTrack");
  jobject track = (*env)->NewObject(env, at, (*env)->GetMethodID(env, at, "<init>", "(IIIIII)V"),
      static_int(env, "android/media/AudioManager", "STREAM_MUSIC"), (jint) rate,
      static_int(env, "android/media/AudioFormat", channels == 2 ? "CHANNEL_OUT_STEREO" : "CHANNEL_OUT_MONO"),
      static_int(env, "android/media/AudioFormat", "ENCODING_PCM_16BIT"),
      (jint) (count * 2), static_int(env, "android/media/AudioTrack", "MODE_STATIC"));
  if ((*env)->ExceptionCheck(env)) return NULL;
  /* write(byte[]) of little-endian bytes: the short[] form is not seen by Robolectric */
  unsigned char *bytes = malloc(count * 2 + 1);
  for (jsize i = 0; i < count; i++) {
    bytes[2 * i] = (unsigned char) pcm[i];
    bytes[2 * i + 1] = (unsigned char) ((unsigned short) pcm[i] >> 8);
  }
  jbyteArray data = (*env)->NewByteArray(env, count * 2);
  (*env)->SetByteArrayRegion(env, data, 0, count * 2, (jbyte *) bytes);
  free(bytes);
  (*env)->CallIntMethod(env, track, (*env)->GetMethodID(env, at, "write", "([BII)I"), data, 0, count * 2);
  return track;
}

JNIEXPORT jobject JNICALL
Java_com_fenlerel_msdict_SpeexUtils_createAudioTrack(JNIEnv *env, jclass self, jobject in) {
  ogg_sync_state oy;
  ogg_sync_init(&oy);
  /* read the whole stream into the Ogg sync buffer */
  jmethodID read = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/io/InputStream"), "read", "([B)I");
  jbyteArray chunk = (*env)->NewByteArray(env, 4096);
  for (;;) {
    jint n = (*env)->CallIntMethod(env, in, read, chunk);
    if ((*env)->ExceptionCheck(env)) { ogg_sync_clear(&oy); return NULL; }
    if (n < 0) break;
    (*env)->GetByteArrayRegion(env, chunk, 0, n, (jbyte *) ogg_sync_buffer(&oy, n));
    ogg_sync_wrote(&oy, n);
  }

  ogg_page og;
  ogg_packet op;
  ogg_stream_state os;
  SpeexHeader *h = NULL;
  void *st = NULL;
  SpeexBits bits;
  SpeexStereoState *stereo = speex_stereo_state_init();
  SpeexCallback callback = {SPEEX_INBAND_STEREO, speex_std_stereo_request_handler, stereo};
  spx_int16_t *pcm = NULL;
  size_t count = 0, cap = 0;
  int frame_size = 0, channels = 1, packets = 0, stream = 0, page;
  ogg_int64_t granule = -1;
  jobject track = NULL;
  speex_bits_init(&bits);
  /* -1: bytes were skipped to find the next page; 0: no more pages */
  while ((page = ogg_sync_pageout(&oy, &og)) != 0) {
    if (page < 0) continue;
    if (!stream) { ogg_stream_init(&os, ogg_page_serialno(&og)); stream = 1; }
    ogg_stream_pagein(&os, &og);
    while (ogg_stream_packetout(&os, &op) == 1) {
      if (packets++ == 0) {
        /* first packet: the Speex header, else this is not Ogg Speex */
        h = speex_packet_to_header((char *) op.packet, op.bytes);
        const SpeexMode *mode = h ? speex_lib_get_mode(h->mode) : NULL;
        if (!mode) goto done;
        channels = h->nb_channels == 2 ? 2 : 1;
        st = speex_decoder_init(mode);
        speex_decoder_ctl(st, SPEEX_GET_FRAME_SIZE, &frame_size);
        if (channels == 2) speex_decoder_ctl(st, SPEEX_SET_HANDLER, &callback);
        continue;
      }
      if (packets <= 2 + h->extra_headers) continue; /* comments and extra headers */
      if (op.granulepos >= 0) granule = op.granulepos;
      speex_bits_read_from(&bits, (char *) op.packet, op.bytes);
      for (int j = 0; j < h->frames_per_packet; j++) {
        if (count + frame_size * channels > cap) {
          cap = cap ? cap * 2 : 16384;
          pcm = realloc(pcm, cap * sizeof(spx_int16_t));
        }
        if (speex_decode_int(st, &bits, pcm + count) != 0) break;
        if (channels == 2) speex_decode_stereo_int(pcm + count, frame_size, stereo);
        count += frame_size * channels;
      }
    }
  }

done:
  if (st) {
    /* drop the decoder's delay; keep the stream's length (granule position of its last packet) */
    int lookahead = 0;
    speex_decoder_ctl(st, SPEEX_GET_LOOKAHEAD, &lookahead);
    size_t skip = (size_t) lookahead * channels, frames = count > skip ? (count - skip) / channels : 0;
    if (granule >= 0 && (size_t) granule < frames) frames = granule;
    if (frames) track = new_track(env, h->rate, channels, pcm + skip, (jsize) (frames * channels));
    speex_decoder_destroy(st);
  }
  free(pcm);
  speex_header_free(h);
  speex_bits_destroy(&bits);
  speex_stereo_state_destroy(stereo);
  if (stream) ogg_stream_clear(&os);
  ogg_sync_clear(&oy);
  return track;
}
