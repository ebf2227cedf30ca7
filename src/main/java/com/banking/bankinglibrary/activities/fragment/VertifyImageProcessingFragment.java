/*
 * Shows a downscaled preview of the captured check image while VertifiImageProcessorService
 * processes it, then hands the result to ReviewSnapActivity. onActivityCreated builds the screen,
 * decodes the preview, registers this fragment as the session profile, starts the service and arms
 * a shared 40-second timer. If onImageProcessed is invoked first, the timer is cancelled and
 * review opens right away, or waits in pendingIntent until onResume when the fragment is paused.
 * If the timer fires first, timeoutHandler opens review with a "General" error and stops the
 * service.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.services.VertifiImageProcessorService;

import app.callbacks.Validatable;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.scan.state.ScanSession;
import app.session.AppSession;
import app.p2p.ui.RdcBaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class VertifyImageProcessingFragment extends RdcBaseFragment implements Validatable {

	/**
	 * Static, so one timeout is shared by every instance; null means none is armed, and
	 * onActivityCreated arms a new one only in that case.
	 */
	public static Timer processingTimer;
	public Bitmap previewBitmap;
	public ImageButton flashButton;
	public SwitchCompat cameraModeSwitch;
	public ImageView previewImageView;
	/**
	 * Read from the host intent with a default of 1001; only the value 1002 also forwards
	 * KEY_RECT_CHECK to the service.
	 */
	public int checkSide;
	/**
	 * True between onPause and onResume; while it is set, a finished result is parked instead of
	 * starting an activity.
	 */
	public boolean isInBackground;
	public boolean isNotificationPending;
	public Intent pendingIntent;

	/**
	 * Cancels the timeout first so it cannot also open review after a real result has arrived.
	 */
	public void onImageProcessed(Intent intent) {
		AppUtils.logMessage("Vertify Service","Image process notification send. mIsInBackGround-->"+isInBackground+" <---mIsNotificationPending --->"+isNotificationPending);
		if (processingTimer != null) {
			processingTimer.cancel();
			processingTimer = null;
		}
		if (!isInBackground) {
			launchReviewActivity(intent);
		} else {
			pendingIntent = intent;
			isNotificationPending = true;
		}
	}

	/**
	 * Clears the session profile before onDone so no further processing results reach this
	 * fragment, and finishes the host after starting review so Back does not return to the
	 * processing screen.
	 */
	public final void launchReviewActivity(Intent intent) {
		intent.putExtra("KEY_IMAGE_PROCESSED", false);
		intent.setAction("KEY_PROCESS_IMAGE");
		intent.setClass(getHostContext(), ReviewSnapActivity.class);
		// stop receiving processing callbacks
		AppSession.getInstance().profile = null;
		onDone();
		startActivity(intent);
		finishHost();
	}

	/**
	 * The timer task runs on the Timer's own thread, so it posts a message here rather than
	 * starting activities itself; this no-argument Handler is bound to the looper of the thread
	 * that constructs the fragment.
	 */
	public final Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("KEY_CHECK_SIDE", checkSide);
			intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[] { "General" });
			launchReviewActivity(intent);
			// The service is stopped because its late result is no longer wanted once review has
			// opened with an error.
			Intent serviceIntent = new Intent(getHostContext(), VertifiImageProcessorService.class);
			getActivity().stopService(serviceIntent);
		};
	};

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) so the user cannot leave mid-processing; other keys go
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// the back key is ignored while the image is being processed
		} else {
			return super.handleKeyEvent(keyCode, event);
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getHostWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The preview's minimum size follows the crop rectangle stored in the scan session.
		Rect cr = ScanSession.getInstance(1).cropRect;
		previewImageView = (ImageView) rootView.findViewById(R.id.preview);
		previewImageView.setMinimumWidth(cr.width());
		previewImageView.setMinimumHeight(cr.height());
		flashButton = (ImageButton) findViewSafe(R.id.flash_button);		
		cameraModeSwitch = (SwitchCompat)findViewSafe(R.id.rdc_camera_mode);
		int cameraMode = (PreferenceUtils.getInt("rdc_camera_mode"));
		int pref_flash_camera = PreferenceUtils.getInt("RDC_flash_mode");
		if (cameraModeSwitch != null) {
			// A stored camera mode of 0 shows the switch as checked; any other value leaves it
			// unchecked.
			cameraModeSwitch.setChecked(cameraMode == 0);
		}
		int flashImageResource;
		// Flash preference 2 shows the "on" icon, 1 the "automatic" icon, and 0 or any unknown
		// value the "off" icon.
		switch (pref_flash_camera) {
			case 2:
				flashImageResource = R.drawable.icon_flash_on;
				break;
			case 1:
				flashImageResource = R.drawable.icon_flash_automatic;
				break;
			case 0:
			default:
				flashImageResource = R.drawable.icon_flash_off;
				break;
		}
		flashButton.setImageDrawable(appContext.getDrawable(flashImageResource));
		startActivityForResultWithCaller(102);
		AppSession.getInstance().profile = this;
		// Any bitmap left from an earlier pass is recycled before the new one is decoded.
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
			System.gc();
		}
		// The image bytes come from a static field on CameraFragment and must be non-null here,
		// since their length is read.
		byte[] imageByteArray = CameraFragment.pendingImageData;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length, opts);
		final int REQUIRED_HEIGHT = 384;
		final int REQUIRED_WIDTH = 512;
		int inSampleSize = 1;
		int h = opts.outHeight;
		int w = opts.outWidth;
		// The smaller of the two rounded ratios is used; for 2048x1536 both are 4, giving 512x384;
		// for 3000x1000 the ratios are 6 and 3, so 3 is chosen, which BitmapFactory rounds down to
		// the power of two 2; a ratio of 0 or 1 means no downscaling.
		if (h > REQUIRED_HEIGHT || w > REQUIRED_WIDTH) {
			inSampleSize = Math.round((float)h / (float)REQUIRED_HEIGHT);
			int widthRatio = Math.round((float)w / (float)REQUIRED_WIDTH);
			if (inSampleSize >= widthRatio) {
				inSampleSize = widthRatio;
			}
		}
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		previewBitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length, opts);
		previewImageView.setImageBitmap(previewBitmap);
		checkSide = getHostIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
		Intent vertifyIntent = new Intent(getHostContext(), VertifiImageProcessorService.class);
		vertifyIntent.putExtra("KEY_CHECK_SIDE", checkSide);
		if (checkSide == 1002) {
			int[] checkRect = getHostIntent().getIntArrayExtra("KEY_RECT_CHECK");
			vertifyIntent.putExtra("KEY_RECT_CHECK", checkRect);
		}
		getActivity().startService(vertifyIntent);
		// The timer task clears the static field and the session profile before posting, so a
		// result that arrives late does not reach this fragment.
		if (processingTimer == null) {
			processingTimer = new Timer();
			processingTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					processingTimer = null;
					// reset to remove previous callback
					AppSession.getInstance().profile = null;
					timeoutHandler.sendEmptyMessage(0);
				}
			}, (long)40 * DateUtils.SECOND_IN_MILLIS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.vertify_processing_layout, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and removing queued messages keeps a timeout from launching review
		// after the fragment is gone.
		if (processingTimer != null) {
			processingTimer.cancel();
			processingTimer = null;
		}
		timeoutHandler.removeCallbacksAndMessages(null);
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
			System.gc();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isInBackground = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isInBackground = false;
		// Replays a result that arrived while the fragment was paused.
		if (isNotificationPending) {
			onImageProcessed(pendingIntent);
		}
	}
}
