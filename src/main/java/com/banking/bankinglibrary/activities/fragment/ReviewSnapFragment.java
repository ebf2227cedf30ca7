/*
 * Shows a captured check image (front or back side) for review and routes the user to deposit it
 * or retake it. Before anything is displayed, onActivityCreated reads the host intent. A fresh
 * capture is decoded, may be scaled down, and its bytes are stored. An already-processed image is
 * reloaded along with its saved error state. ResultHandler then posts the decoded bitmap and turns
 * raw error names into one CaptureError, which handleError reports at once or defers until
 * onResume. The error fields are static, so they outlive this instance until onBeforeDestroy
 * clears them, and the button handlers pass them on in the outgoing intents.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CaptureError;
import app.banking.helpers2.MiSnapUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.scan.state.ScanSession;
import app.session.AppSession;
import app.p2p.ui.RdcBaseFragment;
import app.sso.BankingUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Check sides are coded as 1001 for front and 1002 for back, in checkSide, intent extras and
 * handler message codes alike.
 */
public class ReviewSnapFragment extends RdcBaseFragment {

	/**
	 * The image currently shown, either decoded from the intent or fetched through getBitmap.
	 */
	public Bitmap bitmap;

	public Activity hostActivity2;

	/**
	 * The error fields below are static, so a recreated fragment still sees the previous
	 * instance's error state until onBeforeDestroy or a fresh capture resets it.
	 */
	public static String softErrors;

	public static String serverErrors;

	/**
	 * Holds the single error chosen by ResultHandler, or the one restored from the intent; its
	 * message fills both dialog 104 and the warning text.
	 */
	public static CaptureError vertifyErrors;

	/**
	 * Set to true only when ResultHandler found process errors, and forwarded to the deposit
	 * screen when the user keeps the image.
	 */
	public static boolean checkError;

	/**
	 * Raw error names from the intent; ResultHandler maps them to CaptureError constants.
	 */
	public String processErrors[];

	/**
	 * -1 means nothing is pending; 1001 means an error arrived while paused and onResume must
	 * replay errorCode.
	 */
	public int pendingRetakeCode = -1;

	/**
	 * The last code passed to handleError, kept so a deferred error can be replayed with the same
	 * value.
	 */
	public int errorCode = -1;

	/**
	 * False for a fresh capture that still needs decoding; true when the image was already
	 * accepted and is being shown again.
	 */
	public boolean imageProcessed;

	/**
	 * Set in onPause and cleared in onResume; handleError reads it to decide whether to defer.
	 */
	public boolean paused;

	/**
	 * Posting to this handler lets the decode and error reporting finish after onActivityCreated
	 * has built the views.
	 */
	public final ResultHandler resultHandler = new ResultHandler();

	/**
	 * These fields start as the default button pair; showServerErrors repoints them to the
	 * alternate pair.
	 */
	public Button useButton;
	public Button retakeButton;
	public ImageView reviewImage;
	public View reviewLayout;
	public int checkSide;

	/**
	 * Releases the stored images and resets the shared static errors, so the next review screen
	 * starts without stale messages.
	 */
	@Override 
	public void onBeforeDestroy() {
		clearAllImages();
		softErrors = null;
		vertifyErrors = null;
		serverErrors = null;

		// Guarded because bitmap stays null when no image was decoded or fetched.
		if(bitmap != null) {
			bitmap.recycle();
		}
	} 

