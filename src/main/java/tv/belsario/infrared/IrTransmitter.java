/*
 * Sends power on and off infrared codes through Android's ConsumerIrManager, choosing a carrier
 * frequency and a fixed timing array by device type. The constructor stores the application
 * context and the IR service, and supportsDevice tells callers whether the hardware has an emitter
 * and whether the type is in the static supported list. transmitOn and transmitOff check for an
 * emitter, then pass the type and a flag to doTransmit, which routes every send through
 * transmitAlternate. supportsDevice reads appContext, so it needs an instance built with a
 * non-null context.
 */
package tv.belsario.infrared;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;

import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.Logger;

/********************************************************
 *
 * Handles transmission for IR devices. Supports turning on and off.
 *
 ********************************************************/

@TargetApi(Build.VERSION_CODES.KITKAT)
public class IrTransmitter {

    public static final String TAG = "a";

    //IR codes.
    private static final int CARRIER_FREQ_1 = 38028;
    /**
     * Carrier frequencies in hertz, passed as the first argument of ConsumerIrManager.transmit.
     * The three numbered names hold the same value, so picking one of them over another for a
     * device does not change the carrier; only CARRIER_FREQ_40K differs.
     */
    private static final int CARRIER_FREQ_2 = 38028;
    private static final int CARRIER_FREQ_3 = 38028;
    private static final int CARRIER_FREQ_40K = 40638;

    private static final int MICROS_PER_SECOND = 1000000;

