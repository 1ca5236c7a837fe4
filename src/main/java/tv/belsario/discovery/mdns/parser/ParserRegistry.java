/*
 * Chooses a parser by exact service type string and caches it per type. Lookup and store are
 * separately synchronized on the class, but parse is not, so two threads can both create a parser
 * for the same new type; the later store replaces the earlier one. Only the three ServiceType
 * suffixes get a parser, and any other type yields null.
 */
package tv.belsario.discovery.mdns.parser;

import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class ParserRegistry {

    @VisibleForTesting
    static final Map<String, ServiceParser> parsers = new HashMap<>();

    @Nullable
    private static synchronized ServiceParser lookupParser(@NonNull final String name) {
        ServiceParser parser = parsers.get(name);
        return parser;
    }

    private static synchronized void storeParser(@NonNull final String name, @NonNull final ServiceParser parser) {
        parsers.put(name, parser);
    }

    @Nullable
    public static SsdpInstance parse(@NonNull NsdServiceInfo nsdService) {
        // Must equal a ServiceType suffix exactly; MdnsScanner restores the discovered type before
        // calling.
        final String type = nsdService.getServiceType();
        ServiceParser parser = lookupParser(type);
        if (parser != null) {
            return parser.parse(nsdService);
        } else {
            parser = createParser(type);
            if (parser != null) {
                storeParser(type, parser);
                return parser.parse(nsdService);
            } else {
                // Unknown types are not cached, so each such service runs createParser again.
                return null;
            }
        }
    }

    @VisibleForTesting
    @Nullable
    public static ServiceParser createParser(@NonNull final String type) {
        // Calling equals on the constant keeps a null type from throwing; it simply matches
        // nothing.
        if (ServiceType.VIZIOCAST.suffix.equals(type)) {
            return new VizioParser();
        }
        if (ServiceType.TIVO.suffix.equals(type)) {
            return new TivoParser();
        }
        if (ServiceType.AIRPLAY.suffix.equals(type)) {
            return new AirPlayParser();
        }
        return null;
    }

}
