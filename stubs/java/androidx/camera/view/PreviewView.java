// Stand-in for part of AndroidX CameraX (androidx.camera, not served by the registry here), so the
// receipt-capture code compiles and runs under Robolectric; there is no camera behind it.
// The camera preview view: here a plain FrameLayout (it shows nothing), so layouts that contain it
// inflate.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
