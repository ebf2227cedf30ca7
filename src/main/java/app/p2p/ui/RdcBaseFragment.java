/*
 * Keeps the captured front (type 1001) and back (type 1002) check images in static fields shared
 * by every fragment of the deposit flow, so they outlive any single fragment and must be cleared
 * explicitly. logoutAndRestart, resetCapture and restartGetStarted each wipe bitmaps and bytes
 * together with CheckDepositFragment.resetState. The two dialogs from createDialog lead into the
 * latter two. onActivityResult treats a returning activity as user activity and restarts the
 * session timer, except for the camera's timeout answer.
 */
package app.p2p.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.ui.listeners2.CheckDepositFragment;

public abstract class RdcBaseFragment extends SessionFragment
{
  /**
   * Static, so an image set by one fragment is seen by the next one in the flow until a reset
   * clears it.
   */
  public static Bitmap frontBitmap;
  public static Bitmap backBitmap;
  public static byte[] frontBytes;
  public static byte[] backBytes;
  /**
   * When true, storing a new front bitmap drops the back bitmap, so the back has to be captured
   * again after a front retake.
   */
  public static boolean clearBackOnFront = true;
  public static boolean retakeAllowed = true;

  public static byte[] thumbnailBytes;
  // Extra image data that came with the front capture (the back keeps its own in thumbnailBytes).
  public static byte[] imageBytes;
  public static boolean cameraEnabled = true;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void logoutAndRestart()
  {
    // reset the checking images.
    clearAllImages();
    // Only this path also nulls thumbnailBytes and imageBytes; resetCapture and restartGetStarted
    // leave them set. The static state is cleared before the superclass logout runs.
    clearBytes(1002);
    clearBytes(1001);
    thumbnailBytes = null;
    imageBytes = null;
    CheckDepositFragment.resetState();

    super.logoutAndRestart();
  }

  public void clearAllImages()
  {
    clearBitmap(1002);
    clearBitmap(1001);
  }

  // image types: 1001 = front, 1002 = back
  public void clearBitmap(int imageType)
  {
    // Any type other than 1001 or 1002 is ignored here and in clearBytes and setBitmap, and
    // getBitmap returns null for it.
    if (imageType == 1002)
    {
      if (backBitmap != null)
        backBitmap = null;
    }
    else if (imageType == 1001)
    {
      if (frontBitmap != null)
        frontBitmap = null;
    }
  }
  
  public void clearBytes(int imageType)
  {
    if (imageType == 1002)
    {
      backBytes = null;
    }
    else if (imageType == 1001)
    {
      frontBytes = null;
    }
  }
  /**
   * Takes the user back to the beginning of the capture flow.
   */
  public void resetCapture()
  {
    this.onBeforeDestroy();
    this.onDone();
    
    /**
     * Clear the static capture state and the stored images.
     */
    CheckDepositFragment.resetState();
    // Unlike restartGetStarted, this stays in the current host and starts no activity.
    clearAllImages();
    clearBytes(1002);
    clearBytes(1001);
  }

  public Bitmap getBitmap(int imageType)
  {
    if (imageType == 1002)
      return backBitmap;
    else if (imageType == 1001)
      return frontBitmap;
    else
      return null;
  }

  public void setBitmap(Bitmap bitmap, int imageType)
  {
    if (imageType == 1002)
      backBitmap = bitmap;
    else if (imageType == 1001)
    {
      frontBitmap = bitmap;

      // Example: with a back already captured, setBitmap(newFront, 1001) leaves backBitmap null
      // while backBytes keeps its old value, since only the bitmap is cleared here.
      if (clearBackOnFront)
        backBitmap = null;
    }
  }

  /********************************
   * Restarts the get started activity for the rdc customer
   *******************************/
  public void restartGetStarted()
  {
    this.onBeforeDestroy();
    this.onDone();
    // reset the checking images.
    CheckDepositFragment.resetState();
    clearAllImages();

    clearBytes(1002);
    clearBytes(1001);
    
    // The extra KEY_USER_REGISTERED is false. FLAG_ACTIVITY_CLEAR_TOP makes Android finish any
    // activities above an existing RDCGetStartedActivity in the task instead of stacking on top of
    // them, and finishHost then closes the current host.
    Intent intent = new Intent(this.getHostContext(), RDCGetStartedActivity.class);
    intent.putExtra("KEY_USER_REGISTERED", false);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finishHost();
  }

  /*********************************
   * Creates the out-of-memory (200) and cancel-deposit (207) dialogs.
   *******************************/
  @Override
  public Dialog createDialog(int id)
  {
    Dialog dialog = null;
    AlertDialog.Builder builder = null;
    switch (id)
    {
      case 200:
      {
        // The out-of-memory dialog can be cancelled, and its OK button discards every captured
        // image through restartGetStarted.
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppUtils.getResourceString(R.string.AlertTitle_Error)).setIcon(R.drawable.icon_dialog_alert_holo_light).setCancelable(true)
            .setMessage(R.string.out_of_memory)
            .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            restartGetStarted();
          }
        });
        dialog = builder.create();
        break;
      }
      case 207:
      {
        builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the user must choose: Yes discards the capture through resetCapture,
        // while No only calls onDone and keeps the images.
        builder.setMessage(AppUtils.getResourceString(R.string.RDC_cancel_text)).setTitle(AppUtils.getResourceString(R.string.AlertTitle_Confirmation))
            .setCancelable(false).setPositiveButton(R.string.AlertButton_Yes, new DialogInterface.OnClickListener()
            {
              public void onClick(final DialogInterface dialog, final int id)
              {
                resetCapture();
              }
            }).setNegativeButton(R.string.AlertButton_No, new DialogInterface.OnClickListener()
            {
              public void onClick(final DialogInterface dialog, final int id)
              {
                onDone();
              }
            });
        dialog = builder.create();

        break;
      }

      default:
      {
        // Any other id falls through to the SessionFragment dialogs.
        dialog = super.createDialog(id);
      }
    }
    return dialog;
  }

  /*****************************
   * Restarts the session timer unless the camera screen reports a session timeout
   *************************************/
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // The camera screen answers 10004 when the session timed out there, so the timeout is run
    // here; every other result counts as user activity and restarts the session timer.
    if (resultCode == 10004 && requestCode == 10003)
    {
      hasPendingDialog();
    }
    else
    {
      // Together these three calls count the returning activity as a user touch, with
      // lastTouchTime set to the current clock time.
      SessionTimeoutManager.getInstance().restartTimer();
      SessionTimeoutManager.getInstance().resetElapsed();
      SessionTimeoutManager.getInstance().lastTouchTime = System.currentTimeMillis();
    }
    // The superclass result handling runs in both branches, after the timer work.
    super.onActivityResult(requestCode, resultCode, intent);
  }
}
