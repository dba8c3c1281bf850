package com.evletia.alsuper.modules.PairTerminals.view

/**
 * What a list screen hears from its adapter while items are searched for and acted on.
 */
interface ListInteractionListener<T> {
    fun onItemClick(item: T)

    fun startLoading()

    /**
     * partialResults is true while the search goes on and items keep arriving.
     */
    fun endLoading(partialResults: Boolean)

    /**
     * An action on element ended; error tells whether it failed.
     */
    fun endLoadingWithDialog(error: Boolean, element: T)
}
