/*
 * Shows a two-item action sheet that either launches the camera to save a photo into a DCIM folder
 * or opens the system image picker, then reports the chosen image as a Uri. The sheet's item taps
 * go through choiceListener, which checks permissions before calling captureImage or pickImage.
 * Both of those start an activity for a result through the builder's activity. The host activity
 * must forward its onActivityResult to this dialog, which matches the request code and hands the
 * Uri to the OnPhotoSelectedListener.
 */
package assistant.common.view.camera;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.picker.ActionSheet;

import app.config.AppConfig;
import app.util.permission.PermissionDispatcher;

import java.io.File;

@Deprecated
public class PhotoPickerDialog extends ActionSheet {

	private static final int REQUEST_PICK_IMAGE = 8004;
	private static final int REQUEST_CAPTURE_IMAGE = 8005;

	/**
	 * Built once when the class loads, from the external storage root plus the DCIM camera
	 * subfolder, with a trailing slash so file names can be appended directly.
	 */
	public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
	/**
	 * Set by captureImage before the camera starts and read back in onActivityResult, because the
	 * capture result is located from this path and not from the returned Intent.
	 */
	private String capturePath;

	private OnPhotoSelectedListener photoSelectedListener;

	/**
	 * Index 0 is the first item passed to setItems in create (capture) and index 1 the second
	 * (pick); any other index does nothing.
	 */
	private ActionSheetListener choiceListener = new ActionSheetListener() {
		@Override
		public void onItemClick(ActionSheet sheet, int index) {
			switch (index){
				case 0:
					// Capture needs the camera permission and then storage permissions, checked in
					// that order, so only the first missing one is reported by a toast. No
					// permission request is made here.
					if (!PermissionDispatcher.getInstance().checkPermissions(pickerBuilder.activity, Manifest.permission.CAMERA)) {
						ConfirmToast.create(pickerBuilder.activity, "请开启照相机权限", 0, 1).show();
					} else if (!PermissionDispatcher.getInstance()
							.checkPermissions(
									pickerBuilder.activity,
									new String[] {
											Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE }
							)) {
						ConfirmToast.create(pickerBuilder.activity, "请开启读写权限", 0, 1).show();
					} else {
						captureImage();
					}
					break;
				// Picking from the gallery needs only the storage permissions.
				case 1:
					if (!PermissionDispatcher.getInstance()
							.checkPermissions(
									pickerBuilder.activity,
									new String[] {
											Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE }))
					{
						ConfirmToast.create(pickerBuilder.activity, "请开启读写权限", 0, 1).show();
					} else {
						pickImage();
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onDismiss(ActionSheet sheet, boolean isCancel) {
		}
	};

	Builder pickerBuilder;

	/**
	 * The text passed to setTitle and the item order here decide which index choiceListener
	 * receives for each action.
	 */
	public static PhotoPickerDialog create(Activity activity) {
		PhotoPickerDialog.Builder builder = new PhotoPickerDialog.Builder(activity, activity.getFragmentManager());
		builder.setTitle("取消")
				.setItems(new String[] { "拍照", "选择照片" })
				.setCancelable(true);

		return builder.buildPicker();
	}


	public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
		photoSelectedListener = listener;
	}

	protected void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		this.pickerBuilder.activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	protected void captureImage() {
		// Without mounted external storage the camera is not started and only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = new File(CAMERA_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Names the file after the current time, e.g. CAMERA_DIR + "1700000000000.jpg", so
			// each capture gets its own file.
			this.capturePath = CAMERA_DIR + System.currentTimeMillis() + ".jpg";
			Uri uri = Uri.fromFile(new File(this.capturePath));
			// From Android N on, the output Uri comes from the FileProvider whose authority is the
			// package name plus ".provider", and it replaces the file Uri built just above.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(AppConfig.getContext(), AppConfig.getContext().getPackageName() + ".provider", new File(this.capturePath));
			}

			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			this.pickerBuilder.activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
		} else {
			ConfirmToast.create(pickerBuilder.activity, "请确认已经插入SD卡", 0, 1).show();
		}
	}

	private PhotoPickerDialog(Builder builder) {
		super(builder);
		this.pickerBuilder = builder;
	}

	/**
	 * The choice listener is attached here, just before showing, so item taps are handled only for
	 * sheets opened through this method. The activity argument is only checked for null.
	 */
	public void showDialog(Activity activity) {
		if (activity == null) {
			return;
		}
		this.pickerBuilder.setListener(choiceListener);
		this.show();
	}

	/**
	 * Results that are not RESULT_OK are ignored. The picker's Uri comes from data.getData(),
	 * while the camera's Uri is rebuilt from capturePath as a file Uri.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE && null != data) {
				Uri uri = data.getData();
				if (photoSelectedListener != null) {
					photoSelectedListener.onPhotoSelected(uri);
				}
			}

			if (requestCode == REQUEST_CAPTURE_IMAGE && !TextUtils.isEmpty(this.capturePath)) {
				Uri uri = Uri.fromFile(new File(capturePath));
				if (photoSelectedListener != null) {
					photoSelectedListener.onPhotoSelected(uri);
				}
			}
		}
	}

	/**
	 * Keeps the activity so the dialog can start activities for results and show toasts on it.
	 */
	public static class Builder extends ActionSheet.Builder {
		Activity activity;

		public Builder(Activity activity, FragmentManager fragmentManager) {
			super(activity, fragmentManager);
			this.activity = activity;
		}

		public PhotoPickerDialog buildPicker() {
			return new PhotoPickerDialog(this);
		}
	}

	public interface OnPhotoSelectedListener {
		void onPhotoSelected(Uri uri);
	}
}
