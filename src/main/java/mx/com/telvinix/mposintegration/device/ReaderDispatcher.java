/*
 * Gives one command surface over two kinds of card reader, picking the backend once from the
 * MPosDeviceReader type given at construction. Each command method checks that type and calls the
 * matching method on DspreadReader for QPOS or MPosTransactionController for WALKER_BT; some
 * commands exist only for QPOS and do nothing for WALKER_BT. The dispatcher also serves as the
 * ReaderCallback for whichever backend it builds, and every callback is forwarded unchanged to the
 * ReaderListener supplied by the caller.
 */
package mx.com.telvinix.mposintegration.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.telvinix.mposintegration.beans.BeanCardInformation;
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices;
import mx.com.telvinix.mposintegration.beans.MPosBeanReader;
import mx.com.telvinix.mposintegration.beans.MPosError;
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess;
import mx.com.telvinix.mposintegration.enums.MPosReadingType;
import mx.com.telvinix.mposintegration.enums.ProcessStatus;

public class ReaderDispatcher implements ReaderCallback {

    private ReaderListener listener;
    private DspreadReader qposReader;
    private MPosTransactionController walkerReader;
    /**
     * Fixed at construction; only the reader field matching this type is ever assigned, and the
     * other stays null.
     */
    private MPosDeviceReader readerType;

    public ReaderDispatcher(Context context, MPosDeviceReader type, ReaderListener callback) {
        readerType = type;
        listener = callback;
        // For any type other than QPOS or WALKER_BT, neither reader is created and every command
        // method below falls through both branches and does nothing.
        if(type == MPosDeviceReader.QPOS) {
            qposReader = new DspreadReader(context, this);
        } else if(type == MPosDeviceReader.WALKER_BT) {
            walkerReader = new MPosTransactionController(context, this);
        }
    }

    /**
     * cmdId is passed on only to the QPOS reader; WALKER_BT gets the other three values plus the
     * reader type.
     */
    public void startTransaction(String amount, String message, String amountTip, String cmdId) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.startTransaction(amount, message, readerType, amountTip, cmdId);
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.startTransaction(amount, message, readerType, amountTip);
        }
    }

    /**
     * The string is handed to connectToMac on QPOS and to connectDevice on WALKER_BT, so it is the
     * target to connect to.
     */
    public void sendData(String data) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.connectToMac(data);
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.connectDevice(data);
        }
    }

    public void disconnect() {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.disconnect();
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.disconnect();
        }
    }

    /**
     * Both branches call requestDeviceInfo on the active reader.
     */
    public void stopReading() {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.requestDeviceInfo();
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.requestDeviceInfo();
        }
    }

    /**
     * Both branches call promptForConnection on the active reader.
     */
    public void startReading() {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.promptForConnection();
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.promptForConnection();
        }
    }

    /**
     * QPOS only: calls startInitialization; for WALKER_BT this call does nothing.
     */
    public void resetDevice() {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.startInitialization();
        }
    }

    /**
     * Every callback below forwards directly to listener, so listener must be non-null before a
     * reader raises events.
     */
    @Override
    public void onDeviceConnected(boolean prereadyState) {
        listener.onDeviceConnected(prereadyState);
    }

    @Override
    public void onReturnBondedDevices(List<MPosBeanBondedDevices> list) {
        listener.onReturnBondedDevices(list);
    }

    @Override
    public void onReturnEMVApplications(ArrayList<String> applications) {
        listener.onReturnEMVApplications(applications);
    }

    @Override
    public void onReturnFirmwareProcessResult(int result, ProcessStatus status) {
        listener.onReturnFirmwareProcessResult(result, status);
    }

    /**
     * The active flag reaches only the QPOS reader; WALKER_BT calls stopTransaction without it.
     */
    public void setActive(boolean active) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.stopTransaction(active);
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.stopTransaction();
        }
    }

    /**
     * QPOS only: the value is passed to updateShutdownTime.
     */
    public void setVolume(int newVolume) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.updateShutdownTime(newVolume);
        }
    }

    /**
     * QPOS only: the value is passed to updateSleepTime.
     */
    public void setTimeout(int newTime) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.updateSleepTime(newTime);
        }
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }

    @Override
    public void onProcessStep(MPosQPOSProcess step, boolean updated) {
        listener.onProcessStep(step, updated);
    }

    /**
     * Both backends take the same two arguments through confirmTransaction.
     */
    public void setSecureFlag(String usePin, boolean useSecure) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.confirmTransaction(usePin, useSecure);
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.confirmTransaction(usePin, useSecure);
        }
    }

    /**
     * The same int goes to setIdleTimeout on QPOS but to selectApplication on WALKER_BT.
     */
    public void setMode(int newMode) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.setIdleTimeout(newMode);
        } else if (readerType == MPosDeviceReader.WALKER_BT) {
            walkerReader.selectApplication(newMode);
        }
    }

    /**
     * QPOS only; for WALKER_BT the reading type is not used.
     */
    public void setReadingType(MPosReadingType readingType) {
        if(readerType == MPosDeviceReader.QPOS) {
            qposReader.setReadingType(readingType);
        }
    }

    @Override
    public void onCardRead(BeanCardInformation cardInformation, MPosBeanReader reader) {
        listener.onCardRead(cardInformation, reader);
    }

    @Override
    public void onReaderError(MPosError mPosError) {
        listener.onReaderError(mPosError);
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onReaderStatus(MPosBeanReader reader, boolean result) {
        listener.onReaderStatus(reader, result);
    }

    @Override
    public void onPrepared() {
        listener.onPrepared();
    }
}
