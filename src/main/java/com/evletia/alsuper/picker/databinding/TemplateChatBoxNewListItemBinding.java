/*
 * Binds the template_chat_box_new_list_item row, a RelativeLayout with an icon and four text
 * views. inflate builds the row and defers to bind, which walks the five required IDs in
 * declaration order. The private constructor is reached only when every lookup returned a view, so
 * each public field is non-null for the life of the binding. A missing child ends binding with a
 * NullPointerException carrying its resource name.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class TemplateChatBoxNewListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fortmatChatBoxTv;

  @NonNull
  public final ImageView iconChatBoxIv;

  @NonNull
  public final TextView nameChatBoxTv;

  @NonNull
  public final TextView quantiyYellosTv;

  @NonNull
  public final TextView variantChatBoxTv;

  private TemplateChatBoxNewListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fortmatChatBoxTv, @NonNull ImageView iconChatBoxIv,
      @NonNull TextView nameChatBoxTv, @NonNull TextView quantiyYellosTv,
      @NonNull TextView variantChatBoxTv) {
    this.rootView = rootView;
    this.fortmatChatBoxTv = fortmatChatBoxTv;
    this.iconChatBoxIv = iconChatBoxIv;
    this.nameChatBoxTv = nameChatBoxTv;
    this.quantiyYellosTv = quantiyYellosTv;
    this.variantChatBoxTv = variantChatBoxTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateChatBoxNewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateChatBoxNewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the row parent-based layout
    // parameters while keeping the returned view as the row itself, which bind needs.
    View root = inflater.inflate(R.layout.template_chat_box_new_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateChatBoxNewListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // If fortmat_chat_box_tv and icon_chat_box_iv resolve but name_chat_box_tv does not, the break
    // leaves id at R.id.name_chat_box_tv and the last two IDs are not searched.
    missingId: {
      id = R.id.fortmat_chat_box_tv;
      TextView fortmatChatBoxTv = ViewBindings.findChildViewById(rootView, id);
      if (fortmatChatBoxTv == null) {
        break missingId;
      }

      id = R.id.icon_chat_box_iv;
      ImageView iconChatBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (iconChatBoxIv == null) {
        break missingId;
      }

      id = R.id.name_chat_box_tv;
      TextView nameChatBoxTv = ViewBindings.findChildViewById(rootView, id);
      if (nameChatBoxTv == null) {
        break missingId;
      }

      id = R.id.quantiy_yellos_tv;
      TextView quantiyYellosTv = ViewBindings.findChildViewById(rootView, id);
      if (quantiyYellosTv == null) {
        break missingId;
      }

      id = R.id.variant_chat_box_tv;
      TextView variantChatBoxTv = ViewBindings.findChildViewById(rootView, id);
      if (variantChatBoxTv == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new TemplateChatBoxNewListItemBinding((RelativeLayout) rootView, fortmatChatBoxTv,
          iconChatBoxIv, nameChatBoxTv, quantiyYellosTv, variantChatBoxTv);
    }
    // getResourceName gives the full package:type/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
