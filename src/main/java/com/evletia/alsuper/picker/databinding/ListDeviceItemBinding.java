/*
 * Binds the list_device_item row, a LinearLayout holding a container, an icon and two text views
 * for a device's name and address. The inflate overloads build the row and hand it to bind, which
 * resolves the four children in order. It constructs the binding only when all four are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ListDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final LinearLayout deviceContainerll;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  private ListDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceAddress, @NonNull LinearLayout deviceContainerll,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceAddress = deviceAddress;
    this.deviceContainerll = deviceContainerll;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so parent only supplies layout parameters; the optional addView
    // below attaches the row, and bind always works on the row root.
    View root = inflater.inflate(R.layout.list_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDeviceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Lookup order matches the fields, so a row lacking both device_icon and device_name reports
    // device_icon, the first one reached.
    missingId: {
      id = R.id.device_address;
      TextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.deviceContainerll;
      LinearLayout deviceContainerll = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainerll == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the row root is that type; a different root fails with
      // ClassCastException after all lookups succeed.
      return new ListDeviceItemBinding((LinearLayout) rootView, deviceAddress, deviceContainerll,
          deviceIcon, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
