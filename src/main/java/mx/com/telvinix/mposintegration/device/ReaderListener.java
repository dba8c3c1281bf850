/*
 * Declares the callbacks an application implements to receive reader events from ReaderDispatcher.
 * It repeats every method of ReaderCallback with the same parameter types, so the dispatcher can
 * forward each event unchanged without converting anything.
 */
package mx.com.telvinix.mposintegration.device;

import java.util.ArrayList;
import java.util.List;

import mx.com.telvinix.mposintegration.beans.BeanCardInformation;
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess;
import mx.com.telvinix.mposintegration.enums.ProcessStatus;

public interface ReaderListener {

    void onPrepared();

    void onMessage(String message);

    void onCardRead(BeanCardInformation cardInformation, MPosBeanReader reader);

    void onReaderStatus(MPosBeanReader reader, boolean result);

    void onReaderError(MPosError error);

    void onProcessStep(MPosQPOSProcess step, boolean updated);

    void onCancelled();

    /**
     * Receives the same boolean the reader backend passed to ReaderDispatcher.
     */
    void onDeviceConnected(boolean prereadyState);

    void onReturnBondedDevices(List<MPosBeanBondedDevices> list);
    /**
     * Receives the list object the backend produced, passed on without a copy being made by the
     * dispatcher.
     */
    void onReturnEMVApplications(ArrayList<String> applications);

    void onReturnFirmwareProcessResult(int result, ProcessStatus status);
}
