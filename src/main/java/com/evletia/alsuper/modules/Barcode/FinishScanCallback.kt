/*
 * Declares a single no-argument callback for signalling that scanning has finished.
 */
package com.evletia.alsuper.modules.Barcode

interface FinishScanCallback {
    fun finishScan()
}
