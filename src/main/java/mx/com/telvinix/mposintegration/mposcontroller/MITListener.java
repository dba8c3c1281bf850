package mx.com.telvinix.mposintegration.mposcontroller;

import java.util.ArrayList;

import mx.com.telvinix.mposintegration.beans.BeanBusinessLine;
import mx.com.telvinix.mposintegration.beans.BeanNextPayTransaction;
import mx.com.telvinix.mposintegration.beans.BeanPromotions;
import mx.com.telvinix.mposintegration.beans.MPosError;

/**
 * Callbacks of NextPayController. In each result callback exactly one of the two arguments is
 * non-null: the result, or the error.
 */
public interface MITListener {

    void onMPosError(MPosError mPosError);

    void onRSAPublicKeyResult(String publicKey, MPosError mPosError);

    void onReturnNextPayBusinessLine(ArrayList<BeanBusinessLine> businessLines, MPosError mPosError);

    void onReturnNextPayLimitPaymentDate(String limitDate, MPosError mPosError);

    void onReturnNextPayPromotions(ArrayList<BeanPromotions> promotions, MPosError mPosError);

    void onReturnListNextPayTransactions(ArrayList<BeanNextPayTransaction> transactions, MPosError mPosError);

    void onDeleteNextPayTransaction(boolean deleted, MPosError mPosError);
}
