/*
 * Function that logs the size of a purchases list at debug level: a list of three items gives
 * "purchases : 3", and a null list logs "null".
 */
package matrimony.ui.callbacks;

import java.util.List;

import kotlin.jvm.functions.Function1;

import logging.AppLogger;

public final class PurchasesLogCallback implements Function1 {

    public PurchasesLogCallback() {
    }

    @Override
    public final Object invoke(Object o) {
        List<?> list = (List<?>) o;
        Object[] args = new Object[]{
                list != null ? Integer.valueOf(list.size()) : "null"
        };
        AppLogger.d("purchases : %s", args);
        return null;
    }
}
