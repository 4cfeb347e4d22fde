package matrimony.ui.callbacks;

import java.util.List;

import functions.SingleArgFunction;

import logging.AppLogger;

/**
 * Logs how many purchases were received.
 */
public final class PurchasesLogCallback implements SingleArgFunction {

    public PurchasesLogCallback() {
    }

    @Override
    public final Object invoke(Object o) {
        List<?> list = (List<?>) o;
        Object[] args = new Object[]{
                list != null ? Integer.valueOf(list.size()) : "null"
        };
        AppLogger.logger.debug("purchases : %s", args);
        return null;
    }
}
