/*
 * Runs a check-capture camera screen inside its host activity. onCreate sets window flags and the
 * static isVertify flag. onActivityCreated reads intent extras, binds views, restores the flash
 * and camera-mode preferences, and starts PreviewSetupTask, which waits for ScanSession to report
 * preview bounds before adding the overlay and maybe opening the tutorial. The flash button and
 * mode switch write their choices back to preferences. processCapturedImage sends the captured
 * bytes either to VertifiImageProcessingActivity through the static pendingImageData, or
 * recompressed to ReviewSnapActivity, and then finishes the host.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.VertifiImageProcessingActivity;
import com.banking.bankinglibrary.components.CameraPreview;
import com.banking.bankinglibrary.components.CameraViewOverlay;

import app.ui.widget.AutoFocusTask;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.scan.state.ScanSession;
import app.scan.state.ScanState;
import app.p2p.ui.RdcBaseFragment;
import app.p2p.ui.SessionFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends RdcBaseFragment implements CameraPreview.PreviewListener, CameraViewOverlay.TakePictureListener {
   /**
    * Static, so every instance shares it; it is re-read from the KEY_IS_VERTIFY extra (default
    * true) in onCreate, handleNewIntent and processCapturedImage.
    */
   public static boolean isVertify;
   /**
    * Raw capture bytes for the Vertifi path, kept in a static field so processCapturedImage does
    * not have to put them into the intent.
    */
   public static byte[] pendingImageData;
   /**
    * Side code from KEY_CHECK_SIDE (default 1001); 1002 selects the back-of-check title, hint,
    * endorsement text and rect forwarding, and 1001 the front-side tutorial.
    */
   public int checkSide;
   public CameraPreview cameraPreview;
   public CameraViewOverlay cameraOverlay;
   public final SessionTimeoutManager sessionTimer;
   public SwitchCompat cameraModeSwitch;
   public TextView checkSideHeader;
   public View checkBackHint;
   public ImageButton flashButton;
   /**
    * 0 = off, 1 = auto, 2 = on, as set by applyFlashMode and read by onResume and the flash
    * toggle.
    */
   public int flashMode;
   public ImageButton infoButton;
   public ImageView ghostImage;
   public TextView checkBackDepositText;
   public View topToolbar;
   /**
    * Gates the back key in handleKeyEvent; constructor, onResume and handleNewIntent all set it to
    * true.
    */
   public boolean backAllowed;
   /**
    * Set in onPause so that onResume restarts the preview only after a real pause.
    */
   public boolean isPaused;
   public String endorsementMessage;
   public boolean fromReview;
   public final View.OnClickListener flashToggleListener;
   public final View.OnClickListener infoClickListener;
   public final CompoundButton.OnCheckedChangeListener cameraModeListener;

   public CameraFragment() {
      this.sessionTimer = SessionTimeoutManager.getInstance();
      this.flashMode = 0;
      this.backAllowed = true;
      this.isPaused = false;
      this.flashToggleListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // From the current mode the order is: off (0) tries auto, on, off; auto (1) tries on,
            // off, auto; on (2) tries off, auto, on. The first mode the preview accepts is
            // applied. For example, at auto on a camera without "on", the order falls through to
            // "off".
            String[] modes = null;
            int[] icons = null;
            // Try the modes in cycling order, starting with the one after the current mode
            switch(CameraFragment.this.flashMode) {
            case 0:
               modes = new String[]{"auto", "on", "off"};
               icons = new int[]{R.drawable.icon_flash_automatic, R.drawable.icon_flash_on, R.drawable.icon_flash_off};
               break;
            case 1:
               modes = new String[]{"on", "off", "auto"};
               icons = new int[]{R.drawable.icon_flash_on, R.drawable.icon_flash_off, R.drawable.icon_flash_automatic};
               break;
            case 2:
               modes = new String[]{"off", "auto", "on"};
               icons = new int[]{R.drawable.icon_flash_off, R.drawable.icon_flash_automatic, R.drawable.icon_flash_on};
               break;
            default:
               return;
            }

            for(int i = 0; i < modes.length; ++i) {
               String mode = modes[i];
               if (CameraFragment.this.cameraPreview.applyFlashMode(mode)) {
                  CameraFragment.this.applyFlashMode(mode, icons[i]);
                  break;
               }
            }

         }
      };
      this.infoClickListener = new CameraModeClickListener(this);
      this.cameraModeListener = new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // A checked switch means mode 0 and an unchecked one mode 1; the preference
            // "rdc_camera_mode" keeps this choice for the next launch, and mode 1 enables the
            // ghost image and the automatic tutorial.
            int mode = isChecked ? 0 : 1;
            PreferenceUtils.putInt("rdc_camera_mode", mode);
            if (CameraFragment.this.cameraOverlay != null) {
               CameraFragment.this.cameraOverlay.setCameraMode(mode);
            }

         }
      };
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Both flags are set before super.onCreate.
      this.getHostWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      this.getHostWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      super.onCreate(savedInstanceState);
      // Pushed into CameraPreview's static setting so the preview follows the same path that
      // processCapturedImage later takes.
      isVertify = this.getHostIntent().getBooleanExtra("KEY_IS_VERTIFY", true);
      CameraPreview.setIsVertify(isVertify);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LayoutInflater layoutInflater = this.getLayoutInflaterWithFactory(inflater);
      this.rootView = layoutInflater.inflate(R.layout.camera_view, null);
      return this.rootView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Intent intent = this.getHostIntent();
      this.fromReview = intent.getBooleanExtra("KEY_FROM_REVIEW", false);
      this.endorsementMessage = intent.getStringExtra("KEY_ENDORSEMENT_MESSAGE");
      this.checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
      // Carries elapsed session time over from the launching screen; without the extra, elapsedMs
      // keeps its current value.
      if (intent.hasExtra("KEY_TIMER_TIME_LAPSED")) {
         this.sessionTimer.elapsedMs = intent.getLongExtra("KEY_TIMER_TIME_LAPSED", 0L);
      }

      SessionFragment.setSessionActive(true);
      // Resets the touch timestamp so the session timeout counts from the moment this screen
      // opens.
      this.sessionTimer.lastTouchTime = System.currentTimeMillis();
      this.flashMode = PreferenceUtils.getInt("RDC_flash_mode");
      boolean hasFlash = false;
      final Context context = this.getActivity();
      this.topToolbar = this.findViewSafe(R.id.rdc_top_toolbar);
      this.flashButton = (ImageButton)this.findViewSafe(R.id.flash_button);
      this.infoButton = (ImageButton)this.findViewSafe(R.id.rdc_info_button);
      this.checkSideHeader = (TextView)this.findViewSafe(R.id.rdc_check_side_header);
      this.checkBackHint = this.findViewSafe(R.id.check_back_hint);
      this.checkBackDepositText = (TextView)this.findViewSafe(R.id.check_back_deposit_text);
      this.ghostImage = (ImageView)this.findViewSafe(R.id.camera_ghost_image);
      // Any side other than 1002 gets the front title.
      String toolbarText = AppUtils.getString(checkSide == 1002 ? R.string.capture_title_back_check : R.string.capture_title_front_check);
      this.checkSideHeader.setText(toolbarText);
      this.checkSideHeader.setContentDescription(toolbarText);
      this.cameraModeSwitch = (SwitchCompat)this.findViewSafe(R.id.rdc_camera_mode);
      int mode = PreferenceUtils.getInt("rdc_camera_mode");
      // The listener is attached after setChecked, so restoring the saved state does not fire it
      // and rewrite the preference.
      this.cameraModeSwitch.setChecked(mode == 0);
      this.cameraModeSwitch.setOnCheckedChangeListener(this.cameraModeListener);
      this.updateGhostImage(this.checkSide, mode);
      this.updateBackCheckHint(this.checkSide);

      // If the preview cannot be found, an error is shown and the rest of setup is skipped: no
      // listeners are attached and PreviewSetupTask never runs.
      try {
         this.cameraPreview = (CameraPreview)this.findViewSafe(R.id.camera_preview);
      } catch (Exception e) {
         this.showErrorMessage(AppUtils.getString(R.string.unabletoloadcam), R.string.AlertTitle_Error);
         return;
      }

      Camera camera = this.cameraPreview.camera;
      if (camera != null) {
         // Flash modes are read from the camera once and cached on the preview
         if (this.cameraPreview.flashModes == null) {
            this.cameraPreview.flashModes = camera.getParameters().getSupportedFlashModes();
         }

         List<String> supportedFlash = this.cameraPreview.flashModes;
         // Flash counts as present only if the list is non-null, non-empty and not just ["off"];
         // for example, ["off"] hides the button and ["off","torch"] keeps it.
         if (supportedFlash != null && !supportedFlash.isEmpty() && (supportedFlash.size() != 1 || !supportedFlash.get(0).equals("off"))) {
            hasFlash = true;
         }
      }

      if (!hasFlash) {
         // INVISIBLE (4) hides the button but keeps its space in the toolbar layout.
         this.flashButton.setVisibility(4);
      }

      this.cameraPreview.setOnPreviewListener(this);
      this.flashButton.setOnClickListener(this.flashToggleListener);
      this.infoButton.setOnClickListener(this.infoClickListener);
      (new PreviewSetupTask(context)).execute(new Void[0]);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Paired with register in onResume, so the fragment is registered only while it is in the
      // foreground.
      AppUtils.getInstance().unregister(this);
      if (this.cameraPreview != null) {
         this.cameraPreview.stopPreview();
      }

      this.isPaused = true;
   }

   @Override
   public void onResume() {
      super.onResume();
      AppUtils.getInstance().register(this);
      this.backAllowed = true;
      if (this.isPaused) {
         this.cameraPreview.startPreview(true);
      }

      String name = "off";
      int resourceId = R.drawable.icon_flash_off;
      // Maps the stored mode to its flash name and icon; an unknown value falls back to "off".
      switch(this.flashMode) {
      case 0:
         name = "off";
         resourceId = R.drawable.icon_flash_off;
         break;
      case 1:
         name = "auto";
         resourceId = R.drawable.icon_flash_automatic;
         break;
      case 2:
         name = "on";
         resourceId = R.drawable.icon_flash_on;
      }

      // The icon and preference change only when the preview accepts the mode, and applyFlashMode
      // then re-saves the same value.
      if (this.cameraPreview.applyFlashMode(name)) {
         this.applyFlashMode(name, resourceId);
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("KeyIsPaused", this.isPaused);
   }

   @Override
   public void handleNewIntent(Intent newIntent) {
      this.backAllowed = true;
      isVertify = newIntent.getBooleanExtra("KEY_IS_VERTIFY", true);
   }

   @Override
   public boolean handleKeyEvent(int requestCode, KeyEvent event) {
      // Value 27 is consumed with no action.
      if (requestCode == 27) {
         return true;
      } else {
         // The back key (4) is always consumed; the host finishes only while backAllowed is true.
         if (event.getKeyCode() == 4) {
            if (this.backAllowed) {
               this.finishHost();
            }

            return true;
         } else {
            return super.handleKeyEvent(requestCode, event);
         }
      }
   }

   public void processCapturedImage(byte[] dataVertifi) {
      // Clears any bitmap held for this side before new data is routed.
      this.clearBitmap(this.checkSide);
      Intent intent = this.getHostIntent();
      Intent picIntent;
      // The assignment re-reads the extra and updates the static isVertify in the same step.
      if (isVertify = intent.getBooleanExtra("KEY_IS_VERTIFY", true)) {
         pendingImageData = dataVertifi;
         AppUtils.logMessage("Length", " Length" + dataVertifi.length);
         picIntent = new Intent(this.appContext, VertifiImageProcessingActivity.class);
         picIntent.putExtra("KEY_CHECK_SIDE", this.checkSide);
         picIntent.putExtra("KEY_ENDORSEMENT_MESSAGE", this.endorsementMessage);
         if (this.checkSide == 1002) {
            // Only the back side forwards the KEY_RECT_CHECK rectangle from the incoming intent.
            picIntent.putExtra("KEY_RECT_CHECK", intent.getIntArrayExtra("KEY_RECT_CHECK"));
         }
      } else {
         picIntent = new Intent(this.appContext, ReviewSnapActivity.class);

         try {
            // Decodes the JPEG/PNG bytes to a Bitmap; dataVertifi is set to null right after
            // decoding, so if a later step fails it holds no bytes.
            System.gc();
            Bitmap bitmap = BitmapFactory.decodeByteArray(dataVertifi, 0, dataVertifi.length);
            dataVertifi = null;
            if (this.checkSide == 1002) {
               bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);
            }

            // The extra is a fraction as text; for example, "0.85" gives (int)(0.85f*100) = 85.
            int compressionQuality = (int)(Float.parseFloat(intent.getStringExtra("KEY_ENSENTA_COMPRESSION_QUALITY")) * 100.0F);
            String imageFormat = intent.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality for it; any other format
            // string uses JPEG.
            if (imageFormat.equalsIgnoreCase("PNG")) {
               bitmap.compress(Bitmap.CompressFormat.PNG, compressionQuality, stream);
            } else {
               bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, stream);
            }

            dataVertifi = stream.toByteArray();
            stream.close();
            bitmap.recycle();
         } catch (OutOfMemoryError error) {
            AppUtils.logMessage("OutOfMemoryError", "OutOfMemoryError");
            picIntent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
         } catch (IOException e) {
            AppUtils.logMessage("IOException", "IOException");
         }

         picIntent.putExtra("KEY_CHECK_SIDE", this.checkSide);
         picIntent.putExtra("KEY_IMAGE_PROCESSED", false);
         picIntent.putExtra("KEY_IMAGE_DATA", dataVertifi);
         picIntent.setAction("KEY_PROCESS_IMAGE");
      }

      this.startActivity(picIntent);
      // Finishing after the launch removes the camera screen from the back stack.
      this.finishHost();
   }

   public void focusOnTouch(MotionEvent event) {
      int width = this.cameraPreview.getWidth();
      int height = this.cameraPreview.getHeight();
      Point tapCoords = null;
      if (event != null) {
         tapCoords = new Point((int)event.getX(), (int)event.getY());
      } else {
         // Without a touch event, focus aims at 80% of the width and half the height, e.g. (800,
         // 500) on a 1000×1000 preview.
         tapCoords = new Point((int)((double)width * 0.8D), height / 2);
      }

      int tx = tapCoords.x;
      int ty = tapCoords.y;
      // Map view coordinates to the camera's -1000..1000 focus area space
      int left = this.clamp(Float.valueOf((float)tx / (float)width * 2000.0F - 1000.0F).intValue(), -1000, 800);
      int top = this.clamp(Float.valueOf((float)ty / (float)height * 2000.0F - 1000.0F).intValue(), -1000, 800);
      // The clamps cap left and top at 800 so the 200-wide rect ends at most at 1000; for example,
      // a tap at x=950 of 1000 maps to 900, is clamped to 800 and gives 800..1000.
      Rect touchRect = new Rect(left, top, left + 200, top + 200);
      CameraPreview preview = this.cameraPreview;

      try {
         // Taps during a pending autofocus or capture are ignored, so focus requests do not stack.
         if (!preview.autoFocusPending && !preview.takingPicture) {
            preview.focusRetries = 0;
            ArrayList<Camera.Area> focusAreas = new ArrayList<>();
            // 1000 is the highest weight a Camera.Area allows.
            focusAreas.add(new Camera.Area(touchRect, 1000));
            Camera.Parameters parameters = preview.camera.getParameters();
            if (preview.continuousFocusSupported) {
               // Leave continuous focus and switch to a touch-driven focus mode
               preview.camera.cancelAutoFocus();
               List<String> supportedFocusModes = parameters.getSupportedFocusModes();
               // With no list of focus modes, the parameters are left unchanged and
               // continuousFocusSupported stays true, but an autofocus is still scheduled.
               if (supportedFocusModes != null) {
                  if (supportedFocusModes.contains("auto")) {
                     parameters.setFocusMode("auto");
                  } else if (supportedFocusModes.contains("macro")) {
                     parameters.setFocusMode("macro");
                  }

                  if (parameters.getMaxNumFocusAreas() > 0) {
                     parameters.setFocusAreas(focusAreas);
                  }

                  preview.camera.setParameters(parameters);
                  // Clearing the flag sends later taps to the branch below, which keeps the focus
                  // mode already set.
                  preview.continuousFocusSupported = false;
               }

               preview.autoFocusPending = true;
               // The new Handler is bound to the calling thread's Looper, and the task runs 1000
               // ms later.
               new Handler().postDelayed(new AutoFocusTask(preview, 1000L), 1000L);
            } else {
               if (parameters.getMaxNumFocusAreas() > 0) {
                  parameters.setFocusAreas(focusAreas);
                  preview.camera.setParameters(parameters);
               }

               // Adjustable focus modes get an autofocus task after 100 ms.
               if (!parameters.getFocusMode().equals("fixed") && !parameters.getFocusMode().equals("infinity")) {
                  preview.autoFocusPending = true;
                  new Handler().postDelayed(new AutoFocusTask(preview, 100L), 100L);
               } else {
                  // Cameras without adjustable focus take the picture right away
                  preview.takingPicture = true;
                  preview.camera.takePicture(null, null, preview.pictureCallback);
               }
            }
         }
      } catch (Exception e) {
         AppUtils.logMessage("CameraPreview", String.format("Failed to take picture: %s", e.getMessage()));
      }
   }

   /**
    * The max bound is checked first and the min bound last, so if min > max the result is min.
    */
   private int clamp(int x, int min, int max) {
      if (x > max) {
         x = max;
      }

      if (x < min) {
         x = min;
      }

      return x;
   }

   /**
    * VISIBLE (0) for the back side; GONE (8) for every other side, which frees the hint's space.
    */
   public final void updateBackCheckHint(int checkSide) {
      if (checkSide == 1002) {
         String depositText = this.getDepositHeaderText();
         this.checkBackHint.setVisibility(0);
         this.checkBackDepositText.setText(depositText);
      } else {
         this.checkBackHint.setVisibility(8);
      }

   }

   /**
    * Returns the endorsement message from the intent. If it is null or empty, the library's header
    * text is wrapped in the "mobile deposit only" format string. The back hint and the
    * back-of-check tutorial both use this text.
    */
   public final String getDepositHeaderText() {
      String msg = this.endorsementMessage;
      if (TextUtils.isEmpty(msg)) {
         String DepositHeaderText_Placholder = AppUtils.getString(R.string.IFF_Header_Text);
         msg = AppUtils.getFormattedString(R.string.print_mobile_deposit_only, DepositHeaderText_Placholder);
      }

      return msg;
   }

   /**
    * A null or empty mode changes nothing.
    */
   public final void applyFlashMode(String mode, int resourceId) {
      if (!TextUtils.isEmpty(mode)) {
         this.flashButton.setImageDrawable(this.appContext.getDrawable(resourceId));
         String desc = "";
         if ("off".equals(mode)) {
            desc = AppUtils.getString(R.string.rdc_flash_mode_off);
         } else if ("on".equals(mode)) {
            desc = AppUtils.getString(R.string.rdc_flash_mode_on);
         } else if ("auto".equals(mode)) {
            desc = AppUtils.getString(R.string.rdc_flash_mode_auto);
         }

         this.flashButton.setContentDescription(desc);
         // "off" maps to 0 and "auto" to 1; any other non-empty name maps to 2.
         this.flashMode = mode.equals("off") ? 0 : (mode.equals("auto") ? 1 : 2);
         PreferenceUtils.putInt("RDC_flash_mode", this.flashMode);
      }

   }

   /**
    * The ghost outline appears only in mode 1; any side other than 1001 gets the back outline.
    */
   public final void updateGhostImage(int checkSide, int mode) {
      if (mode == 1) {
         if (checkSide == 1001) {
            this.ghostImage.setImageDrawable(this.getResources().getDrawable(R.drawable.vertifi_ghost_check_front, null));
         } else {
            this.ghostImage.setImageDrawable(this.getResources().getDrawable(R.drawable.vertifi_ghost_check_back, null));
         }

         this.ghostImage.setVisibility(0);
      } else {
         this.ghostImage.setVisibility(8);
      }

   }

   /**
    * Hides the ghost in mode 1 only; in mode 0 it is already hidden by updateGhostImage.
    */
   public final void updateGhostVisibility(int mode) {
      if (mode == 1) {
         this.ghostImage.setVisibility(8);
      }

   }

   @Override
   public boolean hasPendingDialog() {
      // Result 10004 is set for the caller before the host finishes. When the screen was opened
      // from review, ReviewSnapActivity is relaunched with the session-timeout flag. Returning
      // true reports the event as handled.
      this.getActivity().setResult(10004);
      if (this.fromReview) {
         Intent intent = new Intent(this.getHostContext(), ReviewSnapActivity.class);
         intent.putExtra("KEY_CHECK_SIDE", this.checkSide);
         intent.putExtra("KEY_IMAGE_PROCESSED", false);
         intent.putExtra("KEY_FROM_REVIEW", true);
         intent.putExtra("KEY_RESULT_SESSIONTIMEOUT", true);
         this.startActivity(intent);
      }

      this.finishHost();
      return true;
   }

   /**
    * Delays overlay setup until ScanSession has bounds, then stacks the overlay over the preview
    * and decides whether to open the tutorial automatically.
    */
   public class PreviewSetupTask extends AsyncTask<Void, Void, Void> {
      public Context context;

      public PreviewSetupTask(Context context) {
         this.context = context;
      }

      @Override
      public Void doInBackground(Void... params) {
         // Wait until the preview has chosen its size (boundsRect)
         ScanState state = ScanSession.getInstance(1);

         // Polls every 100 ms while boundsRect is null; exceptions from sleep are printed and
         // polling goes on.
         while(state.boundsRect == null) {
            try {
               Thread.sleep(100L);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         return null;
      }

      @Override
      public void onPostExecute(Void result) {
         boolean showHelpTutorial = false;
         // Reads the mode from the switch when the task finishes, so a toggle during the wait is
         // honoured.
         int mode = CameraFragment.this.cameraModeSwitch.isChecked() ? 0 : 1;
         // The overlay is created once and reuses the preview's layout params, so it covers the
         // same area.
         if (CameraFragment.this.cameraOverlay == null) {
            CameraFragment.this.cameraOverlay = new CameraViewOverlay(this.context);
            CameraFragment.this.cameraOverlay.setLayoutParams(CameraFragment.this.cameraPreview.getLayoutParams());
            CameraFragment.this.cameraOverlay.setActionTextVisibility(CameraFragment.this.checkSide == 1001 || CameraFragment.this.checkSide == 1002);
         }

         CameraFragment.this.cameraOverlay.setOnTakePictureListener(CameraFragment.this);
         CameraFragment.this.cameraOverlay.setCameraMode(mode);
         ((RelativeLayout)CameraFragment.this.rootView).addView(CameraFragment.this.cameraOverlay);
         // The toolbar and info button are raised above the newly added overlay so they stay
         // visible and tappable.
         CameraFragment.this.topToolbar.bringToFront();
         CameraFragment.this.infoButton.bringToFront();
         // The help tutorial is shown automatically in mode 1 until it has been seen for that side
         if (CameraFragment.this.checkSide == 1001) {
            String guid = PreferenceUtils.getHashedUsername();
            SharedPreferences userPref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(guid), 0);
            // Shows the tutorial when the preference is missing (first use) or still true; it is
            // written false below once shown, so it appears once per user and side.
            if (mode == 1 && (!userPref.contains("KEY_VERTIFI_MANUAL_FRONT_CHECK") || userPref.getBoolean("KEY_VERTIFI_MANUAL_FRONT_CHECK", false))) {
               showHelpTutorial = true;
            }
         } else {
            String guid = PreferenceUtils.getHashedUsername();
            SharedPreferences userPref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(guid), 0);
            if (mode == 1 && (!userPref.contains("KEY_VERTIFI_MANUAL_BACK_CHECK") || userPref.getBoolean("KEY_VERTIFI_MANUAL_BACK_CHECK", false))) {
               showHelpTutorial = true;
            }
         }

         if (showHelpTutorial) {
            // performClick goes through infoClickListener, which opens the tutorial dialog for
            // this side.
            CameraFragment.this.infoButton.performClick();
            int checkSide = CameraFragment.this.checkSide;
            if (mode == 1) {
               String guid = PreferenceUtils.getHashedUsername();
               SharedPreferences userPref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(guid), 0);
               // Only sides 1001 and 1002 record that the tutorial was seen.
               if (checkSide == 1001) {
                  userPref.edit().putBoolean("KEY_VERTIFI_MANUAL_FRONT_CHECK", false).apply();
               } else if (checkSide == 1002) {
                  userPref.edit().putBoolean("KEY_VERTIFI_MANUAL_BACK_CHECK", false).apply();
               }
            }
         }

      }
   }
}
