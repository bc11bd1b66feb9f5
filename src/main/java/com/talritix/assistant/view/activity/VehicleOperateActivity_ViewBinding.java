/*
 * Binds the vehicle add/edit form of VehicleOperateActivity. Form inputs, three photo grids,
 * picker text views and the car owner section are found by id and stored in the activity's fields.
 * The "more" text view gets a debounced listener that calls target.more(). Lookups are required,
 * so the layout must contain every id with the stated type. unbind only clears the stored target
 * and rejects a second call.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.common.AutoHeightGridView;

/**
 * Binds the vehicle form's fields, photo grids and pickers, and wires the "more" toggle.
 */
public class VehicleOperateActivity_ViewBinding implements Unbinder {
  private VehicleOperateActivity target;

  /**
   * Convenience form for activities. It searches the whole window from the decor view, so it must
   * run after setContentView or every required lookup fails.
   */
  @UiThread
  public VehicleOperateActivity_ViewBinding(VehicleOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleOperateActivity_ViewBinding(final VehicleOperateActivity target, View source) {
    this.target = target;

    target.etNumberPlate = Utils.findRequiredViewAsType(source, R.id.et_number_plate, "field 'etNumberPlate'", EditText.class);
    target.etCarAffiliatedUnits = Utils.findRequiredViewAsType(source, R.id.et_car_affiliated_units, "field 'etCarAffiliatedUnits'", EditText.class);
    target.etUnitsTel = Utils.findRequiredViewAsType(source, R.id.et_units_tel, "field 'etUnitsTel'", EditText.class);
    target.etCarOwnerName = Utils.findRequiredViewAsType(source, R.id.et_car_owner_name, "field 'etCarOwnerName'", EditText.class);
    target.etCarOwnerTel = Utils.findRequiredViewAsType(source, R.id.et_car_owner_tel, "field 'etCarOwnerTel'", EditText.class);
    // Driver name and phone must be InstantAutoComplete views in the layout; a plain EditText with
    // these ids makes the typed lookup throw.
    target.etCarDriverName = Utils.findRequiredViewAsType(source, R.id.et_car_driver_name, "field 'etCarDriverName'", InstantAutoComplete.class);
    target.etCarDriverTel = Utils.findRequiredViewAsType(source, R.id.et_car_driver_tel, "field 'etCarDriverTel'", InstantAutoComplete.class);
    target.etLoad = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'etLoad'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    // The three photo grids (driver licence, operating certificate, vehicle) are
    // AutoHeightGridView, a library widget, and are bound by exact type.
    target.gvDriverLicense = Utils.findRequiredViewAsType(source, R.id.gv_driver_license, "field 'gvDriverLicense'", AutoHeightGridView.class);
    target.gvOperatingCertificate = Utils.findRequiredViewAsType(source, R.id.gv_operating_certificate, "field 'gvOperatingCertificate'", AutoHeightGridView.class);
    target.gvVehicle = Utils.findRequiredViewAsType(source, R.id.gv_vehicle, "field 'gvVehicle'", AutoHeightGridView.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    target.tvCarLen = Utils.findRequiredViewAsType(source, R.id.tv_car_len, "field 'tvCarLen'", TextView.class);
    target.tvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_time, "field 'tvInspectionTime'", TextView.class);
    target.tvCarSource = Utils.findRequiredViewAsType(source, R.id.tv_car_source, "field 'tvCarSource'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mllCarOwnerInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_owner_info, "field 'mllCarOwnerInfo'", LinearLayout.class);
    // Uses the field set just above instead of a second lookup, so the listener goes on the same
    // view the activity holds as mTvMore.
    target.mTvMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target is the whole unbind, and calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
