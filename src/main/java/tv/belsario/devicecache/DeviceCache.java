/*
 * Keeps the in-memory registry of discovered network services and the devices they are grouped
 * into, and tells the app when the list of allowed devices changes. Each service report enters
 * through updateService, which filters it and merges it with any cached copy or attaches it to a
 * device via createOrAttachToFoundDevice. It then syncs the sibling services on that device, and
 * re-evaluates the device in updateDevice, which re-keys it in devicesByMapId and moves it into or
 * out of allowedDevices. Each change to allowedDevices is published as a sorted snapshot on the UI
 * thread together with a local broadcast. initialize() must run before any update is accepted, and
 * services can be saved to and replayed from BelsarioStorage under the current network id.
 */
package tv.belsario.devicecache;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.GoogleCastInstance;
import tv.belsario.discovery.instance.InstanceState;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.environment.Environment;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Maintains a cache of all services and devices found through discovery.
 * <p>
 * The DeviceCache provides access to all Devices through the getDevices()
 * method, and broadcasts a notification every time the list of allowed
 * devices has changed.
 * <p>
 * Service updates arrive via the DeviceCache.updateService() method. Each
 * update may either create a new service, or update an existing cached
 * service via its uuid.
 */
public class DeviceCache {

    private static final String TAG = "a";

    /**
     * Shared across all instances and only incremented by storeServices, so the store logs can
     * number each save run.
     */
    private static int storeCount = 0;

    /**
     * Together with defaultDeviceType and verboseLogging, this decides which services and devices
     * produce the verbose log lines; it has no effect on cache behaviour.
     */
    private ServiceType defaultServiceType = ServiceType.MEDIA_RENDERER;
    private DeviceType defaultDeviceType = DeviceType.DEFAULT;
    private boolean verboseLogging = true;

    // -----------------------------------------
    // INSTANCE VARIABLES
    // -----------------------------------------
    private String bssid;

    // internal flags
    private boolean servicesChanged = false;
    /**
     * Gates updateService: until initialize() sets it, every service update is dropped, and
     * reset() clears it again.
     */
    private boolean initialized = false;

    //
    // All services, keyed by service UUID
    public ConcurrentHashMap<String, SsdpInstance> servicesById = new ConcurrentHashMap<>();

    //
    // All devices, keyed by device map ID
    private ConcurrentHashMap<String, DeviceInstance> devicesByMapId = new ConcurrentHashMap<>();

    //
    // Devices that are allowed to be used by the client
    private CopyOnWriteArrayList<DeviceInstance> allowedDevices = new CopyOnWriteArrayList<>();

    //
    // Sorted copy of the allowed devices, updated on the UI thread
    //
    private ArrayList<DeviceInstance> deviceList = new ArrayList<>();

    /**
     * Lazily created singleton returned by getInstance; tests can replace it through setInstance.
     */
    private static DeviceCache instance;

    /**
     * Linear scan over all cached services, counting those whose type is identical to the
     * argument; isServiceLimitReached uses this count to cap WAN and Wi-Fi device services.
     */
    @VisibleForTesting
    public int countServicesOfType(ServiceType serviceType) {

        int typeCount = 0;
        for (SsdpInstance service: servicesById.values()) {
            if (service.serviceType == serviceType) {
                typeCount++;
            }
        }
        return typeCount;
    }

    /**
     * Clears all devices and services and marks the cache as not initialized
     */
    public void reset() {
        // Clears the flag first, so any updateService call that arrives after this point is
        // ignored until initialize() runs again; stored services are left untouched, unlike
        // clearAllDevices.
        initialized = false;
        this.bssid = "";
        servicesById.clear();
        allowedDevices.clear();
        devicesByMapId.clear();
        deviceList.clear();
        // A null device means the broadcast carries no device-id extra, so listeners only learn
        // that the whole cache changed.
        notifyDeviceCacheChanged(null);
    }

    /**
     * Clears all devices and services, then stores the empty state
     */
    public void clearAllDevices() {
        // Empties every map and list without touching the initialized flag, so discovery updates
        // keep flowing in afterwards.
        Logger.v(TAG, "Clearing all devices and services and storage!");
        servicesById.clear();
        allowedDevices.clear();
        devicesByMapId.clear();
        deviceList.clear();
        notifyDeviceCacheChanged(null);
        // Unlike reset(), this also overwrites the stored services
        storeServices();
    }


    /**
     * @return all of the devices associated with services discovered by the SDK.
     */
    public Collection<DeviceInstance> getDevices() {
        // A live view of the map values rather than a copy, so it reflects later additions and
        // removals; only devicesByMapId is read, so this includes devices that are offline or not
        // allowed.
        return devicesByMapId.values();
    }

    /**
     * @return number of devices discovered by the SDK.
     */
    public int getDeviceCount() {
        // Counts every mapped device, not only the allowed ones; compare getDeviceListSize for the
        // allowed subset.
        return devicesByMapId.size();
    }

    /**
     * Returns whatever sorted snapshot notifyDeviceCacheChanged last installed on the UI thread;
     * the list object is replaced on each change rather than edited in place, so a caller holding
     * an older reference keeps seeing the older state.
     */
    public ArrayList<DeviceInstance> getDeviceList() {
        return deviceList;
    }
    public int getDeviceListSize() {
        return deviceList.size();
    }

