/*
 * Receives the identifier SDK callback and stores the supplied OAID in AppConfig.oaid; a null
 * supplier leaves it unchanged.
 */
package app.base;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier != null) {
            AppConfig.oaid = supplier.getOAID();
        }
    }
}
