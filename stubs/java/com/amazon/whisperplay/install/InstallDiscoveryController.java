package com.amazon.whisperplay.install;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Fling SDK's install discovery (not served on Maven Central): it finds the Fire TV
 * install services on the network. There is no WhisperPlay transport here: a started discovery asks
 * the install service at the address (host:port) that the system property whisperplay.install.address
 * names, over HTTP (GET /install gives the Fire TV's name, POST /install/ASIN installs an app of its
 * store); unset, it finds no service and calls none of the listener's methods until it is stopped.
 */
public class InstallDiscoveryController {

    /** Told of install services as they come and go. */
    public interface IInstallDiscoveryListener {
        void installServiceDiscovered(RemoteInstallService installService);

        void installServiceLost(RemoteInstallService installService);

        void discoveryFailure();
    }

    private final Context context;
    private volatile IInstallDiscoveryListener listener;

    public InstallDiscoveryController(Context context) {
        this.context = context;
    }

    public void start(IInstallDiscoveryListener listener) {
        this.listener = listener;
        String address = System.getProperty("whisperplay.install.address");
        if (address == null) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/install").openConnection();
                String name;
                try (InputStream in = connection.getInputStream()) {
                    name = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
                IInstallDiscoveryListener current = this.listener;
                if (current != null) {
                    current.installServiceDiscovered(new HttpInstallService(address, name));
                }
            } catch (IOException e) {
                IInstallDiscoveryListener current = this.listener;
                if (current != null) {
                    current.discoveryFailure();
                }
            }
        }, "install-discovery").start();
    }

    public void stop() {
        listener = null;
    }

    /** The install service of one Fire TV, reached over HTTP. */
    private static final class HttpInstallService implements RemoteInstallService {
        private final String address;
        private final String name;

        HttpInstallService(String address, String name) {
            this.address = address;
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public AsyncFuture<Void> installByASIN(String asin) {
            InstallFuture future = new InstallFuture(() -> {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/install/" + asin).openConnection();
                connection.setRequestMethod("POST");
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Install of " + asin + " failed: HTTP " + code);
                }
                return null;
            });
            new Thread(future, "install-" + asin).start();
            return future;
        }
    }

    /** An install under way; its listeners are told once it is done. */
    private static final class InstallFuture extends FutureTask<Void> implements RemoteInstallService.AsyncFuture<Void> {
        private final List<RemoteInstallService.FutureListener<Void>> listeners = new ArrayList<>();

        InstallFuture(java.util.concurrent.Callable<Void> install) {
            super(install);
        }

        @Override
        protected synchronized void done() {
            for (RemoteInstallService.FutureListener<Void> each : listeners) {
                each.futureIsNow(this);
            }
            listeners.clear();
        }

        @Override
        public synchronized void getAsync(RemoteInstallService.FutureListener<Void> listener) {
            if (isDone()) {
                listener.futureIsNow(this);
            } else {
                listeners.add(listener);
            }
        }
    }
}