    //On and off patterns for each supported device type.
    private static final int IR_PATTERN_1[] = {
            // on       off     on      off       on
            96, 24, 48, 24, 24, 24, 48, 24, 24, 24, 48, 24, 24, 24, 24, 24, 48, 24, 24, 24, 24, 24, 24, 24,
            24, 1035};
    private static final int IR_PATTERN_2[] = {
            172, 172, 21, 64, 21, 64, 21, 64, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 64, 21, 64, 21, 64,
            21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 64, 21, 64, 21, 21, 21, 21, 21, 64,
            21, 64, 21, 64, 21, 64, 21, 21, 21, 21, 21, 64, 21, 64, 21, 21, 21, 1673};
    private static final int IR_PATTERN_3[] = {
            172, 172, 21, 64, 21, 64, 21, 64, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 64, 21, 64, 21, 64,
            21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 64, 21, 21, 21, 21, 21, 64, 21, 64, 21, 21, 21, 21, 21, 64,
            21, 21, 21, 64, 21, 64, 21, 21, 21, 21, 21, 64, 21, 64, 21, 21, 21, 1673};
    private static final int IR_PATTERN_4[] = {
            343, 172, 21, 22, 21, 22, 21, 65, 21, 22, 21, 22, 21, 22, 21, 22, 21, 22, 21, 65, 21, 65, 21, 22,
            21, 65, 21, 65, 21, 65, 21, 65, 21, 65, 21, 22, 21, 65, 21, 22, 21, 65, 21, 22, 21, 65, 21, 22, 21, 22,
            21, 65, 21, 22, 21, 65, 21, 22, 21, 65, 21, 22, 21, 65, 21, 65, 21, 1673, 343, 86, 21, 3732};
    private static final int IR_PATTERN_5[] = {
            343, 172, 21, 22, 21, 22, 21, 65, 21, 22, 21, 22, 21, 22, 21, 22, 21, 22, 21, 65, 21, 65, 21, 22,
            21, 65, 21, 65, 21, 65, 21, 65, 21, 65, 21, 65, 21, 22, 21, 65, 21, 22, 21, 22, 21, 65, 21, 22, 21, 22,
            21, 22, 21, 65, 21, 22, 21, 65, 21, 65, 21, 22, 21, 65, 21, 65, 21, 1673, 343, 86, 21, 3732};
    private static final int IR_PATTERN_6[] = {
            95, 24, 25, 24, 48, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24, 25, 24,
            25, 1014, 95, 24, 25, 24, 48, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24, 25,
            24, 25, 1014, 95, 24, 25, 24, 48, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24,
            25, 24, 25, 24};
    private static final int IR_PATTERN_7[] = {
            95, 24, 48, 24, 48, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24, 25, 24,
            25, 990, 95, 24, 48, 24, 48, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24, 25, 24,
            25, 990, 95, 24, 48, 24, 47, 24, 48, 24, 48, 24, 25, 24, 48, 24, 25, 24, 48, 24, 25, 24, 25, 24, 25, 24,
            25, 24};
    private static final int IR_PATTERN_8[] = {
            341, 170, 22, 21, 22, 21, 22, 64, 22, 21, 22, 21, 22, 21, 22, 20, 22, 21, 22, 64, 22, 64, 22, 21,
            22, 64, 22, 64, 22, 64, 22, 64, 22, 64, 22, 21, 22, 21, 22, 64, 22, 21, 22, 21, 22, 21, 22, 64, 22, 64,
            22, 64, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 20, 22, 21, 22, 1547, 341, 85, 22, 3672, 341, 85,
            22, 170};
    private static final int IR_PATTERN_9[] = {
            341, 170, 22, 21, 22, 21, 22, 64, 22, 21, 22, 21, 22, 20, 22, 21, 22, 21, 22, 64, 22, 64, 22, 21,
            22, 64, 22, 64, 22, 64, 22, 64, 22, 64, 22, 64, 22, 20, 22, 64, 22, 21, 22, 21, 22, 20, 22, 64, 22, 64,
            22, 20, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 20, 22, 21, 22, 1547, 341, 85, 22, 3672, 341, 85,
            22, 170};
    private static final int IR_PATTERN_10[] = {
            4420, 4420, 520, 1638, 520, 1638, 520, 1638, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520,
            520, 1638, 520, 1638, 520, 1638, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 1638,
            520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 520, 1638, 520, 520, 520, 1638, 520, 1638,
            520, 1638, 520, 1638, 520, 1638, 520, 1638, 520, 46748};
    /**
     * ConsumerIrManager.transmit reads each array as alternating emitter-on and emitter-off
     * durations in microseconds, starting with on. transmitAlternate sends this array for off and
     * IR_PATTERN_12 for on, so the numbering does not follow on-then-off order. The two arrays
     * match except for a few entries, so editing one entry by mistake can silently change which
     * command is sent.
     */
    private static final int IR_PATTERN_11[] = {
            4472, 4472, 546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546,
            546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546,
            546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546,
            546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 43498};
    private static final int IR_PATTERN_12[] = {
            4472, 4472, 546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546,
            546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546,
            546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 546,
            546, 546, 546, 1664, 546, 1664, 546, 546, 546, 43498};
    /**
     * Sent for on, with IR_PATTERN_14 for off, both at CARRIER_FREQ_3. Like the other pairs, these
     * two arrays have the same length and differ only in some of the off durations.
     */
    private static final int IR_PATTERN_13[] = {
            8918, 4472, 546, 572, 546, 572, 546, 1690, 546, 572, 546, 572, 546, 572, 546, 572, 546, 572, 546,
            1690, 546, 1690, 546, 572, 546, 1690, 546, 1690, 546, 1690, 546, 1690, 546, 1690, 546, 572, 546, 1690,
            546, 572, 546, 1690, 546, 572, 546, 1690, 546, 572, 546, 572, 546, 1690, 546, 572, 546, 1690, 546, 572,
            546, 1690, 546, 572, 546, 1690, 546, 1690, 546, 43498, 8918, 2236, 546, 97032};
    private static final int IR_PATTERN_14[] = {
            8918, 4472, 546, 572, 546, 572, 546, 1690, 546, 572, 546, 572, 546, 572, 546, 572, 546, 572, 546,
            1690, 546, 1690, 546, 572, 546, 1690, 546, 1690, 546, 1690, 546, 1690, 546, 1690, 546, 1690, 546, 572,
            546, 1690, 546, 572, 546, 572, 546, 1690, 546, 572, 546, 572, 546, 572, 546, 1690, 546, 572, 546, 1690,
            546, 1690, 546, 572, 546, 1690, 546, 1690, 546, 43498, 8918, 2236, 546, 97032};
    /**
     * Sent for on, with IR_PATTERN_16 for off, both at CARRIER_FREQ_40K, the only carrier here
     * that differs from the shared value.
     */
    private static final int IR_PATTERN_15[] = {
            2280, 576, 600, 576, 1152, 576, 1152, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 1152, 576,
            600, 576, 600, 576, 600, 576, 600, 24336, 2280, 576, 600, 576, 1152, 576, 1152, 576, 1152, 576, 600,
            576, 1152, 576, 600, 576, 1152, 576, 600, 576, 600, 576, 600, 576, 600, 24336, 2280, 576, 600, 576,
            1152, 576, 1152, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 600, 576, 600, 576,
            600, 576};
    private static final int IR_PATTERN_16[] = {
            2280, 576, 1152, 576, 1152, 576, 1152, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 1152, 576,
            600, 576, 600, 576, 600, 576, 600, 23760, 2280, 576, 1152, 576, 1152, 576, 1152, 576, 1152, 576, 600,
            576, 1152, 576, 600, 576, 1152, 576, 600, 576, 600, 576, 600, 576, 600, 23760, 2280, 576, 1152, 576,
            1128, 576, 1152, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 1152, 576, 600, 576, 600, 576, 600, 576,
            600, 576};
    /**
     * Sent for on, with IR_PATTERN_18 for off, at CARRIER_FREQ_1. Two device types map to this
     * same pair in transmitAlternate, so a change here affects both.
     */
    private static final int IR_PATTERN_17[] = {
            8866, 4420, 572, 546, 572, 546, 572, 1664, 572, 546, 572, 546, 572, 546, 572, 520, 572, 546, 572,
            1664, 572, 1664, 572, 546, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 546, 572, 546,
            572, 1664, 572, 546, 572, 546, 572, 546, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 546, 572,
            1664, 572, 1664, 572, 1664, 572, 520, 572, 546, 572, 40222, 8866, 2210, 572, 95472, 8866, 2210, 572,
            4420};
    private static final int IR_PATTERN_18[] = {
            8866, 4420, 572, 546, 572, 546, 572, 1664, 572, 546, 572, 546, 572, 520, 572, 546, 572, 546, 572,
            1664, 572, 1664, 572, 546, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 1664, 572, 520,
            572, 1664, 572, 546, 572, 546, 572, 520, 572, 1664, 572, 1664, 572, 520, 572, 1664, 572, 546, 572, 1664,
            572, 1664, 572, 1664, 572, 520, 572, 546, 572, 40222, 8866, 2210, 572, 95472, 8866, 2210, 572, 4420};

