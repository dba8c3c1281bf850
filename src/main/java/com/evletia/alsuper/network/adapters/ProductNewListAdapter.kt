/*
 * Shows a list of objListNew products in a RecyclerView, one row per item, using the
 * template_chat_box_new_list_item layout. onCreateViewHolder inflates a row and wraps it in
 * ProductNewListItemViewHolder, which looks up its views once. onBindViewHolder fetches the item
 * with getItem and passes it to initHolder, which fills in the name, formatted quantity, image and
 * variant. The item count and item lookups both read itemList, so changes to that list show up
 * once the adapter is notified.
 */
package com.evletia.alsuper.network.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.commons.Helper.setImageFromUrl
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.network.models.objListNew

class ProductNewListAdapter(
  val context: Context,
  var itemList: ArrayList<objListNew>
) : RecyclerView.Adapter<ProductNewListAdapter.ProductNewListItemViewHolder>() {
  private var viewHolder: ProductNewListItemViewHolder? = null

  /**
   * Set in init to the same list object as itemList rather than a copy, so changes made through
   * either name are seen by both.
   */
  private var copiaItems = arrayListOf<objListNew>()

  init {
    copiaItems = itemList
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductNewListItemViewHolder {
    val view = LayoutInflater.from(context).inflate(
      R.layout.template_chat_box_new_list_item, parent, false
    )
    viewHolder = ProductNewListItemViewHolder(view)
    return viewHolder!!
  }

  override fun onBindViewHolder(holder: ProductNewListItemViewHolder, position: Int) {
    categoryItemViewHolder = holder

    val item = getItem(position) as objListNew
    categoryItemViewHolder?.initHolder(context, item)
  }

  override fun getItemCount(): Int {
    return itemList.size
  }

  private var categoryItemViewHolder: ProductNewListItemViewHolder? = null
  class ProductNewListItemViewHolder(
    view: View
  ) : RecyclerView.ViewHolder(view) {
      private var iconChatBoxIv: ImageView?
      private var nameChatBoxtTv: TextView?
      private var formatCatBoxTv: TextView?
      private var formatYellowBoxTv: TextView?
      private var variantChatBoxTv: TextView?

    init {
      iconChatBoxIv = view.findViewById(R.id.icon_chat_box_iv)
      nameChatBoxtTv = view.findViewById(R.id.name_chat_box_tv)
      formatCatBoxTv = view.findViewById(R.id.fortmat_chat_box_tv)
      formatYellowBoxTv = view.findViewById(R.id.quantiy_yellos_tv)
      variantChatBoxTv = view.findViewById(R.id.variant_chat_box_tv)
    }

    fun initHolder(context:Context, item: objListNew) {

      this.nameChatBoxtTv?.text = item.name

      // A null weight is read as 0; weight text that is not a number makes toFloat throw
      // NumberFormatException.
      val parseFloat = (item.weight ?: "0").toFloat()

      // Null unit and quantity fall back to an empty string and 0f; the same formatted text is
      // also written to the yellow quantity view below.
      this.formatCatBoxTv?.text = item.getFormatProductTypeOrder(item.unit ?: "", item.quantity ?: 0f, parseFloat, context)

      item.imageCard?.let { this.iconChatBoxIv?.setImageFromUrl(it, context) }

      // The variant view is hidden for a null or empty variant so the row leaves no blank line.
      this.variantChatBoxTv?.visibility = if (item.variant.isNullOrEmpty()) View.GONE else View.VISIBLE
      this.variantChatBoxTv?.text = item.variant

      this.formatYellowBoxTv?.text = item.getFormatProductTypeOrder(item.unit ?: "", item.quantity ?: 0f, parseFloat, context)
    }
  }

  /**
   * Indexes itemList directly, so a position outside 0 until size throws instead of returning
   * null.
   */
  fun getItem(position: Int): objListNew? {
    return itemList[position]
  }

}
