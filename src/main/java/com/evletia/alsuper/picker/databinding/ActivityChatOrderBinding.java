/*
 * Holds typed references to the chat-order screen's views and offers static factories that inflate
 * or bind the activity_chat_order layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Each bind overload ends in
 * ViewDataBinding.bind, followed by a cast to this type. The abstract class only stores the views
 * its subclass passes to the constructor, and that subclass is what fills them from the inflated
 * hierarchy.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;

public abstract class ActivityChatOrderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final EditText edtChatMessage;

  @NonNull
  public final ImageView imgCallChat;

  @NonNull
  public final ImageView imgChatBackPress;

  @NonNull
  public final ImageView imgChatUser;

  @NonNull
  public final ImageView imgTakePicture;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final AppCompatImageView selectedGaleryIb;

  @NonNull
  public final AppCompatImageView selectedPhotoIb;

  @NonNull
  public final View separatorChat;

  @NonNull
  public final FrameLayout sustituteListContainer;

  @NonNull
  public final Toolbar toolbarChat;

  @NonNull
  public final TextView tvNameCliente;

  @NonNull
  public final AppCompatImageView tvSendMessage;

  /**
   * The parameters follow the field order, so a subclass must pass each view in the same position;
   * swapping two views of the same type, such as two ImageViews, would still compile yet point the
   * field at the wrong widget.
   */
  protected ActivityChatOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chatContainer, EditText edtChatMessage, ImageView imgCallChat,
      ImageView imgChatBackPress, ImageView imgChatUser, ImageView imgTakePicture,
      LinearLayout linearLayout2, RecyclerView rvMessages, AppCompatImageView selectedGaleryIb,
      AppCompatImageView selectedPhotoIb, View separatorChat, FrameLayout sustituteListContainer,
      Toolbar toolbarChat, TextView tvNameCliente, AppCompatImageView tvSendMessage) {
    // _localFieldCount tells the base class how many observable fields to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatContainer = chatContainer;
    this.edtChatMessage = edtChatMessage;
    this.imgCallChat = imgCallChat;
    this.imgChatBackPress = imgChatBackPress;
    this.imgChatUser = imgChatUser;
    this.imgTakePicture = imgTakePicture;
    this.linearLayout2 = linearLayout2;
    this.rvMessages = rvMessages;
    this.selectedGaleryIb = selectedGaleryIb;
    this.selectedPhotoIb = selectedPhotoIb;
    this.separatorChat = separatorChat;
    this.sustituteListContainer = sustituteListContainer;
    this.toolbarChat = toolbarChat;
    this.tvNameCliente = tvNameCliente;
    this.tvSendMessage = tvSendMessage;
  }

  @NonNull
  public static ActivityChatOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is true the inflated view is added
    // to root; otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatOrderBinding>inflateInternal(inflater, R.layout.activity_chat_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatOrderBinding>inflateInternal(inflater, R.layout.activity_chat_order, null, false, component);
  }

  public static ActivityChatOrderBinding bind(@NonNull View view) {
    // Takes a view already inflated from activity_chat_order; the cast in the overload below
    // assumes the view's layout matches that id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChatOrderBinding)bind(component, view, R.layout.activity_chat_order);
  }
}
