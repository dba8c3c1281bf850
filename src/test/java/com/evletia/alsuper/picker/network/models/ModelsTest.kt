/*
 * Checks two model behaviours that screens depend on: how getFormatProductTypeOrder writes an
 * amount for each kind of unit, and which defaults Gson leaves in fields that are missing from a
 * partial JSON reply.
 */
package com.evletia.alsuper.picker.network.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.network.models.order.OrderSocketDetail
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ModelsTest {

    @Test
    fun chatListAmountIsGramsForWeighedUnitsAndPiecesOtherwise() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val item = objListNew()
        // Weighed units write kilograms as grams: 0.75 gives 750 gr and 0.3 gives 300 gr. With
        // "piece", a third argument of 0.3 turns 0.9 into 3 pz, while with 0 as the third argument
        // 2 stays 2 pz.
        assertEquals("750 gr", item.getFormatProductTypeOrder("GRAMMAGE", 0.75f, 0f, context))
        assertEquals("300 gr", item.getFormatProductTypeOrder("granel", 0.3f, 0f, context))
        assertEquals("3 pz", item.getFormatProductTypeOrder("piece", 0.9f, 0.3f, context))
        assertEquals("2 pz", item.getFormatProductTypeOrder("pza", 2f, 0f, context))
    }

    /** Partial server JSON must leave the non-null fields the screens read at their defaults. */
    @Test
    fun partialJsonKeepsDefaultsCallersRelyOn() {
        // Only order_id and status are present; chat_id and ts must still come back as empty
        // strings, not null.
        val socket = Gson().fromJson("""{"order_id":7,"status":"PICKER_ASSIGNED"}""", OrderSocketDetail::class.java)
        assertEquals(StatusOrder.PICKER_ASSIGNED, socket.status)
        assertEquals("", socket.chat_id)
        assertEquals("", socket.ts)

        // The defaults also hold in nested objects: client_preferences and delivery_data are
        // non-null, with false and 0.
        val detail = Gson().fromJson("""{"data":[{"order_id":7,"total":12.5}]}""", OrderDetailResponse::class.java).data[0]
        assertEquals(12.5f, detail.total)
        assertEquals("", detail.proxy_number)
        assertFalse(detail.client_preferences.receive_messages_calls)
        assertEquals(0, detail.delivery_data.branch_id)
    }
}