    /**
     * Runs the device update on every found device
     */
    public void pushDevicesToAllowed() {

        // Re-runs updateDevice for each known device, for example so devices reach allowedDevices
        // once the SDK context reports active, because updateDevice only changes the allowed list
        // while it is active.
        Logger.v(TAG, "START: Pushing found devices to allowed devices");

        // Copy the device map to a list first
        Collection<DeviceInstance> deviceInstances = devicesByMapId.values();

        // A fixed copy is taken because updateDevice re-keys entries in devicesByMapId and may
        // remove them, so each device present at the start is processed exactly once. This local
        // list shadows the field of the same name.
        ArrayList<DeviceInstance> deviceList = new ArrayList<>();
        for(DeviceInstance device : deviceInstances) {
            deviceList.add(device);
        }
        for (DeviceInstance device : deviceList) {
            updateDevice(device);
        }

        Logger.v(TAG, "END: Pushing found devices to allowed devices");
    }

    /**
     * Marks the device offline and resets it; updateAllowedDevice afterwards relies on isOff() to
     * drop it from the allowed list.
     */
    private void shutdownDevice(DeviceInstance device) {

        device.markOffline();
        device.reset();
    }

    /**
     * Drops the device from the allowed list, from its map slot and removes each of its services
     * from servicesById, so a later report for any of those services is treated as brand new.
     */
    private void removeDevice(DeviceInstance device) {

        allowedDevices.remove(device);
        // The device is stored under its current tempIp, so this must run before anything changes
        // tempIp or the entry would be left behind.
        devicesByMapId.remove(device.tempIp);
        for (SsdpInstance service : device.services.values()) {
            servicesById.remove(service.serviceUuid);
        }
    }

    /**
     * Moves an active device from its storage key to its live address key; a different device
     * already filed under that key is turned off and pushed back to its own storage key first.
     */
    private void updateMapIdForDeviceOn(DeviceInstance device) {

        if (verboseLogging == false || device.type == defaultDeviceType) {
            Logger.v(TAG, "IN updateMapIdForDeviceNotOff");
        }

        // Only logs: processing continues even when a service's storage or internal IDs disagree
        // with the device.
        if (areIdsConsistent(device) == false) {
            Logger.d(TAG, "SHOULD NOT HAPPEN - inconsistent IDs");
        }

        // Remove the record off of the base IP address if it is not
        // using the internal IP
        if (device.tempIp.equalsIgnoreCase(device.ipAddress) == false &&
                (devicesByMapId.containsKey(device.tempIp))) {

            // Remove the old record
            devicesByMapId.remove(device.tempIp);
        }

        // On should store-backup ID
        device.backupIp();

        // Every service is reset so its map ID follows the device's new key;
        // updateMapIdForDeviceOff later restores them from storageMapId.
        for (SsdpInstance service : device.services.values()) {
            service.resetInternalMapId();
        }

        // If there is already another device there, turn it off
        DeviceInstance existingDeviceInstance = devicesByMapId.get(device.tempIp);
        // The map is checked after the device's own old entry has been removed, so a hit here is
        // either the device itself or a genuine collision at the same key.
        if (existingDeviceInstance != null) {

            // The same instance is already mapped at this key, so nothing is re-put and the
            // collision handling below cannot recurse into this device again.
            if (existingDeviceInstance == device) {
                // Already there -- don't reprocess, or go down the rabbit hole!
                return;
            } else {

                if (verboseLogging == false || device.type == defaultDeviceType) {
                    Logger.v(TAG, "Dealing with collision by turning off device");
                }
                // The displaced device is marked offline, its services invalid and it is reset,
                // then updateMapIdForDeviceOff re-keys it to its fallbackIp so the put below
                // cannot overwrite it.
                existingDeviceInstance.markOffline();

                for (SsdpInstance service : existingDeviceInstance.services.values()) {
                    service.markInvalid();
                }
                existingDeviceInstance.reset();
                updateMapIdForDeviceOff(existingDeviceInstance);

                // Update Allowed Device for Duplicate ONs only if SDK is active
                if (BelsarioContext.getInstance().isActive()) {
                    // Runs through updateAllowedDevice, which sees the device as off and removes
                    // it from the cache together with its services, before the new device is
                    // mapped.
                    updateAllowedDevice(existingDeviceInstance);
                }
            }
        }

        // Map the device by its current map ID
        devicesByMapId.put(device.tempIp, device);

    }

    private void updateMapIdForDeviceOff(DeviceInstance device) {

        if (verboseLogging == false || device.type == defaultDeviceType) {
            Logger.v(TAG, "IN updateMapIdForDeviceOff ");
        }

        // When the device is already keyed by its fallbackIp there is nothing to move, so repeated
        // off updates leave the map unchanged.
        if (device.tempIp.equalsIgnoreCase(device.fallbackIp) == false) {
            devicesByMapId.remove(device.tempIp);

            // Restore the old internalDeviceId so we maintain existing key
            device.tempIp = device.fallbackIp;
            for (SsdpInstance service : device.services.values()) {
                service.internalMapId = service.storageMapId;
            }
            // Any device already stored under the fallback key is replaced without checks.
            devicesByMapId.put(device.tempIp, device);
        }

    }

