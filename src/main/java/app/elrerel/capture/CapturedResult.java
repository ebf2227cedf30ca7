/*
 * Pairs an encoded image's bytes with its corner coordinates, both held in final fields.
 */
package app.elrerel.capture;

public class CapturedResult {

    public final byte[] imageBytes;
    public final int[][] corners;

    public CapturedResult(byte[] imageBytes, int[][] corners) {
        this.corners = corners;
        this.imageBytes = imageBytes;
    }


}
