/*
 * Callbacks for one compression job, delivered on the main thread by ImageCompressor.
 */
package e.a.image.compress;

public interface OnCompressListener {

  void onSuccess(byte[] compressBytes);

  void onError(Throwable e);

  void onStart();
}
