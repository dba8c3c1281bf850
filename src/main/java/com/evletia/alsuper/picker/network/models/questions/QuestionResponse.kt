package com.evletia.alsuper.picker.network.models.questions

/**
 * The questions of one help category; passed between fragments as JSON.
 */
class QuestionResponse {
    var data: List<Question> = listOf()
}
