/*
 * Holds two byte arrays together as one immutable pair, keeping the array references passed in.
 */
package app.qrcode.matrix;

public final class BytePair {

  public final byte[] firstBytes;
  public final byte[] secondBytes;

  public BytePair(byte[] firstBytes, byte[] secondBytes) {
	this.firstBytes = firstBytes;
	this.secondBytes = secondBytes;
  }

}