	/**
	 * Binds the review layout's views and sets texts by side and orientation; it is called again
	 * after every re-inflation in onConfigurationChanged.
	 */
	private void initViews() {
		try {
			reviewImage = (ImageView) findViewSafe(R.id.Img_reviewImage);
			// Reuses an image already stored for this side, if there is one; on a fresh capture,
			// onActivityCreated clears it right after this call.
			Bitmap reviewBitmap = getBitmap(checkSide);
			if(reviewBitmap != null) {
				bitmap = reviewBitmap;
				reviewImage.setImageBitmap(bitmap);
			}	
		   	
		   	retakeButton = (Button) findViewSafe(R.id.Btn_retake);
		   	retakeButton.setOnClickListener(this);
		   	
		   	useButton = (Button) findViewSafe(R.id.Btn_use);
		   	// A previously processed image gets a "keep this picture" label instead of the layout
		   	// default.
		   	if(imageProcessed) {
		   		useButton.setText(getResources().getString(R.string.Btn_keepThisPicture));
		   	}
		   	useButton.setOnClickListener(this);
		   	
		   	TextView reviewHeader = (TextView) findViewSafe(R.id.Txt_reviewHeader);	
		   	TextView reviewText = (TextView) findViewSafe(R.id.Txt_reviewText);
		   	
		   	// In landscape the body text is hidden and the instruction moves into the centred
		   	// header; in portrait the header shows the side title and the body shows the
		   	// instruction.
		   	switch (checkSide) {
		   	case 1001:
		   		SessionTracker.trackPageView(AnalyticsPage.RDC_FRONT_PREVIEW);
		   		if(AppUtils.isLandscape()) {
		   			reviewText.setVisibility(View.GONE);
		   			reviewHeader.setText(AppUtils.getResourceString(R.string.Txt_ReviewScreenFront));
		   			reviewHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		   		} else {
		   			reviewHeader.setText(AppUtils.getResourceString(R.string.capture_title_front_check));
		   			reviewText.setText(AppUtils.getResourceString(R.string.Txt_ReviewScreenFront));
		   		}
			   	break;
			case 1002:
				SessionTracker.trackPageView(AnalyticsPage.RDC_BACK_PREVIEW);
				// The back side relabels both buttons for the endorsement step; showSoftErrors or
				// showServerErrors may relabel them again later.
				retakeButton.setText(R.string.btn_noRetake);
				useButton.setText(R.string.btn_signature);
				if(AppUtils.isLandscape()) {
					reviewText.setVisibility(View.GONE);
					reviewHeader.setText(AppUtils.getResourceString(R.string.RDC_endorsement));
					reviewHeader.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					reviewHeader.setText(AppUtils.getResourceString(R.string.capture_title_back_check));
			   		reviewText.setText(AppUtils.getResourceString(R.string.RDC_endorsement));
				}
			   	break;
		   	}
		}catch(OutOfMemoryError e) {
			// Running out of memory while loading the image is reported through the same path as
			// error 200.
			handleError(200);
		}
	}

	/**
	 * Handles the message codes posted from onActivityCreated: the check side after a successful
	 * decode, an image-process error code, or 1003 when there was no image data.
	 */
	public class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses dialog 102 first, whatever message code arrives.
			removeDialogById(102);
			
			switch (msg.what) {
			// The bitmap is checked again because it may have been recycled between posting and
			// handling.
			case 1001:
				if(bitmap != null && !bitmap.isRecycled()) {
					reviewImage.setImageBitmap(bitmap);
					// For the front side, records the full image bounds as the crop rectangle; a
					// back-side retake later reads this rectangle in onClick.
					ScanSession.getInstance(1).cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
					setBitmap(bitmap, msg.what);
				}
				break;
			case 1002:
				if(bitmap != null && !bitmap.isRecycled()) {
					reviewImage.setImageBitmap(bitmap);
					setBitmap(bitmap, msg.what);
				}	
				break;
			// Code 100 is also the default used when the process-error extra has no int value; it
			// maps to error 200.
			case 100:
				handleError(200);
				break;
			}

