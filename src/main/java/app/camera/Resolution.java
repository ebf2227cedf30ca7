package app.camera;

/**
 * A width and height in pixels. Two resolutions are equal when both values match, so 1280x720
 * and 720x1280 differ.
 */
public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resolution)) {
            return false;
        }
        Resolution that = (Resolution) other;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes: 1280x720 gives 31*1280+720 = 40400 and 720x1280 gives
        // 23600, so swapped sides do not collide here.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
