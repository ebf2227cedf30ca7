package app.qrcode.level;

/**
 * Error correction levels and their format bits.
 */
public enum ErrorCorrectionLevel {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  /**
   * Format-information bits, which do not follow the declaration order, so ordinal() cannot stand
   * in for them.
   */
  public final int bits;


  private ErrorCorrectionLevel(int bits) {
	this.bits = bits;
  }

}