    /**
     * Publishes a sorted copy of the allowed devices and broadcasts that the device cache changed
     */
    private void notifyDeviceCacheChanged(final DeviceInstance changedDevice) {

        // The snapshot is taken on the calling thread, so later changes to allowedDevices do not
        // alter the list that is about to be published.
        final ArrayList<DeviceInstance> deviceListFinal = new ArrayList<>(allowedDevices);

        // The published list, its sort and the broadcast all happen on the UI thread, so readers
        // of getDeviceList on that thread never see a half-sorted list.
        AsyncManager.runOnUI(new Runnable() {

            @Override
            public void run() {

                // The field now points at the snapshot before it is sorted; a failed sort is only
                // logged, leaving the list in insertion order.
                deviceList = deviceListFinal;
                try {
                    // Sorting uses the natural ordering of DeviceInstance, which can throw, for
                    // example if its comparison reads a null field.
                    Collections.sort(deviceList);
                } catch (Exception e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                }

                // Send local broadcast
                Intent notificationIntent =
                        new Intent("tv.belsario.action.DEVICE_CACHE_CHANGED");
                // Put changed device into payload
                if (changedDevice != null) {
                    // Listeners use this extra to tell which device changed; its absence signals a
                    // change to the whole cache, as from reset or clearAllDevices.
                    notificationIntent.putExtra("tv.belsario.EXTRA.DEVICE_CACHE_DEVICE_ID", changedDevice.id);
                }
                // A local broadcast stays within this app process, so only in-process receivers
                // hear of cache changes.
                LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).sendBroadcast(notificationIntent);
            }

        });
    }

    /**
     * Checks that each service's storageMapId matches the device's fallbackIp and each service's
     * internalIp matches the device's ipAddress, ignoring case; a device with no services passes.
     */
    private boolean areIdsConsistent(DeviceInstance device) {

        // Validate what is thought to be in
        String storageId = device.fallbackIp;
        String internalId = device.ipAddress;

        for (SsdpInstance service : device.services.values()) {
            if (service.storageMapId.equalsIgnoreCase(storageId) == false) {
                return false;
            } else if (service.internalIp.equalsIgnoreCase(internalId) == false) {
                return false;
            }
        }

        // Reached only when every service matched both IDs, including the empty case.
        return true;
    }

    // -----------------------------------------
    // private Storage Methods
    // -----------------------------------------

    private boolean shouldStoreDevice(DeviceInstance device) {
        return false;
    }


    // -----------------------------------------
    // Caching Support
    // -----------------------------------------

    public void initialize() {
        // Set before the stored services are read, because readStoredServices replays them through
        // updateService, which drops everything while the flag is false.
        initialized = true;

        // The network id becomes the key under which services are read and later saved, so each
        // network keeps its own stored list.
        bssid = Environment.getNetworkManager().getDefaultNetworkId();

        Logger.v(TAG, "[" + bssid + "] " + "Device Cache Initializing");

        // Replayed services arrive marked off, so restored devices sit under their storage IDs
        // until discovery reports them again.
        readStoredServices();
        Logger.v(TAG, "[" + bssid + "] " + "Logging state after initial read of stored services");
        logState();
    }

    /**
     * Creates the instance on first call without any locking; every later call returns the same
     * object unless setInstance swaps it.
     */
    public static DeviceCache getInstance() {
        if (instance == null) {
            instance = new DeviceCache();
        }
        return instance;
    }

    /**
     * Decides the device's state from its services: when one is active, the device is mapped by
     * its live address and, if it is of a known type with all needed services that are all valid,
     * marked online; otherwise it is re-keyed to its storage ID and shut down. Only with an active
     * SDK are allowed-list changes and metrics applied.
     */
    private void updateDevice(DeviceInstance device) {

        if (verboseLogging == false || device.type == defaultDeviceType) {
            Logger.v(TAG, "START updateDeviceInstance");
        }

        // Both refresh steps run first so the device's type and details reflect its current
        // services before any checks below read them.
        device.refreshServiceTypes();
        device.updateFromPrimaryService();

        // This flag picks the branch: mapping by live address here, re-keying to the storage ID in
        // the else branch.
        if (device.hasActiveService()) {
            // Put device in map BY its ID
            updateMapIdForDeviceOn(device);
            // A device whose type is still unknown is mapped but never reaches allowedDevices;
            // with an active SDK it is only reported to metrics.
            if (DeviceType.UNKNOWN == device.getType()) {
                if (BelsarioContext.getInstance().isActive()) {
                    MetricsReporter.logDeviceDiscovered(device);
                }
            } else {
                if (verboseLogging == false || device.type == defaultDeviceType) {
                    Logger.v(TAG, "UpdateDeviceInstance: for " + device.toDetailedString());
                }
                // A known device missing any required service type is left mapped but untouched,
                // without becoming online, offline or allowed.
                if (device.hasAllServiceTypes()) {
                    if (verboseLogging == false || device.type == defaultDeviceType) {
                        Logger.v(TAG, "UpdateDeviceInstance: hasRequiredServices=true");
                    }
                    // DEVICE IS OK, LETS APPLY SERVICE DETAILS
                    device.applyServiceDetails();
                    // When details were applied but a service is not valid, the device is shut
                    // down and then passed to updateAllowedDevice, which removes it because it is
                    // now off.
                    if (device.hasAllServicesValid()) {
                        if (verboseLogging == false || device.type == defaultDeviceType) {
                            Logger.v(TAG, "UpdateDeviceInstance: requiredServicesAreValid=true");
                        }
                        device.markOnline();
                        // Call Metrics only when SDK is active
                        if (BelsarioContext.getInstance().isActive()) {
                            // The connection attempt and metrics happen only while the SDK is
                            // active; inactive updates still mark the device online, but skip
                            // both.
                            boolean isControllerReady = device.ensureConnection();
                            // Only the first few times the device comes on are reported; for
                            // example onCount 3 is logged and onCount 4 is not.
                            if (device.onCount <= 3) {
                                MetricsReporter.logDeviceDiscovered(device);
                            }
                            // Without a ready controller the method returns before
                            // updateAllowedDevice, so the device stays online in the map but is
                            // not added to allowed devices.
                            if (!isControllerReady) {
                                if (device.type == defaultDeviceType) {
                                    Logger.v(TAG, "updateDeviceInstance: setController returned false");
                                }
                                return;
                            }
                        }
                    } else {
                        // DEVICE IS NOT OK
                        shutdownDevice(device);
                    }

                    // Both the online path and the shutdown path reach here; updateAllowedDevice
                    // adds the device or removes it according to isOff().
                    if (BelsarioContext.getInstance().isActive()) {
                        if (verboseLogging == false || device.type == defaultDeviceType) {
                            Logger.v(TAG, "updateDeviceInstance: adding to allowed devices");
                        }
                        updateAllowedDevice(device);
                    }
                }
            }
        } else {
            // The device goes back to its storage key whatever its type.
            updateMapIdForDeviceOff(device);

            // Unknown or incomplete devices are never in the allowed list, so only a known,
            // complete device needs shutting down and an allowed-list update.
            if (DeviceType.UNKNOWN != device.getType() && device.hasAllServiceTypes()) {
                device.applyServiceDetails();
                shutdownDevice(device);
                if (BelsarioContext.getInstance().isActive()) {
                    updateAllowedDevice(device);
                }
            }
        }

        Logger.v(TAG, "END updateDeviceInstance");

    }

    /**
     * Spreads the updated service's address and state to the other services of the same device; an
     * IP change invalidates the siblings and sets servicesChanged, so updateService then stores
     * the services.
     */
    private void updateOtherServicesOfDevice(SsdpInstance service) {

        if (verboseLogging == false || service.serviceType == defaultServiceType) {
            Logger.v(TAG, "IN updateOtherServicesOfDevice");
        }

        DeviceInstance device = service.deviceInstance;

        // The device takes the internal IP of the updated service
        device.ipAddress = service.internalIp;

        // modify all other services on that device
        for (SsdpInstance eachService : device.services.values()) {

            // Skip ourselves
            if (eachService.serviceUuid.equalsIgnoreCase(service.serviceUuid)) {
                continue;
            }

            // A sibling at a different IP is marked invalid and moved to the updated service's IP
            // and map ID, so the whole device follows the newest address.
            if (eachService.internalIp.equalsIgnoreCase(service.internalIp) == false) {
                eachService.markInvalid();
                eachService.internalMapId = service.internalMapId;
                eachService.internalIp = service.internalIp;
                servicesChanged = true;
            } else {
                // -----------------------------------------
                // T2ON Optimization: When any one service turns on
                // then all of the other services on that same device
                // are turned on as well for faster turn-on
                // -----------------------------------------
                if ((service.isOn())) {
                    // A sibling at the same IP that is off or verifying becomes on at once when
                    // this service turns on, so one service coming up brings the device up without
                    // waiting for the other service types.
                    if (eachService.isOff() || eachService.isVerifying()) {
                        eachService.markOn();
                        if (verboseLogging == false || service.serviceType == defaultServiceType) {
                            Logger.v(TAG, "Fast turn on for device=" + service.deviceInstance.friendlyName
                                    + " | ST=" + eachService.serviceType.toString() + " due to ST="
                                    + service.serviceType.toString());
                        }
                    }
                } else if (service.isOff()) {
                    // When this service turns off, siblings that are still on are only marked
                    // verifying rather than off, so they can confirm their own state.
                    if (eachService.isOn()) {
                        eachService.markVerifying();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the service should be cached: false for an UNKNOWN service type or a
     * BAD_DEVICE connection type, true for an UNKNOWN device type, and otherwise whatever the
     * device type's required-service rule says.
     */
    private boolean isRequiredServiceUpdate(SsdpInstance service) {

        boolean result = false;

        ServiceType serviceType = service.serviceType;

        // An unknown service type is only logged; result stays false, so updateService filters the
        // update out.
        if (serviceType == ServiceType.UNKNOWN) {
            Logger.w(TAG, "Should not happen! Received service update with unknown type!");
        } else {

            DeviceType deviceType = service.getConnectionType();

            if (deviceType.equals(DeviceType.BAD_DEVICE)) {
                Logger.w(TAG, "Discarding service with BAD_DEVICE type: " + service.formatTableRow());
            } else if (deviceType == DeviceType.UNKNOWN) {
                Logger.w(TAG, "isRequiredServiceUpdate() - = " + service.friendlyName + " - " + serviceType);
                // The device type is not yet known, so the service is kept in case it turns out to
                // be required.
                result = true;
            } else {
                // For a known device type the service survives only if that type lists this
                // service type as required.
                result = deviceType.requiresServiceType(service.serviceType);
                if (!result) {
                    if (verboseLogging == false || service.serviceType == defaultServiceType) {
                        Logger.v(TAG, "Found a service not really required:" + service.friendlyName + " " + service.manufacturer + " " + service.internalIp);
                        Logger.v(TAG, "Found a service not really required: DEV=" + deviceType + " SERV=" + serviceType);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Lets tests install a prepared or mock cache; every later getInstance call returns it.
     */
    @VisibleForTesting
    public static void setInstance(DeviceCache _instance) {
        instance = _instance;
    }

    /**
     * @return whether a service was attached to a new or existing device
     */
    private boolean createOrAttachToFoundDevice(SsdpInstance service) {

        // Looks up a device by the service's internalMapId: with no match a new device is created
        // under that key; with a match the service joins it only if the device has no service of
        // that type yet and the device is unknown or lists that type as required. Returns false
        // when the service is not attached.
        if (verboseLogging == false || service.serviceType == defaultServiceType) {
            Logger.v(TAG, "IN createOrAttachToFoundDevice");
        }

        if (verboseLogging == false || service.serviceType == defaultServiceType) {
            Logger.v(TAG, "DeviceMapID = " + service.internalMapId);
        }

        boolean rc = false;

        // Services are grouped by internalMapId, so two services reporting the same map ID land on
        // the same device.
        DeviceInstance foundDevice = devicesByMapId.get(service.internalMapId);

        // No device at this key, so the service founds a new one and is always attached.
        if (foundDevice == null) {

            // NEW DEVICE -- Found a service with no possible match,
            // must be a fully new service of a new device

            // Make a new device and insert it into the map
            foundDevice = new DeviceInstance();
            foundDevice.fallbackIp = (service.internalMapId.contains("SMI_")) ? service.internalMapId :
                    "SMI_" + service.serviceUuid;
            foundDevice.tempIp = service.internalMapId;
            foundDevice.ipAddress = service.internalIp;

            service.storageMapId = foundDevice.fallbackIp;
            service.deviceInstance = foundDevice;

            // Insert to service map
            foundDevice.services.put(service.serviceType, service);
            servicesById.put(service.serviceUuid, service);

            // The new device is keyed by its live map ID; updateDevice later moves it between this
            // key and its fallbackIp.
            devicesByMapId.put(foundDevice.tempIp, foundDevice);

            // Indicate we found something new
            rc = true;

            if (verboseLogging == false || service.serviceType == defaultServiceType) {
                Logger.v(TAG, "==> UPDATE: NEW SERVICE FOR NEW DEVICE");
            }

        } else {
            // Existing device
            SsdpInstance existingService = foundDevice.services.get(service.serviceType);

            // A service of the same type already exists on this device, so rc stays false and the
            // new service is neither stored nor attached.
            if (existingService != null) {

                if (verboseLogging == false || service.serviceType == defaultServiceType) {
                    Logger.w(TAG, "SHOULD RARELY HAPPEN: Found duplicate service!" +
                            foundDevice.toDetailedString());
                }

            } else {

                //
                // Process a non-matching service
                //

                // Unknown devices -- simply add them to the existing device
                if (foundDevice.type == DeviceType.UNKNOWN) {
                    // An unknown device accepts any service type, because its required types
                    // cannot be checked yet.
                    service.storageMapId = foundDevice.fallbackIp;
                    foundDevice.services.put(service.serviceType, service);
                    service.deviceInstance = foundDevice;
                    servicesById.put(service.serviceUuid, service);

                    // Indicate we found something new
                    rc = true;

                    if (verboseLogging == false || service.serviceType == defaultServiceType) {
                        Logger.v(TAG, "==> UPDATE: NEW SERVICE FOR EXISTING DEVICE of UNKNOWN TYPE");
                    }

                } else {

                    // For a known type the service is attached only if its type appears in
                    // requiredServiceTypes(); the loop stops at the first match.
                    boolean foundMatch = false;

                    // Found possible match. Determine whether this is a valid
                    // candidate by looking at the device type rules
                    for (ServiceType serviceType : foundDevice.type.requiredServiceTypes()) {

                        // IF and ONLY IF the service is in the required services
                        // list for that device then the match will be made
                        if (service.serviceType == serviceType) {

                            // ==>
                            // FOUND SERVICE ON EXISTING DEVICE
                            // ==>
                            service.storageMapId = foundDevice.fallbackIp;
                            service.deviceInstance = foundDevice;
                            foundDevice.services.put(service.serviceType, service);
                            servicesById.put(service.serviceUuid, service);

                            // Indicate we found something new
                            rc = true;
                            foundMatch = true;

                            if (verboseLogging == false || service.serviceType == defaultServiceType) {
                                Logger.v(TAG, "==> UPDATE: NEW SERVICE FOR EXISTING DEVICE");
                            }

                            break;

                        }
                    }

                    // The type is not required by the device, so the service is rejected and
                    // updateService returns without caching it.
                    if (!foundMatch) {
                        if (verboseLogging == false || service.serviceType == defaultServiceType) {
                            Logger.d(TAG, "SHOULD RARELY HAPPEN: Found unexpected device for service!" +
                                    foundDevice.describeTable());
                            Logger.d(TAG, "ABORTING add of service!" + service.formatTableRow());
                        }
                        rc = false;
                    }

                }

            }
        }

        return rc;
    }

    /**
     * Only devices for which isAllowed() is true change the allowed list or trigger a broadcast;
     * the state is logged either way.
     */
    @VisibleForTesting
    public void updateAllowedDevice(DeviceInstance device) {

        if (device.isAllowed()) {

            // An off device is removed from the whole cache, along with its services, because
            // shouldStoreDevice returns false here.
            if (device.isOff() && shouldStoreDevice(device) == false) {

                removeDevice(device);

            } else {

                // The contains check keeps each device in the list at most once when the same
                // device is reported on several times.
                if (allowedDevices.contains(device) == false) {

                    allowedDevices.add(device);
                }
            }

            // Sent after both removal and addition, so listeners hear about devices going away as
            // well as appearing.
            notifyDeviceCacheChanged(device);
        }

        // Dumps the full cache state after every call, including ones that changed nothing.
        logState();
    }

    /**
     * update a SsdpInstance in the service map (new service found, or service changed state).
     *
     * @param service the updated service
     * @param loadedFromStorage whether the service was read from storage
     */
    public void updateService(SsdpInstance service, final boolean loadedFromStorage) {

        // Main entry for discovery and storage replay. A report is filtered, then merged with the
        // cached service of the same UUID or attached to a device, after which the device's other
        // services and the device itself are refreshed and, for discovery updates that changed
        // something, the services are stored.
        if (verboseLogging == false || service.serviceType == defaultServiceType) {
            Logger.v(TAG, "updateService " + ((loadedFromStorage) ? "from storage = " : "from discovery = ")
                    + service.describe());
        }

        // Updates that arrive before initialize() are dropped, not queued.
        if (!initialized) {
            if (verboseLogging == false || service.serviceType == defaultServiceType) {
                Logger.v(TAG, "Skipping service update, DeviceCache is not initialized!");
            }
            return;
        }

        // Check that internal IP and device map ID match for services that are on
        if (loadedFromStorage == false && service.isOn()) {
            // An on service from discovery is expected to be keyed by its own IP; a mismatch is
            // logged as a severe error but the update still goes ahead.
            if (service.internalIp.equals(service.internalMapId) == false) {
                Logger.e(TAG, "Trying to update device cache with the service instance whose internalIP and deviceMapID are not same");
                Logger.wtf();
            }
        }

        // FILTER services we don't care about
        // Services loaded from storage are not filtered
        if (loadedFromStorage == false && isRequiredServiceUpdate(service) == false) {
            if (verboseLogging == false || service.serviceType == defaultServiceType) {
                Logger.v(TAG, "Filtering out service that is not required -"
                        + service.friendlyName + " " + service.internalIp + " " + service.serviceType);
            }
            return;
        }

        // Reset for each call; this method and updateOtherServicesOfDevice set it, and it decides
        // whether storeServices runs at the end.
        servicesChanged = false;

        // Services are matched by UUID alone; a new UUID always takes the new-service path even
        // when its device is already known.
        SsdpInstance cachedServiceInstance = servicesById.get(service.serviceUuid);

        if (cachedServiceInstance == null) {
            // Only new services count against the type limit; updates to cached services are
            // always accepted.
            if (isServiceLimitReached(service.serviceType)) {
                Logger.w(TAG, "TOO MANY SERVICES: dropping service update due to limit on total services " + service);
                return;
            }

            service.clearPending();
            // A service reported from discovery for the first time must be on; stored services
            // arrive marked off and are exempt so they can be restored.
            if (!loadedFromStorage && (InstanceState.OFF == service.instanceState || InstanceState.INVALID == service.instanceState)) {
                Logger.w(TAG, "SHOULD NOT HAPPEN: Received service update with OFF/INVALID status for new service!");
                return;
            }

            Logger.v(TAG, "Adding new service = " + service.describe());

            // NEW SERVICE. No match in the cache
            if (!createOrAttachToFoundDevice(service)) {
                // The service was not attached to any device, so nothing else is updated and
                // nothing is stored.
                return;
            }

            servicesChanged = true;
        } else {
            cachedServiceInstance.clearPending();
            // Same instance: only its state may change. Cast route info and cast device are
            // refreshed first, even when the state turns out to be unchanged.
            if (cachedServiceInstance.matchesInstance(service)) {
                if (cachedServiceInstance instanceof GoogleCastInstance && service instanceof GoogleCastInstance) {
                    ((GoogleCastInstance) cachedServiceInstance).routeInfo = ((GoogleCastInstance) service).routeInfo;
                    ((GoogleCastInstance)cachedServiceInstance).castDevice = ((GoogleCastInstance) service).castDevice;
                }
                // An identical state means no change, so the device is not re-evaluated and
                // nothing is stored.
                if (cachedServiceInstance.instanceState == service.instanceState) {
                    Logger.w(TAG, "Received unnecessary service update!");
                    logState();
                    return;
                }
                // A state change alone does not set servicesChanged, though the sibling sync below
                // may still set it.
                cachedServiceInstance.instanceState = service.instanceState;
                // Only a transition to on resets the service's creation time, which
                // readStoredServices later measures its age from.
                if (InstanceState.ON == service.instanceState) {
                    cachedServiceInstance.recordCreationTime();
                }
            } else if (InstanceState.OFF == service.instanceState || InstanceState.INVALID == service.instanceState) {
                if (verboseLogging == false || service.serviceType == defaultServiceType) {
                    Logger.v(TAG, "Turning off service = " + cachedServiceInstance.describe());
                }
                // A non-matching report that is off or invalid only changes the state; the cached
                // details are kept.
                cachedServiceInstance.instanceState = service.instanceState;
            } else {
                if (verboseLogging == false || service.serviceType == defaultServiceType) {
                    Logger.v(TAG, "Updating existing service ["
                            + cachedServiceInstance.describe() + "] with  new service: ["
                            + service.describe() + "]");
                }

                // SERVICE ALREADY EXISTS FOR EXISTING DEVICE

                if (cachedServiceInstance.friendlyName.equalsIgnoreCase(service.friendlyName) == false) {
                    Logger.v(TAG, "SHOULD NOT HAPPEN!");
                    Logger.v(TAG, cachedServiceInstance.toDetailedString());
                    Logger.v(TAG, service.toDetailedString());
                }

                // Keep the cached storage map ID across the copy
                String cachedServiceStorageMapId                    = cachedServiceInstance.storageMapId;

                // Details are copied only between services of the same concrete class; any other
                // pairing is logged and the update is abandoned before the device is touched.
                if (cachedServiceInstance instanceof GoogleCastInstance && service instanceof GoogleCastInstance) {
                    ((GoogleCastInstance)cachedServiceInstance).copyFrom((GoogleCastInstance)service);
                } else if (cachedServiceInstance instanceof SsdpServiceInstance && service instanceof SsdpServiceInstance) {
                    ((SsdpServiceInstance)cachedServiceInstance).copyFrom((SsdpServiceInstance)service);
                } else if (cachedServiceInstance instanceof SamsungMsfInstance && service instanceof SamsungMsfInstance) {
                    ((SamsungMsfInstance)cachedServiceInstance).copyFrom((SamsungMsfInstance)service);
                } else {
                    Logger.d(TAG, "SHOULD NOT HAPPEN - unknown service type");
                    return;
                }

                // storageMapId is saved before the copy and written back after, so the cached
                // service keeps the storage key it was filed under.
                cachedServiceInstance.storageMapId                  = cachedServiceStorageMapId;

                // NOTE:
                // When a service is updated, its age is reset and it is re-saved
                cachedServiceInstance.recordCreationTime();

                servicesChanged = true;
            }

            // From here on the cached instance, which is what the maps hold, is processed instead
            // of the incoming report.
            service = cachedServiceInstance;
        }

        // A cached service with no device cannot be synced, so the update stops here.
        if (service.deviceInstance == null) {
            Logger.w(TAG, "SHOULD NOT HAPPEN: null pointer for service.mDeviceInstance!");
            return;
        }

        // always update the device (low cost) so that the device cache
        // data is updated appropriately
        updateOtherServicesOfDevice(service);
        // The sibling sync runs first so updateDevice sees the device's services already aligned
        // on one IP and state.
        updateDevice(service.deviceInstance);

        // Replays from storage do not trigger a store, so reading stored services never writes
        // them back.
        if (servicesChanged && !loadedFromStorage) {
            storeServices();
        }
    }

    /**
     * Returns true when a cached service with this UUID matches the given one and both are on, or
     * both are off; an on/on match also resets the cached service's creation time. No state is
     * changed and no device is updated.
     */
    public boolean mergeServiceIfEquivalent(SsdpInstance service) {

        boolean matchFound = false;

        SsdpInstance cachedServiceInstance = servicesById.get(service.serviceUuid);

        if (cachedServiceInstance != null) {

            cachedServiceInstance.clearPending();

            boolean matches = cachedServiceInstance.matchesInstance(service);

            // Mixed states, or a report that does not match the cached one, return false so the
            // caller can treat it as a real update.
            if (service.isOn() && cachedServiceInstance.isOn() && matches) {

                // In ON/ON case, we need to bump the creation time, since the
                // service+device is still alive
                cachedServiceInstance.recordCreationTime();

                matchFound = true;

            } else if (service.isOff() && cachedServiceInstance.isOff() && matches) {

                // Off/off leaves the creation time alone, so a service that stays off still ages
                // toward the storage expiry.
                matchFound = true;
            }
        }

        return matchFound;
    }

    /**
     * Only WAN_DEVICE and WIFI_DEVICE services are capped; every other type is unlimited.
     */
    public boolean isServiceLimitReached(ServiceType serviceType) {
        String config_key;
        if (serviceType == ServiceType.WAN_DEVICE) {
            config_key = "discoveryModule.cache.wanServicesLimit";
        } else if (serviceType == ServiceType.WIFI_DEVICE) {
            config_key = "discoveryModule.cache.wifiServicesLimit";
        } else {
            return false;
        }

        // Falls back to 10 when no feature config is set; for example with a limit of 10 and 10
        // cached Wi-Fi services, a new Wi-Fi service is refused.
        long serviceLimit = ConfigManager.getInstance().getFeatureIntegerConfig(config_key, 10);
        int count = countServicesOfType(serviceType);
        // The check is >= because it runs before a new service is added, keeping the total at or
        // below the limit.
        if (count >= serviceLimit) {
            Logger.w(TAG, "Service type limit reached for " + serviceType + " with " + count);
            return true;
        }

        return false;
    }

    @VisibleForTesting
    public DeviceCache() {
    }

    /**
     * Rebuilds services saved for the current network: each entry is created by type, parsed from
     * JSON, marked off (and invalid unless SSDP or MSF), re-keyed to its storage ID and replayed
     * through updateService unless it is too old.
     */
    private void readStoredServices() {
        // Without a network id there is no storage key, so nothing is read.
        if (!isBssidAvailable()) {
            Logger.w(TAG, "Unable to read stored services, BSSID is unavailable");
            return;
        }

        Logger.d("BelsarioStorage", "=== Begin ReadServices: BSSID = + " + bssid + " ===");

        // Read in all persisted devices. Convert to service instances
        // and then call updateService() for each
        ArrayList<ServiceType> serviceTypes = BelsarioStorage.getBssidServiceTypes(bssid);
        // Types and JSON are two parallel lists read by the same index, so entry i of one belongs
        // to entry i of the other.
        ArrayList<String> services = BelsarioStorage.getBssidServiceDetails(bssid);
        // If either list is missing, nothing is restored.
        if ((serviceTypes != null) && (services != null)) {
            // First, build up the list of services
            for (int i = 0; i < serviceTypes.size(); i++) {
                ServiceType serviceType = serviceTypes.get(i);
                String json = services.get(i);

                // create an instance from json
                SsdpInstance newInstance = null;
                // Only SSDP, Samsung MSF and Google Cast services can be rebuilt; any other stored
                // type is logged and skipped.
                if (serviceType.isSsdp()) {
                    newInstance = new SsdpServiceInstance();
                } else if (serviceType == ServiceType.SAMSUNG_MSF) {
                    newInstance = new SamsungMsfInstance();
                } else if (serviceType == ServiceType.GOOGLECAST) {
                    newInstance = new GoogleCastInstance();
                }

                // Only allow servies we know how to create
                if (newInstance == null) {
                    Logger.d("BelsarioStorage", "SHOULD NOT HAPPEN -- null instance");
                } else {
                    newInstance.parseJson(json);

                    // All stored devices are originally marked off
                    newInstance.markOff();

                    // Services that are neither SSDP nor MSF come back invalid as well as off.
                    if (newInstance.serviceType.isSsdpOrMsf() == false) {
                        newInstance.markInvalid();
                    }

                    // Stored services are keyed by their storage ID rather than a live address, so
                    // restored services group by their saved device.
                    newInstance.resetInternalMapIdToStorage();

                    Logger.v("BelsarioStorage", "Recovered service (" + i + ")\n" + newInstance.formatTableRow());

                    // Expire stored services by their age
                    if (newInstance.getAgeMillis() <= 2592000000L) {
                        // Services whose age is at most 2592000000 ms are replayed as storage
                        // updates; older ones are only logged and dropped.
                        updateService(newInstance, true);
                    } else {
                        Logger.w("BelsarioStorage", "Ignoring service older than 60 days!" + newInstance.formatTableRow());
                    }
                }
            }
        }

        Logger.d("BelsarioStorage", "=== End ReadServices: BSSID = + " + bssid + " ===");
    }

    private boolean isBssidAvailable() {
        return false;
    }

    /**
     * Saves the services of each device that shouldStoreDevice accepts under the current network
     * id; clearAllDevices calls this after emptying the maps so the stored list is replaced with
     * an empty one.
     */
    public void storeServices() {
        if (!isBssidAvailable()) {
            Logger.w(TAG, "Unable to store services, BSSID is unavailable");
            return;
        }

        // storeCount is incremented here, so the begin and end log lines of one run share the same
        // number.
        Logger.d("BelsarioStorage", "=== Begin StoreServices [" + (++storeCount) + "]  BSSID = " + bssid + "===");

        // Both maps are keyed by service UUID, so a service appears at most once even if several
        // devices held it.
        HashMap<String, String > jsons = new HashMap<>();
        HashMap<String, String> serviceTypes = new HashMap<>();
        // Combine the services of each device into one serialized list of
        // services by bssid
        for (DeviceInstance device : devicesByMapId.values()) {

            // Devices that are skipped still leave the save running, and the save below replaces
            // the stored set with just the services collected here.
            if (shouldStoreDevice(device)) {
                Logger.d("BelsarioStorage", "SAVING device : " + device.type.toString() + " | " + device.friendlyName + " | " + device.fallbackIp);
                for (SsdpInstance service : device.services.values()) {
                    String json = service.toJsonString();
                    jsons.put(service.serviceUuid, json);
                    serviceTypes.put(service.serviceUuid, service.serviceType.toString());
                    Logger.d("BelsarioStorage", "SAVING service: " + service.serviceType.toString() + " | " + service.storageMapId);
                }
            } else {
                Logger.d("BelsarioStorage", "SKIPPING device : " + device.type.toString() + " | " + device.friendlyName + " | " + device.fallbackIp);
            }
        }

        // Called even when no services were collected, which writes an empty set for this network.
        BelsarioStorage.saveBssidServices(bssid, jsons, serviceTypes);
        Logger.d("BelsarioStorage", "=== End StoreServices [" + storeCount +"]  BSSID = " + bssid + "===");
    }

    /*
     * Access our DeviceCache for debug
     */
    public void logState() {

        // Prints the services, all devices and the allowed devices as padded tables, then a
        // performance table for the allowed devices; it only reads the maps and lists.
        String S = null;
        int i = 0;

        Logger.i(TAG, "=================================");
        Logger.i(TAG, "Device Cache: SDKActive=" + BelsarioContext.getInstance().isActive());
        Logger.i(TAG, "=================================");
        // Create the format string for padding
        String format = "%-2s %-3s %-20s %-12s %-20s %-20s %-15s %-15s %-15s %-15s %-20s\n";
        Logger.i(TAG, String.format(format, "#", "STA", "FRIENDLY NAME", "TYPE", "MANUFACTURER", "MODEL NAME", "MODEL NUMBER", "IP ADDRESS", "STORAGE ID", "MAP ID", "Service UUID"));
        S = "-----------------------------------------------------------------";
        Logger.i(TAG, S);

        Logger.i(TAG, "Services (" + servicesById.size() + ")");
        Logger.i(TAG, S);
        // Now print all found services
        i = 0;
        // Rows are numbered from 01 in the map's iteration order, which is not sorted.
        for (SsdpInstance service : servicesById.values()) {
            Logger.i(TAG, String.format("%02d %s", ++i, service.formatTableRow()));
        }

        Logger.i(TAG, "---------------------------------");
        Logger.i(TAG, "All Devices (" + devicesByMapId.size() + ")");
        Logger.i(TAG, "---------------------------------");

        // Now print all devices, including disabled
        i = 0;
        for (DeviceInstance device : devicesByMapId.values()) {
            Logger.i(TAG, String.format("%02d %s", ++i, device.describeTable()));
        }


        Logger.i(TAG, "---------------------------------");
        Logger.i(TAG, "Allowed Devices (" + allowedDevices.size() + ")");
        Logger.i(TAG, "---------------------------------");
        // Now print only allowed devices
        i = 0;
        for (DeviceInstance device : allowedDevices) {
            Logger.i(TAG, String.format("%02d %s", ++i, device.describeTable()));
        }
        Logger.i(TAG, "=================================");
        Logger.i(TAG, "\n");


        // -----------------------
        // Print Device Statuses
        // -----------------------
        Logger.i("PerformanceTesting", "---------------------------------------------------------");
        Logger.i("PerformanceTesting", "Device Cache Performance (" + allowedDevices.size() + ")");
        Logger.i("PerformanceTesting", "---------------------------------------------------------");
        // Create the format string for padding
        String formatPerf = "%-3s %-20s %-8s %-8s %-8s %-8s %-12s %-12s\n";
        Logger.i("PerformanceTesting", String.format(formatPerf, "STA", "FRIENDLY NAME", "T2ON_W", "T2ON_S", "T2OFF_W", "T2OFF_S", "T2OFF_BELKIN", "T2ON_BELKIN"));
        Logger.i("PerformanceTesting", "---------------------------------------------------------");
        // Only allowed devices appear in the performance table.
        for (DeviceInstance dev : allowedDevices) {
            Logger.i("PerformanceTesting", dev.describe());
        }
        Logger.i("PerformanceTesting", "---------------------------------------------------------");
        Logger.i("PerformanceTesting", "\n");
    }


}
