/*
 * Holds one help question and its answer text; both start as empty strings.
 */
package com.evletia.alsuper.picker.network.models.questions

class Question {
    var question = ""
    var answer = ""
}