    //Supported Devices
    private static ArrayList<DeviceType> SUPPORTED_DEVICES = new ArrayList<>();

    static {
        // The list is static and filled once when the class loads. supportsDevice only reads it
        // through contains, so the order of these adds does not matter, and adding a type here
        // without a matching case in transmitAlternate makes supportsDevice accept a type that
        // sends nothing.
        SUPPORTED_DEVICES.add(DeviceType.SAMSUNG_TV);
        SUPPORTED_DEVICES.add(DeviceType.SAMSUNG_MSF);
        SUPPORTED_DEVICES.add(DeviceType.LG_NETCAST);
        SUPPORTED_DEVICES.add(DeviceType.SONY);
        SUPPORTED_DEVICES.add(DeviceType.LG_SMART_TV);
        SUPPORTED_DEVICES.add(DeviceType.LG_WEBOS);
    }

    //Android Context.
    private Context appContext;
    //Irmanager class.
    private ConsumerIrManager irManager;

    /**
     * With a null context both fields stay null. transmitOn and transmitOff then return false, but
     * supportsDevice would dereference a null appContext.
     */
    public IrTransmitter(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            // getSystemService returns null when the device has no consumer IR service. The null
            // checks in transmitOn and transmitOff depend on that.
            irManager = (ConsumerIrManager) appContext.getSystemService(Context.CONSUMER_IR_SERVICE);
        }
    }

    /*
     * Convert Pronto code into a comma-separated count pattern.
     */
    private String toCountPattern(String pronto) {
        ArrayList<String> IRL_codes = new ArrayList<>(Arrays.asList(pronto.split(" ")));
        IRL_codes.remove(0);
        int freq = Integer.parseInt(IRL_codes.remove(0), 16);
        IRL_codes.remove(0);
        IRL_codes.remove(0);
        for(int i = 0; i < IRL_codes.size(); i++){
            IRL_codes.set(i, Integer.toString(Integer.parseInt(IRL_codes.get(i), 16)));
        }
        int frequency = (int) (MICROS_PER_SECOND / (freq * 0.241246));
        IRL_codes.add(0, Integer.toString(frequency));
        String countPattern = "";
        for (String number : IRL_codes) {
            countPattern += number + ",";
        }
        Logger.d("TAG", "Count Pattern: " + countPattern);
        return countPattern;
    }

    /*
     * Converts a count pattern into a duration pattern (in microseconds).
     */
    private String toDurationPattern(String pattern) {
        ArrayList<String> IrPattern = new ArrayList<>(Arrays.asList(pattern.split(",")));
        int frequency = Integer.parseInt(IrPattern.get(0));
        int microsecondsPerPeriod = MICROS_PER_SECOND / frequency;
        IrPattern.remove(0);
        for (int i = 0; i < IrPattern.size(); i++) {
            IrPattern.set(i, Integer.toString(Integer.parseInt(IrPattern.get(i)) * microsecondsPerPeriod));
        }
        String durationPattern = "";
        for (String number : IrPattern) {
            durationPattern += number + ",";
        }
        Logger.d("TAG", "Frequency: " + frequency);
        Logger.d("TAG", "Duration Pattern: " + durationPattern);
        return durationPattern;
    }

    //Check whether IR is available and the device type is supported.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean supportsDevice(DeviceType deviceType) {
        // Looks up the IR service again instead of reading irManager, so the answer comes from the
        // stored application context each time. When there is no service or no emitter, it returns
        // false for every device type before the list is consulted.
        ConsumerIrManager check = (ConsumerIrManager) appContext.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (check == null || !check.hasIrEmitter()) {
            Logger.v(TAG, "IMPORTANT: DO NOT SUPPORT IR");
            return false;
        }
        // contains compares enum constants by equality, so a null deviceType gives false rather
        // than an exception.
        if (SUPPORTED_DEVICES.contains(deviceType)) {
            return true;
        }
        return false;
    }

    /*
     * Entry points for transmitting the on and off codes.
     */
    public boolean transmitOn(DeviceType deviceType){
        // A phone without an IR service has no irManager (as supportsDevice checks).
        if (irManager == null || !irManager.hasIrEmitter()) {
            // This false means no emitter was found. The device type is not examined on this path.
            return false;
        }
        // The true result only reports that an emitter was present. It is returned whatever
        // doTransmit ends up sending, including nothing for a type without a case.
        doTransmit(deviceType, true);
        return true;
    }

    /**
     * Mirrors transmitOn with the flag set to false. The same null and emitter guard protects
     * doTransmit, which calls irManager without checking it for null.
     */
    public boolean transmitOff(DeviceType deviceType){
        if (irManager == null || !irManager.hasIrEmitter()) {
            return false;
        }
        doTransmit(deviceType, false);
        return true;
    }

    /*
     * Send code.
     */
    private void transmitPrimary(DeviceType deviceType, Boolean on) {
        switch (deviceType) {
            case SAMSUNG_TV:
            case SAMSUNG_MSF:
                if (on) {
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_3);
                }else{
                    irManager.transmit(CARRIER_FREQ_2, IR_PATTERN_2);
                }
                break;
            case LG_NETCAST:
                if (on) {
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_4);
                }else{
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_5);
                }
                break;
            case SONY:
                if (on) {
                    irManager.transmit(CARRIER_FREQ_40K, IR_PATTERN_6);
                }else{
                    irManager.transmit(CARRIER_FREQ_40K, IR_PATTERN_7);
                }
                break;
            case LG_SMART_TV:
                if (on) {
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_8);
                }else{
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_9);
                }
                break;
            case LG_WEBOS:
                if (on) {
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_8);
                }else{
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_9);
                }
                break;
        }
    }

    private void transmitAlternate(DeviceType deviceType, Boolean on) {
        // A switch on a null enum throws NullPointerException. transmitOn and transmitOff pass
        // deviceType through unchecked, so a null type fails here after the emitter check has
        // passed. A type with no case falls out of the switch without transmitting.
        switch (deviceType) {
            // SAMSUNG_MSF has no case in this method. Since doTransmit only uses this method,
            // that type is accepted by supportsDevice yet transmits nothing.
            case SAMSUNG_TV:
                // The Boolean parameter is unboxed here. doTransmit passes a primitive boolean, so
                // it is never null on this path.
                if (on) {
                    // For this type the on code is IR_PATTERN_12 and the off code is
                    // IR_PATTERN_11.
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_12);
                }else{
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_11);
                }
                break;
            case LG_NETCAST:
                if (on) {
                    // The on and off arrays for this type start with a longer pulse and gap than
                    // the other arrays sent at the same carrier.
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_13);
                }else{
                    irManager.transmit(CARRIER_FREQ_3, IR_PATTERN_14);
                }
                break;
            case SONY:
                if (on) {
                    // The only case that uses the 40638 Hz carrier. Both arrays for this type are
                    // sent at that frequency.
                    irManager.transmit(CARRIER_FREQ_40K, IR_PATTERN_15);
                }else{
                    irManager.transmit(CARRIER_FREQ_40K, IR_PATTERN_16);
                }
                break;
            case LG_SMART_TV:
                if (on) {
                    // LG_SMART_TV and LG_WEBOS share patterns 17 and 18. Each pattern holds one
                    // full frame followed by repeat frames, so the emitter sends the code more
                    // than once in a single call.
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_17);
                }else{
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_18);
                }
                break;
            case LG_WEBOS:
                if (on) {
                    // This case repeats the LG_SMART_TV branch exactly, so the two types always
                    // emit identical signals.
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_17);
                }else{
                    irManager.transmit(CARRIER_FREQ_1, IR_PATTERN_18);
                }
                break;
        }
    }

    /**
     * irManager must be non-null here. Both public callers return early when it is null, and this
     * method is private.
     */
    private void doTransmit(DeviceType deviceType, boolean on) {
        Logger.v(TAG, "doTransmit : " + on);
        // Repeats the emitter check made by the callers, so the method returns quietly if it is
        // reached without one.
        if (!irManager.hasIrEmitter()) {
            return;
        }
        String debugInfo = Build.VERSION.RELEASE;
        // If the release string has no dot, lastIndexOf returns -1 and the whole string is parsed.
        // A non-numeric suffix such as a letter throws NumberFormatException here, which is caught
        // so that the code is still transmitted.
        int lastIndex = debugInfo.lastIndexOf(".");
        // The parsed release number is not used further.
        try {
            Integer.valueOf(debugInfo.substring(lastIndex + 1)).intValue();
        } catch (NumberFormatException e) {
            Logger.v(TAG, "Release string not numeric: " + debugInfo);
        }
        // Every transmission goes through transmitAlternate, whatever the release string parsed to
        // above.
        transmitAlternate(deviceType, on);
    }
}
