// Stand-in for the camera fragment of the MiSnap check-capture SDK (vendor SDK, here under the
// renamed package app.elrerel.capture that the capture screen imports; not in the tree and not on
// any public registry). It shows a plain preview area and runs a stand-in MiSnapCamera, which
// delivers the image file given in the capture intent or a system property (see MiSnapCamera).
// In auto-capture mode that image is delivered as soon as the camera has started; in manual mode
// on the capture screen's request.
package app.elrerel.capture;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.miteksystems.misnap.camera.MiSnapCamera;

public class CameraFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MiSnapCamera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onStart() {
        super.onStart();
        camera = new MiSnapCamera(requireActivity().getIntent());
        camera.start();
        if (camera.getCaptureMode() == 2) {
            final MiSnapCamera started = camera;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started == camera) {
                        started.captureGivenImage();
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.stop();
            camera = null;
        }
        super.onStop();
    }
}