            // This block runs for every message code, 1003 included, because 1003 has no case of
            // its own and its error names come from processErrors.
            if (processErrors != null && processErrors.length > 0) {
                int checkSide = ReviewSnapFragment.this.checkSide;
                int finalI = -1;
                // Only the first "MICRLocate" entry is found; on the back side it is renamed, so
                // {"MICRLocate","Skew"} becomes {"BackMICRLocate","Skew"}.
                for (int i = 0; i < processErrors.length; i++) {
                    if (!TextUtils.isEmpty(processErrors[i])
                        && processErrors[i].equals("MICRLocate")) {
                        finalI = i;
                        break;
                    }
                }

                if (finalI != -1 && checkSide == 1002) {
                    processErrors[finalI] = "BackMICRLocate";
                }

                List<CaptureError> captureErrorList = new ArrayList<CaptureError>();
                // Names that match no CaptureError constant, and null entries that fail on trim,
                // are both mapped to General instead of aborting.
                for (int i = 0; i < processErrors.length; i++) {

                    try {
                        captureErrorList.add((CaptureError.valueOf(processErrors[i].trim())));
                    } catch (Exception e) {
                        captureErrorList.add((CaptureError.valueOf("General")));
                    }
                }

                // The first error after sorting is the one shown to the user
                Collections.sort(captureErrorList);
                // Enum sorting follows declaration order, so the earliest-declared constant among
                // the errors wins.
                vertifyErrors = captureErrorList.get(0);

                // checkError is set after handleError returns, so it cannot affect whatever
                // handleError starts.
                handleError(104);
                checkError = true;
            } else {
                checkError = false;
                vertifyErrors = null;
            }
		}
	}

	/**
	 * Runs in this order: timeout check, layout inflation, storing extra image bytes, view setup,
	 * then one of two paths depending on imageProcessed.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// After a session timeout, only the pending dialog is handled; no views are built, and
		// capture settings are not persisted.
		if (getHostIntent().hasExtra("KEY_RESULT_SESSIONTIMEOUT")) {
			hasPendingDialog();
			return;
		}

		// Defaults to the front side (1001) when the extra is missing.
		checkSide = getHostIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
		imageProcessed = getHostIntent().getBooleanExtra("KEY_IMAGE_PROCESSED", false);

		reviewLayout = LayoutInflater.from(getHostContext()).inflate(R.layout.review_check_layout, null);
		((LinearLayout) rootView).addView(reviewLayout);
		
		// Extra image bytes are stored in shared fields on the base fragment: the front side's go
		// to imageBytes, and any other side's go to thumbnailBytes.
		byte[] additionalImageData = getHostIntent().getByteArrayExtra("KEY_ADDITIONAL_IMAGE_DATA");
		if (additionalImageData != null) {
			if (checkSide == 1001)
				RdcBaseFragment.imageBytes = additionalImageData;
			else
				RdcBaseFragment.thumbnailBytes = additionalImageData;
		}
		
		initViews();

		// Fresh capture: any earlier image and error state for this side is discarded before the
		// new data is decoded.
		if (!imageProcessed) {
			reviewImage.setImageBitmap(null);
			// initViews may already have shown a stored image, so the view is blanked and the
			// stored copy removed.
			clearBitmap(checkSide);

			softErrors = null;
			serverErrors = null;
			checkError = false;

			// Bytes for this side are cleared only when an old bitmap was present.
			if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
				clearBytes(checkSide);
			}

			Intent intent = getHostIntent();
			if (intent.hasExtra("KEY_IMAGE_PROCESS_ERROR")) {
				resultHandler.sendEmptyMessage(intent.getIntExtra("KEY_IMAGE_PROCESS_ERROR", 100));
			} else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("KEY_PROCESS_IMAGE")) {
				// Decoding applies only when the intent action is "KEY_PROCESS_IMAGE", compared
				// ignoring case; with other actions nothing is decoded or posted.
				byte[] data = intent.getByteArrayExtra("KEY_IMAGE_DATA");
				if (data != null) {
					
					if (intent.hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {
						processErrors = intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
					}
					
					// Error messages are loaded once, the first time one is found unset.
					if (CaptureError.AboveMaxSize.message == null)
						CaptureError.loadErrorMessages(getHostContext());
				
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;
					options.inInputShareable = true;
					// decodeByteArray returns null for undecodable data, and the size check below
					// would then throw.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					AppUtils.logMessage("byte1", "   "+data.length);
					
					// Scaling and storing frontBytes or backBytes happen only when
					// clearBackOnFront is false; otherwise the raw bytes are neither resized nor
					// stored here.
					if(!RdcBaseFragment.clearBackOnFront){
						AppSession session = AppSession.getInstance();
						RDCRegistrationDataContainer dataContainer = (RDCRegistrationDataContainer)session.dataContainers.get(RDCRegistrationDataContainer.class.getName());
						
						if (dataContainer != null && dataContainer.getImageMaxPixelWidth() != null) {
							try {
								
								// A non-numeric width setting throws NumberFormatException, which
								// is logged, and the image is kept at full size.
								int imageMaxPixelWidth = Integer.valueOf(dataContainer.getImageMaxPixelWidth());
								
								// Scales only when the setting is positive and either side exceeds
								// it; the aspect ratio is kept, using integer division.
								if (imageMaxPixelWidth > 0 && (bitmap.getWidth() > imageMaxPixelWidth || bitmap.getHeight() > imageMaxPixelWidth)) {
									// scale so that the longer side matches the configured maximum
									int newImageWidth = 0;
									int newImageHeight = 0;
									
									int originalWidth = bitmap.getWidth();
									int originalHeight = bitmap.getHeight();
									
									// Landscape example with a limit of 1600: 3200x1400 becomes
									// 1600x700 (1600*1400/3200). Portrait example with a limit of
									// 1200: 1000x2000 becomes 600x1200.
									if (originalWidth > originalHeight) {
										newImageWidth = imageMaxPixelWidth;
										newImageHeight = imageMaxPixelWidth * originalHeight / originalWidth;
									} else {
										newImageWidth = imageMaxPixelWidth * originalWidth / originalHeight;
										newImageHeight = imageMaxPixelWidth;
									}
									
									// Replaces the decoded bitmap with the scaled copy, which is
									// then re-encoded so the stored bytes match what is shown.
									bitmap = Bitmap.createScaledBitmap(bitmap, newImageWidth, newImageHeight, false);
		
									ByteArrayOutputStream output = new ByteArrayOutputStream();
									// PNG when the configured format says so, ignoring case; any
									// other value gives JPEG, both at quality 100.
									if(dataContainer.getImageFormat().equalsIgnoreCase("PNG")) {
										bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
									} else {
										bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
									}
									
									data = output.toByteArray();
									output.close();
								}
								
							} catch (NumberFormatException e) {
								AppUtils.logMessage("ReviewSnapFragment", "Number format exception: " + e.getMessage());
							} catch (IOException e) {
								AppUtils.logMessage("ReviewSnapFragment", "IO exception: " + e.getMessage());
							}
						}
						
						// Stores a copy of the possibly re-encoded bytes under the side being
						// reviewed; any other side code stores nothing.
						switch (checkSide) {
						case 1001:
							frontBytes = data.clone();
							break;
						case 1002:
							backBytes = data.clone();
							break;
						default : 
							break;
						}	
					}
					
					
					// Posts the side code so the handler shows the bitmap and saves it through
					// setBitmap.
					resultHandler.sendEmptyMessage(intent.getIntExtra("KEY_CHECK_SIDE", 1001));
				} else {
					// Without image data, the error names come from the intent, or else a single
					// "General" error is used.
					if (intent.hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {
						processErrors = intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
					} else {
						processErrors = new String[] {"General"};
					}
					
					resultHandler.sendEmptyMessage(1003);					
				}
			}
		} else {
			// Returning from a retake keeps the current static error state; otherwise it is
			// restored from the intent extras.
			if(!getHostIntent().getBooleanExtra("KEY_FROM_REVIEW", false)) {
				checkError = getHostIntent().getBooleanExtra("KEY_CHECK_ERROR", false);
				vertifyErrors = (CaptureError) getHostIntent().getSerializableExtra("KEY_VERTIFY_ERRORS");
				serverErrors = getHostIntent().getStringExtra("KEY_SERVER_ERRORS");
				softErrors = getHostIntent().getStringExtra("KEY_SOFT_ERRORS");
			}

			// Shows the image already stored for this side.
			Bitmap reviewBitmap = getBitmap(checkSide);
			if(reviewBitmap != null) {
				bitmap = reviewBitmap;
				reviewImage.setImageBitmap(bitmap);
			}	

			// Both kinds of error can show; server errors are applied second, so their alternate
			// buttons replace the default pair.
			if(softErrors != null) {
				showSoftErrors();
			}

			if(vertifyErrors != null || serverErrors != null) {
				showServerErrors();
			}
		}
		
		// Persisting settings runs on both paths, but not after a session timeout.
		MiSnapUtils.persistCaptureSettings(getHostIntent());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for createDialog, which builds its AlertDialog against this activity.
		hostActivity2 = getActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The alternate button ids are handled too, because showServerErrors swaps them in.
		if (id == R.id.Btn_use || id == R.id.Btn_use_second) {
			Intent intent = new Intent(getHostContext(), DepositCheckActivity.class); 
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("KEY_CHECK_SIDE", checkSide);
			intent.putExtra("KEY_CHECK_ERROR", checkError);
			// Sends the inverse of imageProcessed, so a fresh capture reaches the deposit screen
			// marked as processed.
			intent.putExtra("KEY_IMAGE_PROCESSED", !imageProcessed);
			intent.putExtra("KEY_VERTIFY_ERRORS", vertifyErrors);
			startActivity(intent);
			finishHost();	
		} else if (id == R.id.Btn_retake || id == R.id.Btn_retake_prime) {
			RDCConfiguration userConfig = (RDCConfiguration) BankingUtils.getUserConfiguration(RDCConfiguration.class);
			
			Class intentClass = null;
			
			// clearBackOnFront chooses the capture screen: CameraActivity when true,
			// MiSnapActivity otherwise.
			if(RdcBaseFragment.clearBackOnFront){
				intentClass = CameraActivity.class;
			}else{
				
				intentClass = MiSnapActivity.class;
			}
			
			Intent intent = new Intent(getHostContext(), intentClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("KEY_CHECK_SIDE", checkSide);
			intent.putExtra("KEY_FROM_REVIEW", true);
			intent.putExtra("KEY_TIMER_TIME_LAPSED", SessionTimeoutManager.getInstance().elapsedMs);
			intent.putExtra("KEY_IS_VERTIFY", RdcBaseFragment.clearBackOnFront);
			
			intent.putExtra("KEY_ENDORSEMENT_MESSAGE", userConfig.getEndorsementInstructions().getString());
			
			// The back-side retake passes the crop rectangle stored by the front-side handler as
			// left, top, right, bottom.
			if(checkSide == 1002){
				Rect rect = ScanSession.getInstance(1).cropRect;				
				intent.putExtra("KEY_RECT_CHECK", new int[] {rect.left, rect.top, rect.right, rect.bottom});
			}	
			
			// Only the MiSnapActivity path receives the stored compression quality, max width and
			// format; a width that fails to parse is logged and left out.
			if(!RdcBaseFragment.clearBackOnFront){
				
				AppSession session = AppSession.getInstance();
				RDCRegistrationDataContainer dataContainer = (RDCRegistrationDataContainer)session.dataContainers.get(RDCRegistrationDataContainer.class.getName());
				
				if (dataContainer != null) {
					intent.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY", dataContainer.getCompressionQuality());
					try {
						intent.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH", Integer.valueOf(dataContainer.getImageMaxPixelWidth()));
					} catch (NumberFormatException e) {
						AppUtils.logMessage("ReviewSnapFragment", "Number format exception: " + e.getMessage());
					}
					intent.putExtra("KEY_ENSENTA_IMAGE_FORMAT", dataContainer.getImageFormat());
				}
				
				MiSnapUtils.prepareCaptureIntent(getActivity(), intent, checkSide);	
			}	
			
			// Starts the capture for a result and then finishes the host at once.
			startActivityForResult(intent, 10003);
			finishHost();			
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean handleKeyEvent(int dialogId, KeyEvent event) {
		// Back is consumed and answered with the "keep going" alert instead of leaving the screen.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			showErrorResource(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
			return true;
		default:
			return super.handleKeyEvent(dialogId, event);
		}
	}
	
	/**
	 * Dialog 104 reads vertifyErrors.message, so it needs the error chosen by ResultHandler to be
	 * set first; any other id is left to the base class.
	 */
	@Override
	public Dialog createDialog(int id) {
		switch (id) {
		case 104:
			// Not cancelable, so the user has to choose to view or to clear the image.
			AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity2);
			dialog
			.setTitle(AppUtils.getResourceString(R.string.AlertTitle_Error))
			.setIcon(R.drawable.icon_dialog_alert_holo_light)
			.setCancelable(false)
			.setMessage(vertifyErrors.message)
			.setPositiveButton(R.string.View_image, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDone();
					// Viewing applies the server-error layout, which includes the alternate button
					// pair.
					showServerErrors();
				}
			})
			.setNegativeButton(R.string.Clear_image, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				        // Clearing discards the stored image and bytes for this side and returns
				        // to the deposit screen.
				        onDone();
				        
				        
						Intent captureIntent = new Intent(getHostContext(), DepositCheckActivity.class); 
						captureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						captureIntent.putExtra("KEY_CHECK_SIDE", checkSide);
						clearBitmap(checkSide);
						clearBytes(checkSide);
						startActivity(captureIntent);
				}
			});


			return dialog.create();
		default: 
			return super.createDialog(id);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater LInflater = getLayoutInflaterWithFactory(inflater); 
		rootView = LInflater.inflate(R.layout.review_check_main_layout, null);
		return rootView;
	}

	// While paused the error is remembered and shown again on resume
	public final void handleError(int errorCode) {
		// The code is stored before the paused check so that onResume can replay it.
		this.errorCode = errorCode;
		
		if (paused) {
			// Only a marker is saved; onResume calls handleError again with errorCode.
			pendingRetakeCode = 1001;
		} else {
			startActivityForResultWithCaller(errorCode);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is re-inflated for the new orientation, so texts and error panels must be
		// applied again from the static state.
		super.onConfigurationChanged(newConfig);
		
		((LinearLayout) rootView).removeAllViews();
		
		// Follows the same steps as onActivityCreated: add the layout, then bind the views.
		reviewLayout = LayoutInflater.from(getHostContext()).inflate(R.layout.review_check_layout, null);
		((LinearLayout) rootView).addView(reviewLayout);

		initViews();

		if(softErrors != null) {
			showSoftErrors();
		}

		if(vertifyErrors != null || serverErrors != null) {
			showServerErrors();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Cleared before any replay, so the replayed handleError takes the non-paused branch.
		paused = false;

		// Resets the marker first so the error is replayed only once.
		if (pendingRetakeCode == 1001) {
			pendingRetakeCode = -1;
			handleError(errorCode);
		}
	}

	@Override
	public void onPause() {
		// Set before the base class call, so an error handled during or after pausing is deferred.
		paused = true;

		super.onPause();
	}
	
	/**
	 * Shows the soft-warning text and relabels both buttons.
	 */
	public final void showSoftErrors() {
		View messageLayout = findViewSafe(R.id.messageLayout);

		// In landscape only the header is hidden; in portrait the header is shown and the body
		// text hidden, freeing room for the warning panel.
		if(softErrors != null) {
			TextView reviewHeader = (TextView) findViewSafe(R.id.Txt_reviewHeader);	
			TextView reviewText = (TextView) findViewSafe(R.id.Txt_reviewText);
			if(AppUtils.isLandscape()) {
				reviewHeader.setVisibility(View.GONE);
			} else {
				reviewHeader.setVisibility(View.VISIBLE);
				reviewText.setVisibility(View.GONE);
			}
			messageLayout.setVisibility(View.VISIBLE);
			((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(softErrors);

			useButton.setText(R.string.Btn_keepThisPicture);
			retakeButton.setText(R.string.Btn_retakePicture);
		} else {
			// Without soft errors, the warning panel is hidden and only the use button is
			// relabelled.
			useButton.setText(R.string.Btn_keepThisPicture);
			messageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a verification or server error and swaps in the alternate button pair.
	 */
	public final void showServerErrors() {
		View messageLayout = findViewSafe(R.id.messageLayout);

		if(vertifyErrors != null || serverErrors != null) {
			String text = null;

			// A verification error's message takes precedence over the server error text.
			if(vertifyErrors != null) {
				text = vertifyErrors.message;	
			} else {
				text = serverErrors;
			}

			TextView reviewHeader = (TextView) findViewSafe(R.id.Txt_reviewHeader);	
			TextView reviewText = (TextView) findViewSafe(R.id.Txt_reviewText);
			if(AppUtils.isLandscape()) {
				reviewHeader.setVisibility(View.GONE);
			} else {
				reviewHeader.setVisibility(View.VISIBLE);
				reviewText.setVisibility(View.GONE);
			}

			// The warning panel is filled only when there is no server error, that is, only for a
			// verification error.
			if(serverErrors == null) {
				messageLayout.setVisibility(View.VISIBLE);
				((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(text);
				((TextView) messageLayout.findViewById(R.id.Txt_canRead)).setVisibility(View.GONE);
			}

			// Swap the default buttons for the alternate pair
			retakeButton.setVisibility(View.GONE);
			useButton.setVisibility(View.GONE);

			// From here on, the fields point to the alternate buttons, which is why onClick also
			// accepts Btn_retake_prime and Btn_use_second.
			retakeButton = (Button) findViewSafe(R.id.Btn_retake_prime);
			useButton = (Button) findViewSafe(R.id.Btn_use_second);

			retakeButton.setOnClickListener(this);
			retakeButton.setText(AppUtils.getResourceString(R.string.Btn_retakePicture));
			useButton.setOnClickListener(this);
			useButton.setText(AppUtils.getResourceString(R.string.Btn_keepThisPicture));

			retakeButton.setVisibility(View.VISIBLE);
			useButton.setVisibility(View.VISIBLE);
		} else {
			// With neither kind of error, the panel is hidden and the buttons stay as they were.
			messageLayout.setVisibility(View.GONE);
		}
	}
}
