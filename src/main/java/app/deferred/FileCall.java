package app.deferred;

import bo.app.qb;
import bo.app.ub;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.support.BrazeFileUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class FileCall implements Function0 {
    public final int code;
    public final Object obj;

    /**
     * The argument order is obj, then code.
     */
    public FileCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Code 0 needs a qb, code 1 a BrazeGeofenceManager, and any other value a File.
        switch (this.code) {
            case 0: return ub.a(((qb) obj));
            case 1: return BrazeGeofenceManager.x(((BrazeGeofenceManager) obj));
            default: return BrazeFileUtils.j(((File) obj));
        }
    }
}
