/*
 * Shows a chat conversation in a RecyclerView and picks one of six row layouts for each message
 * from its role and message_type. getItemViewType maps each MessageDTO to a view-type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder and wires its click callbacks. The holders are inner classes, so they share the adapter's
 * context and formatHour, which turns a message timestamp into a 12-hour clock time. Image taps
 * and substitute-button taps go out through the two nullable callback properties, and while those
 * are null the taps do nothing.
 */
package com.evletia.alsuper.picker.network.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.commons.Extension.getDateTimeChat
import com.evletia.alsuper.commons.Helper.setImageFromUrl
import com.evletia.alsuper.network.adapters.ProductNewListAdapter
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.google.android.material.button.MaterialButton
import java.text.ParseException
import java.text.SimpleDateFormat

class ChatAdapter(
    var list: ArrayList<MessageDTO>,
    var context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct, or two layouts would resolve to the same holder.
     */
    private var ITEM_TYPE_ONE = 0
    private val ITEM_TYPE_TWO = 1
    private val ITEM_TYPE_THREE = 2
    private val VIEW_NEW_LIST = 3
    private val VIEW_IMAGE_SEND = 4
    private val VIEW_IMAGE_RECIVE = 5
    /**
     * Receives a tapped image row's content string, the same value bind passes to setImageFromUrl.
     */
    var onClickImageFullScreen: ((String) -> Unit)? = null
    /**
     * Receives the whole message when the substitutes button on a "list" row is tapped.
     */
    var onShowSustitute: ((MessageDTO) -> Unit)? = null




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_IMAGE_SEND -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.template_chat_send_image, parent, false)
                ImageClient(view)
            }
            VIEW_IMAGE_RECIVE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.template_chat_recive_image, parent, false)
                ImageClient(view)
            }
            VIEW_NEW_LIST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_new_list, parent, false)
                NewListMessageClient(view)
            }
            else -> {
                // Codes 0, 1 and 2 are text and substitute rows; any code outside the six defined
                // ones throws here.
                if (viewType == ITEM_TYPE_ONE) {
                    val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_shopper, parent, false)
                    ShopperMessageHolder(view)
                } else if (viewType == ITEM_TYPE_THREE) {
                    val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_chat_show_sustitute_products, parent, false)
                    SustituteMessageShopper(view)
                } else if (viewType == ITEM_TYPE_TWO){
                    val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_client, parent, false)
                    ClientMessageShopper(view)
                }
                else {
                    throw IllegalArgumentException("Invalid view type")
                }
            }

        }
    }

    /**
     * The roles differ only for images and plain text: role "client" with "image" gives 5, the
     * received-image layout, and any other role, null included, with "image" gives 4. "list_new"
     * and "list" map to 3 and 2 for either role, and an unknown or null message_type falls to the
     * plain text type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].role == "client") {
            when (list[position].message_type) {
                "list_new" -> VIEW_NEW_LIST
                "list" -> ITEM_TYPE_THREE
                "image" -> VIEW_IMAGE_RECIVE
                else -> ITEM_TYPE_TWO
            }
        } else {
            when (list[position].message_type) {
                "list_new" -> VIEW_NEW_LIST
                "list" -> ITEM_TYPE_THREE
                "image" -> VIEW_IMAGE_SEND
                else -> ITEM_TYPE_ONE
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so every holder class created
     * above needs a branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ClientMessageShopper -> holder.bind(list[position])
            is ShopperMessageHolder -> holder.bind(list[position])
            is NewListMessageClient -> holder.bind(list[position])
            is ImageClient -> {
                holder.bind(list[position])
                // The tap handler looks up the message by the position captured at bind time, and
                // a null content makes the tap do nothing.
                try {
                    holder.imageChat?.setOnClickListener {
                        list[position].content?.let { imageUrl ->
                            onClickImageFullScreen?.invoke(
                                imageUrl)
                        }
                    }
                } catch (_: Exception) {}
            }
            else -> {
                // Only SustituteMessageShopper reaches this branch, because the other four holder
                // classes are matched above; the cast throws for any other holder.
                holder as SustituteMessageShopper
                holder.bind(list[position])
                holder.btnShowSustitutes.setOnClickListener {
                    onShowSustitute?.invoke(list[position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ShopperMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMessage: TextView = itemView.findViewById(R.id.tvMessageShopper)
        var tvHourShopper: TextView = itemView.findViewById(R.id.tvHourMessageShopper)

        fun bind(message: MessageDTO) {
            tvMessage.text = message.content
            // When ts is null or getDateTimeChat yields null, the text is set to null, which
            // clears any time left from a recycled row.
            tvHourShopper.text = message.ts?.getDateTimeChat()?.let { formatHour(it) }
        }
    }
    inner class ClientMessageShopper(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMessage: TextView = itemView.findViewById(R.id.tvMessageClient)
        var tvHourShopper: TextView = itemView.findViewById(R.id.tvHourMessageClient)

        fun bind(message: MessageDTO) {
            tvMessage.text = message.content
            tvHourShopper.text = message.ts?.getDateTimeChat()?.let { formatHour(it) }
        }
    }

    /**
     * Shows only the time and a button, not the message content; the button's listener is attached
     * in onBindViewHolder.
     */
    inner class SustituteMessageShopper(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnShowSustitutes: MaterialButton = itemView.findViewById(R.id.btnShowSustitutes)
        val tvHourMessage: TextView = itemView.findViewById(R.id.tvHourMessageShopper)


        fun bind(message: MessageDTO) {
            tvHourMessage.text = message.ts?.getDateTimeChat()?.let { formatHour(it) }
        }
    }
    /**
     * Serves both the sent and the received image layouts, so both must contain the two non-null
     * view ids, while image_chat_iv may be absent.
     */
    inner class ImageClient(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHourMessage: TextView = itemView.findViewById(R.id.tvHourMessageShopper)
        val btnShowSustitutes: MaterialButton = itemView.findViewById(R.id.btnShowSustitutes)
        var imageChat: ImageView? = itemView.findViewById(R.id.image_chat_iv)

        fun bind(message: MessageDTO) {
            tvHourMessage.text = message.ts?.getDateTimeChat()?.let { formatHour(it) }
            message.content?.let { imageChat?.setImageFromUrl(it, context) }
        }
    }

    inner class NewListMessageClient(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHourMessage: TextView = itemView.findViewById(R.id.tvHourMessageShopper)
        val productNotFoundRv: RecyclerView = itemView.findViewById(R.id.not_found_products_rv)


        /**
         * Builds a new nested adapter on every bind; when listNew is null the adapter is null and
         * the nested list shows nothing.
         */
        fun bind(message: MessageDTO) {
            tvHourMessage.text = message.ts?.getDateTimeChat()?.let { formatHour(it) }
            //asigna los nuevos productos
            val productAdapter =
                message.listNew?.let { ProductNewListAdapter(context, it) }
            productNotFoundRv.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            productNotFoundRv.setHasFixedSize(true)
            productNotFoundRv.adapter = productAdapter
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats it, so an input whose time part is 14:07:00
     * becomes "02:07 PM" in an English default locale.
     */
    fun formatHour(hour: String): String {
        var dateFormatted: String
        // Both formatters use the default locale and are created on each call, so the am/pm marker
        // follows the device language.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("hh:mm aa")
        try {
            // Parsear el String de entrada a un objeto Date
            val date = inputFormat.parse(hour)

            // Formatear el objeto Date al formato deseado
            dateFormatted = outputFormat.format(date)
        } catch (e: ParseException) {
            // Input that cannot be parsed yields an empty string instead of an exception, so a bad
            // timestamp leaves a blank time on the row.
            e.printStackTrace()
            dateFormatted = ""
        }
        return dateFormatted
    }

}
