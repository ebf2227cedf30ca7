package model;

/**
 * Posted when the QR code scanner times out; MCWQRCodeCaptureActivity closes on it.
 */
public class QRCodeScannerTimeoutEvent {}
