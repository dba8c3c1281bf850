/*
 * Stateless helpers for turning prices, quantities, order ids and date strings into display text,
 * plus a fixed category list and a motive map read from stored preferences. Date helpers hand
 * their patterns to DateExtension.stringFormatChangeEsp and add a string resource as a prefix.
 * Helpers that take a Context use it only to read resources or colors.
 */
package com.evletia.alsuper.picker.commons

import android.content.Context
import com.evletia.alsuper.commons.Helper.DateExtension
import com.evletia.alsuper.commons.Helper.stringFormatChangeEsp
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.network.AccountManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object Utils {

    /**
     * The currency comes from the default locale's country, so Currency.getInstance throws
     * IllegalArgumentException when that locale has no country.
     */
    fun getNumberFormat(number: Number): String {
        val numberFormat = NumberFormat.getCurrencyInstance()
        numberFormat.setCurrency(Currency.getInstance(Locale.getDefault()))
        return numberFormat.format(number).toString()
    }

    fun getCurrencyFormatMiles(value: Float): String {
        // "$" is a literal prefix here, not a currency symbol; 1234.5 gives "$1,234.50", with
        // separators taken from the default locale.
        return DecimalFormat("$###,##0.00").format(value)
    }

    /**
     * Truncates toward zero, so 2.9 gives "2" and -1.5 gives "-1"; a null value gives the text
     * "null".
     */
    fun getCurrencyFormantInt(value: Float?): String {
        return value?.toInt().toString()
    }

    fun getFirstWord(word: String): String {
        return if(word.isEmpty()){
            ""
        }else {
            // Splits on single spaces, so a leading space makes the first element empty and "
            // hola" returns "".
            val data = word.split(" ")
            return data[0]
        }
    }

    fun getFormatOrderIdTpv(orderId: Long?): String {
        // A null id is rendered as "#null".
        return "#$orderId"
    }

    fun getFormatOrderDetailTpv(orderId: Int?, context: Context): String {
        val res = context.resources
        return "${res.getString(R.string.order)} #$orderId"
    }

    fun getFormatDateOrderTpv(date: String, context: Context): String {
        val data = DateExtension().stringFormatChangeEsp(
            date,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "dd/MM/yyyy HH:mm"
        )
        // Parses the input with a literal 'Z' and a 24-hour pattern, and appends " hrs." to the
        // converted text.
        return context.getString(R.string.copy_date_tpv) + " $data hrs."
    }

    fun getFormatDateOrderDetailTpv(date: String, context: Context): String {
        // All hyphens are removed before parsing, and both patterns use hh, the 12-hour field.
        val data = DateExtension()
            .stringFormatChangeEsp(date.replace("-",""), "dd/MMM/yyyy hh:mm", "dd/MM/yyyy hh:mm")
        return context.getString(R.string.copy_date_tpv) + " $data hrs."
    }

    fun getFormatTotalItemsTpv(context: Context, items: Int?): String {
        val res = context.resources
        return "$items ${res.getString(R.string.products)}"
    }

    fun getFormatDateOrderTpvSearch(date: String, context: Context): String {
        return DateExtension().stringFormatChangeEsp(
            date,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "dd/MM/yyyy"
        ).toString()

    }

    fun getCalculateGranel(totalPrice: Float, quantity: Float): Float {
        // Dividing and multiplying by 1000 cancel out, apart from float rounding, so 50 and 0.5
        // give 25.
        return (totalPrice / 1000f * quantity * 1000f)
    }


    /**
     * Builds a fresh mutable list on each call; entries keep insertion order and some overlap,
     * such as "Granos" and "Granos, semillas y chiles".
     */
    fun getCategoryOrderList(): List<String> {
        val list = mutableListOf<String>()
        list.add("Frutas")
        list.add("Verduras")
        list.add("Hortalizas")
        list.add("Desinfectantes")
        list.add("Granos, semillas y chiles")
        list.add("Hogar")
        list.add("Huevo")
        list.add("Latería y Envasados")
        list.add("Secos")
        list.add("Sopas, Pastas e Instantáneos")
        list.add("Variedad Comida Oriental")
        list.add("Granos")
        list.add("Aceites")
        list.add("Sal")
        list.add("Especias y Sazonadores")
        list.add("Azúcar")
        list.add("Harinas y Repostería")
        list.add("Miel y Mermeladas")
        list.add("Chocolates Cafés y Tes")
        list.add("Galletas, Cereales y Avena")
        list.add("Aguas, Jugos y Nectares")
        list.add("Servilletas, Papel Higienico y Pañuelos")
        list.add("Cuidado del Calzado")
        list.add("Desechables, Carbon y Accesorios")
        list.add("Lavatrastres")
        list.add("Aromatizantes")
        list.add("Detergentes")
        list.add("Removedores")
        list.add("Suavizantes")
        list.add("Blanqueadores")
        list.add("Planchado")
        list.add("Pisos")
        list.add("Artículos de Limpieza")
        list.add("Baños")
        list.add("Vidrios")
        list.add("Limpieza del Hogar")
        list.add("Insecticidas y Venenos")
        list.add("Alimento para Mascota")
        list.add("Accesorios para Mascotas")
        list.add("Refrescos y Bebidas")
        list.add("Tortillería")
        list.add("Panadería")
        list.add("Cocina")
        list.add("Alsushi")
        list.add("Productos a Granel")
        list.add("Salchichonería")
        list.add("Quesos")
        list.add("Margarinas")
        list.add("Cremas")
        list.add("Postres")
        list.add("Yoghurt Batido")
        list.add("Mantequillas")
        list.add("Petit Suisse")
        list.add("Dips")
        list.add("Yoghurt Bebible")
        list.add("Leche")
        list.add("Res")
        list.add("Puerco")
        list.add("Aves")
        list.add("Pescadería")
        list.add("Frutas y Verduras")
        list.add("Nieves y Helados")
        list.add("Comida Preparada")
        list.add("Postres y Pasteles")
        list.add("Papas Congeladas")
        list.add("Pizzas")
        list.add("Vinos")
        list.add("Destilados")
        list.add("Digestivos")
        list.add("Cervezas")
        list.add("Coolers")
        list.add("Hard Seltzer")
        list.add("Mezcladores")
        list.add("Sidras")
        list.add("Botanas")
        list.add("Dulces")
        list.add("Deportes")
        list.add("Juguetes")
        list.add("Accesorios")
        list.add("Cuidados del bebé")
        list.add("Pañales y Toallas")
        list.add("Alimentos Infantiles")
        list.add("Ropa")
        list.add("Libros, Revistas y Periodicos")
        list.add("Entretenimiento")
        list.add("Electrodomésticos y Ferretería")
        list.add("Jardinería y Accesorios")
        list.add("Autos")
        list.add("Escolares")
        list.add("Cuidado Corporal")
        list.add("Cuidado Personal")
        list.add("Cuidado del Cabello")
        list.add("Cosméticos y Afeitado")
        list.add("Material de Curación")
        list.add("Incontinencia")
        list.add("Rehabilitación")
        list.add("Salud Sexual")
        list.add("Medicamentos")
        list.add("Saludables")
        list.add("Medicamentos de Patente y Genéricos")
        list.add("General")
        return list
    }

    fun getColorWrapper(context: Context, color: Int): Int {
        // Takes a color resource id, not a color value.
        return context.getColor(color)
    }

    fun loadMotiveMap(): Map<Int, String> {
        // A missing preference, blank text, a parse error or a null parse result each yield an
        // empty map.
        val json = AccountManager.getPreferences(Constants.MAIN_ITEM_MOTIVE) ?: return mutableMapOf()
        return if (json.isNotBlank()) {
            try {
                // The TypeToken keeps the generic type, so Gson converts the JSON string keys to
                // Int, e.g. {"1":"texto"} becomes 1 → "texto".
                val type = object : TypeToken<Map<Int, String>>() {}.type
                Gson().fromJson<Map<Int, String>>(json, type) ?: mutableMapOf()
            } catch (e: Exception) {
                e.printStackTrace()
                mutableMapOf()
            }
        } else {
            mutableMapOf()
        }
    }

    fun isFloat(number: Float): Boolean {
        // True when there is a fractional part: 2.5 and -2.5 give true, 3.0 gives false.
        return number % 1 != 0f
    }
}
