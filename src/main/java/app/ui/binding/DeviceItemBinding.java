/*
 * Binds a device row laid out in a ConstraintLayout to a view inflated elsewhere; the row holds
 * two icons, a header line, a spacer, a layout and two texts. bind resolves seven required
 * children in a fixed order, then casts the root and builds the instance. The first absent id
 * stops the search and is named in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ImageView revokeDeviceIcon;

  @NonNull
  public final View headerLine;

  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView deviceDateText;

  @NonNull
  public final View spaceHeader;

  public DeviceItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView deviceIcon,
      @NonNull ImageView revokeDeviceIcon, @NonNull View headerLine,
      @NonNull RelativeLayout deviceLayout, @NonNull TextView deviceText,
      @NonNull TextView deviceDateText, @NonNull View spaceHeader) {
    this.root = root;
    this.deviceIcon = deviceIcon;
    this.revokeDeviceIcon = revokeDeviceIcon;
    this.headerLine = headerLine;
    this.deviceLayout = deviceLayout;
    this.deviceText = deviceText;
    this.deviceDateText = deviceDateText;
    this.spaceHeader = spaceHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, which decides what is reported. With rl_device and tv_device
      // both absent, the error names rl_device, and the later ids are never searched.
      id = R.id.ic_device;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ic_revoke_device;
      ImageView revokeDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (revokeDeviceIcon == null) {
        break missingId;
      }

      // line_header is resolved only below this rootView, so the same id in the lanreto header
      // layout does not interfere.
      id = R.id.line_header;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RelativeLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.tv_device_date;
      TextView deviceDateText = ViewBindings.findChildViewById(rootView, id);
      if (deviceDateText == null) {
        break missingId;
      }

      id = R.id.view_space_header;
      View spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup, so a root of another type fails here
      // with ClassCastException rather than with a missing-id error.
      return new DeviceItemBinding((ConstraintLayout) rootView, deviceIcon, revokeDeviceIcon,
          headerLine, deviceLayout, deviceText, deviceDateText, spaceHeader);
    }
    // getResourceName turns the int id into its package:type/name form for the message. id is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
