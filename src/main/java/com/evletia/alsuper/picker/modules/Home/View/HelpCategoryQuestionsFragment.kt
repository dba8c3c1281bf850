/*
 * Shows six help-category arrows; tapping one builds a fixed list of question/answer pairs, mostly
 * from string resources and a few from literal text. The list is wrapped in a QuestionResponse,
 * serialized to JSON with Gson, and put into a Bundle with the category title. That Bundle becomes
 * the arguments of a new PreguntasFrecuentesFragment, which the hosting HelpActivity shows through
 * setFragment. onCreateView must run before any click, because it assigns the binding and
 * registers the listeners, and every tap builds fresh objects, so nothing carries over between
 * taps.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.databinding.FragmentCategoryQuestionsBinding
import com.evletia.alsuper.picker.network.models.questions.Question
import com.evletia.alsuper.picker.network.models.questions.QuestionResponse
import com.google.gson.Gson

/**
 * Acts as its own click listener for the six arrows, so one onClick serves every category.
 */
class HelpCategoryQuestionsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCategoryQuestionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_questions, container, false)

        // All six arrows share this listener; onClick tells them apart by view id, so a new arrow
        // needs both a line here and a branch there.
        binding.imgFlechaCategoriaUno.setOnClickListener(this)
        binding.imgFlechaCategoriaDos.setOnClickListener(this)
        binding.imgFlechaCategoriaTres.setOnClickListener(this)
        binding.imgFlechaCategoriaCuatro.setOnClickListener(this)
        binding.imgFlechaCategoriaCinco.setOnClickListener(this)
        binding.imgFlechaCategoriaSeis.setOnClickListener(this)

        InsetsHelper.applySystemBarPadding(binding.root)
        return binding.root
    }

    override fun onClick(mView: View?) {
        // The target fragment, response, list and Bundle are created before the id is checked; for
        // a null view or an unmatched id no branch runs, they are discarded and no navigation
        // happens.
        val fragment = PreguntasFrecuentesFragment.newInstance()
        val data = QuestionResponse()
        val questions = ArrayList<Question>()
        val args = Bundle()

        // A null view gives a null id, which matches no branch.
        when(mView?.id) {
            R.id.imgFlechaCategoriaUno -> {
                openCategoryUno(questions, data, args, fragment)
            }
            R.id.imgFlechaCategoriaDos -> {
                openCategoryDos(questions, data, args, fragment)
            }
            R.id.imgFlechaCategoriaTres -> {
                openCategoryTres(questions, data, args, fragment)

            }
            R.id.imgFlechaCategoriaCuatro -> {
                openCategoryCuatro(questions, data, args, fragment)
            }
            R.id.imgFlechaCategoriaCinco -> {
                openCategoryCinco(questions, data, args, fragment)
            }
            R.id.imgFlechaCategoriaSeis -> {
                openCategorySeis(questions, data, args, fragment)
            }
        }
    }

    /**
     * Category one: three questions, all from string resources, so the serialized data array has 3
     * entries in add order. Like its five siblings, it fills the objects passed in from onClick
     * and needs the host activity to be a HelpActivity, since the cast fails otherwise.
     */
    private fun openCategoryUno(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_uno)
        q1.answer = getString(R.string.respuesta_pregunta_uno)

        val q2 = Question()
        q2.question = getString(R.string.pregunta_dos)
        q2.answer = getString(R.string.respuesta_pregunta_2)

        val q3 = Question()
        q3.question = getString(R.string.pregunta_tres)
        q3.answer = getString(R.string.respuesta_pregunta_3)
        questions.add(q1)
        questions.add(q2)
        questions.add(q3)
        // The list must be attached before toJson runs; serializing first would produce JSON
        // without these questions.
        data.data = questions
        val response = Gson().toJson(data)
        // The "questions" and "category" keys form the contract of this Bundle; any reader of
        // these arguments has to use the same keys.
        args.putString("questions", response)
        args.putString("category", getString(R.string.categoria_1))
        // Arguments are set before the fragment is handed to the activity, since Fragment refuses
        // new arguments once its state has been saved.
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_1", activity?.applicationContext?.getString(R.string.categoria_1) ?: "")
    }

    /**
     * Category two: nine questions. The first and eighth answers are literal text and the rest
     * come from resources; the tag passed to setFragment is unique per category, here with suffix
     * 2.
     */
    private fun openCategoryDos(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_cuatro)
        // Lines are separated by \n; Gson writes a newline as an escaped \n in the JSON string and
        // parsing restores it, so the line breaks survive the round trip.
        q1.answer = "-Tarifa base del pedido\n-Kilómetros recorridos hacia la tienda\n-Tarifa por producto\n-Kilómetros recorridos de la tienda a casa"

        val q2 = Question()
        q2.question = getString(R.string.pregunta_cinco)
        q2.answer = getString(R.string.respuesta_cinco)

        val q3 = Question()
        q3.question = getString(R.string.pregunta_seis)
        q3.answer = getString(R.string.respuesta_seis)

        val q4 = Question()
        q4.question = getString(R.string.pregunta_siete)
        q4.answer = getString(R.string.respuesta_siete)

        val q5 = Question()
        q5.question = getString(R.string.pregunta_ocho)
        q5.answer = getString(R.string.respuesta_ocho)

        val q6 = Question()
        q6.question = getString(R.string.pregunta_nueve)
        q6.answer = getString(R.string.respuesta_nueve)

        val q7 = Question()
        q7.question = getString(R.string.pregunta_diez)
        q7.answer = getString(R.string.respuesta_diez)

        val q8 = Question()
        q8.question = getString(R.string.pregunta_once)
        // Another literal answer kept inline rather than in resources, so it is not localized with
        // the other strings.
        q8.answer = "Puede deberse por las siguientes razones. \na). Es necesario que realices tu facturación a más tardar el lunes a las 12 pm para que se genere el depósito a tu cuenta, de lo contrario no se verá reflejado el pago.\nb). Tu información bancaria no se encuentra actualizada o correcta.\nEn caso de que tengas otro tipo de problemas lo recomendable es que te comuniques con el personal de soporte.\n"

        val q9 = Question()
        q9.question = getString(R.string.pregunta_doce)
        q9.answer = getString(R.string.respuesta_doce)

        questions.add(q1)
        questions.add(q2)
        questions.add(q3)
        questions.add(q4)
        questions.add(q5)
        questions.add(q6)
        questions.add(q7)
        questions.add(q8)
        questions.add(q9)
        data.data = questions
        val response = Gson().toJson(data)
        // Here "category" is put before "questions", unlike the other methods; Bundle lookups are
        // by key, so the order has no effect.
        args.putString("category", getString(R.string.categoria_2))
        args.putString("questions", response)
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_2", activity?.applicationContext?.getString(R.string.categoria_2) ?: "")
    }

    /**
     * Category three: six questions, all from string resources.
     */
    private fun openCategoryTres(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_trece)
        q1.answer = getString(R.string.respuesta_trece)

        val q2 = Question()
        q2.question = getString(R.string.pregunta_catorce)
        q2.answer = getString(R.string.respuesta_catorce)

        val q3 = Question()
        q3.question = getString(R.string.pregunta_quince)
        q3.answer = getString(R.string.respuesta_quince)

        val q4 = Question()
        // The resource names are used as spelled; each must match an entry in R.string exactly, or
        // the code does not compile.
        q4.question = getString(R.string.pregunta_diesciseis)
        q4.answer = getString(R.string.respuesta_diesciseis)

        val q5 = Question()
        q5.question = getString(R.string.pregunta_diescisiete)
        q5.answer = getString(R.string.respuesta_diescisiete)

        val q6 = Question()
        q6.question = getString(R.string.pregunta_diesciocho)
        q6.answer = getString(R.string.respuesta_diesciocho)

        questions.add(q1)
        questions.add(q2)
        questions.add(q3)
        questions.add(q4)
        questions.add(q5)
        questions.add(q6)
        data.data = questions
        val response = Gson().toJson(data)
        args.putString("questions", response)
        args.putString("category", getString(R.string.categoria_3))
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_3", activity?.applicationContext?.getString(R.string.categoria_3) ?: "")

    }
    /**
     * Category four: two questions, all from string resources.
     */
    private fun openCategoryCuatro(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_diescinueve)
        q1.answer = getString(R.string.respuesta_diescinueve)

        val q2 = Question()
        q2.question = getString(R.string.pregunta_veinte)
        q2.answer = getString(R.string.respuesta_veinte)

        questions.add(q1)
        questions.add(q2)
        data.data = questions
        // The serialized data array here holds 2 entries, in the order q1, q2.
        val response = Gson().toJson(data)
        args.putString("questions", response)
        args.putString("category", getString(R.string.categoria_4))
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_4", activity?.applicationContext?.getString(R.string.categoria_4) ?: "")

    }
    /**
     * Category five: a single question whose answer is a literal string using \n for lines and \t
     * to indent sub-items.
     */
    private fun openCategoryCinco(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_veintiuno)
        q1.answer = "En la pandemia, es necesario seguir las medidas de cuidado lo más estricto posible. \n1. Lo principal es respetar la sana distancia de las personas a tu alrededor.\n2. Utilizar cubrebocas en todo momento y bien colocado en boca y nariz.\n3. Lavarse las manos con la mayor frecuencia posible y utilizar antibacterial.\n4. Desinfectar los objetos de uso común como:\n\t- Celular.\n\t- Manijas de puertas.\n\t- Volante.\n\t- Palanca de cambios.\n\t- Billetera o bolsa.\n\t- Palanca de direccionales y limpiaparabrisas.\n5. Revisar constantemente tu temperatura. \n6. Se recomienda la suspensión total de actividades en caso de contagio o síntomas de Covid-19.\n"

        questions.add(q1)
        // Even with one question the answer is sent as a list, so the Bundle has the same JSON
        // shape as in the other categories.
        data.data = questions
        val response = Gson().toJson(data)
        args.putString("questions", response)
        args.putString("category", getString(R.string.categoria_5))
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_5", activity?.applicationContext?.getString(R.string.categoria_5) ?: "")

    }

    /**
     * Category six: three questions whose answers come from the respuesta_pregunta_* resources.
     */
    private fun openCategorySeis(
        questions: ArrayList<Question>,
        data: QuestionResponse,
        args: Bundle,
        fragment: PreguntasFrecuentesFragment
    ) {
        val q1 = Question()
        q1.question = getString(R.string.pregunta_veintidos)
        q1.answer = getString(R.string.respuesta_pregunta_veintidos)

        val q2 = Question()
        q2.question = getString(R.string.pregunta_veintitres)
        q2.answer = getString(R.string.respuesta_pregunta_veintitres)

        val q3 = Question()
        q3.question = getString(R.string.pregunta_veinticuatro)
        q3.answer = getString(R.string.respuesta_pregunta_veinticuatro)

        questions.add(q1)
        questions.add(q2)
        questions.add(q3)
        data.data = questions
        // Gson is created per call; each of the six methods does the same, and nothing is shared
        // between taps.
        val response = Gson().toJson(data)

        args.putString("questions", response)
        args.putString("category", getString(R.string.categoria_6))
        fragment.arguments = args
        (activity as HelpActivity).setFragment(fragment, "preguntas_categoria_6", activity?.applicationContext?.getString(R.string.categoria_6) ?: "")

    }

    /**
     * Holds only a factory; this fragment reads no arguments, so none are set.
     */
    companion object {

        /**
         * Returns a bare instance with no Bundle attached.
         */
        fun newInstance(): HelpCategoryQuestionsFragment {
               return HelpCategoryQuestionsFragment()

        }

    }

}
