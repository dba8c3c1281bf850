/*
 * Declares a typed holder for the views of R.layout.fragment_ticket_detail: six final view fields
 * set once by the protected constructor, plus static inflate and bind factories. Each factory ends
 * in a library call that takes this layout's ID, and the library returns the concrete subclass
 * cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.fragment_ticket_detail: the ticket number and image and the three
 * action buttons.
 */
public abstract class FragmentTicketDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backToPicking;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnGoToSendTicket;

  /**
   * Comes from the view with ID R.id.eticket_iv; the field name is the ID converted to camel case.
   */
  @NonNull
  public final ImageView eticketIv;

  /**
   * The layout's root LinearLayout (slot 0 in FragmentTicketDetailBindingImpl), so it is the same
   * view as getRoot().
   */
  @NonNull
  public final LinearLayout ticketContainer;

  @NonNull
  public final TextView tvNumberTicket;

  /**
   * The parameters are ordered by field name; FragmentTicketDetailBindingImpl passes slots 5, 4,
   * 3, 2, 0 and 1 to match, so a renamed view shifts this order.
   */
  protected FragmentTicketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backToPicking, MaterialButton btnContinue, MaterialButton btnGoToSendTicket,
      ImageView eticketIv, LinearLayout ticketContainer, TextView tvNumberTicket) {
    // The parent must first record the root and the count of observable fields, which is 0 for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.backToPicking = backToPicking;
    this.btnContinue = btnContinue;
    this.btnGoToSendTicket = btnGoToSendTicket;
    this.eticketIv = eticketIv;
    this.ticketContainer = ticketContainer;
    this.tvNumberTicket = tvNumberTicket;
  }

  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is fixed here, so the returned binding always matches fragment_ticket_detail.
    return ViewDataBinding.<FragmentTicketDetailBinding>inflateInternal(inflater, R.layout.fragment_ticket_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<FragmentTicketDetailBinding>inflateInternal(inflater, R.layout.fragment_ticket_detail, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated instead of inflating a new one.
   */
  public static FragmentTicketDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.fragment_ticket_detail tree for the cast to hold.
    return (FragmentTicketDetailBinding)bind(component, view, R.layout.fragment_ticket_detail);
  }
}
