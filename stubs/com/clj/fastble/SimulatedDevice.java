/* Stand-in for the ECG patch that FastBle talks to (a device, not here): one simulated "iRC" recorder.
 * Settings (system properties, read when used): irc.device.present (default true),
 * irc.device.heartRate (bpm, default 72), irc.device.battery (percent, default 80),
 * irc.device.motion (the frames' motion state: 0 still, 1 walking, 2 running; default 0).
 * Its GATT table, as the app uses it:
 *   fe00/fe01  write commands, notify replies: 7F11 start ECG (reply 7F117F), 7F13 stop (7F137F),
 *              7F210006 blink the LED (no reply)
 *   fe00/fe02  notify ECG frames while started, one per 36 ms: 20 bytes, [0] frame index 1..255
 *              (0 is the app's filler), [1] motion state, then 9 big-endian signed 16-bit samples
 *              (250 Hz, about 1 uV per count, R wave 1200)
 *   fe01/fe03  write 7F31: erase the long-term recording; fe01/fe04 then notifies 31 59
 *   180f/2a19  read/notify battery percent, one byte
 *   180a/2a26, 2a27, 2a28  read firmware, hardware, software revision strings */
package com.clj.fastble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class SimulatedDevice {
    static final String NAME = "iRC";
    static final String MAC = "C8:DF:84:2A:61:3E";
    static final int RSSI = -58;
    /** Flags; local name "iRC"; manufacturer data: company 0xFFFF, MAC, 0, product id 0001 (bytes 19-20), 1. */
    static final byte[] SCAN_RECORD = {2, 1, 6, 4, 9, 'i', 'R', 'C', 13, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xC8, (byte) 0xDF, (byte) 0x84, 0x2A, 0x61, 0x3E, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static final String ECG = uuid("fe02");
    static final int FRAME_MS = 36;
    private static final int FS = 250;
    private static final String[][] GATT = {
            {"fe00", "fe01", "wn"}, {"fe00", "fe02", "n"}, {"fe01", "fe03", "w"}, {"fe01", "fe04", "n"},
            {"180f", "2a19", "rn"}, {"180a", "2a26", "r"}, {"180a", "2a27", "r"}, {"180a", "2a28", "r"}};

    /** Where the device's notifications go (after delayMs). */
    interface Link {
        void send(String characteristic, byte[] value, long delayMs);
    }

    private final Link link;
    private final Random noise = new Random();
    private boolean ecgOn;
    private long ecgStart;
    private long framesSent;
    private int frameIndex;
    private long n;
    private long lastR;
    private long nextR;
    private int rr;

    SimulatedDevice(Link link) {
        this.link = link;
    }

    static String uuid(String short16) {
        return "0000" + short16 + "-0000-1000-8000-00805f9b34fb";
    }

    static boolean present() {
        return Boolean.parseBoolean(System.getProperty("irc.device.present", "true"));
    }

    private static int setting(String key, int def, int min, int max) {
        return Math.max(min, Math.min(max, Integer.getInteger(key, def)));
    }

    static boolean supports(String service, String characteristic, char op) {
        for (String[] row : GATT) {
            if (uuid(row[0]).equalsIgnoreCase(service) && uuid(row[1]).equalsIgnoreCase(characteristic)) {
                return row[2].indexOf(op) >= 0;
            }
        }
        return false;
    }

    byte[] read(String characteristic) {
        switch (characteristic.toLowerCase().substring(4, 8)) {
            case "2a19":
                return new byte[]{(byte) setting("irc.device.battery", 80, 0, 100)};
            case "2a26":
            case "2a28":
                return "V1.2.0".getBytes(StandardCharsets.US_ASCII);
            default:
                return "V1.0".getBytes(StandardCharsets.US_ASCII);
        }
    }

    void write(String characteristic, byte[] data, long now) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b));
        }
        String command = hex.toString();
        if (characteristic.equalsIgnoreCase(uuid("fe03"))) {
            if (command.equals("7F31")) {
                link.send(uuid("fe04"), new byte[]{0x31, 0x59}, 500);
            }
            return;
        }
        if (command.equals("7F11")) {
            if (!ecgOn) {
                startEcg(now);
            }
            link.send(uuid("fe01"), new byte[]{0x7F, 0x11, 0x7F}, 20);
        } else if (command.equals("7F13")) {
            ecgOn = false;
            link.send(uuid("fe01"), new byte[]{0x7F, 0x13, 0x7F}, 20);
        }
    }

    boolean isEcgOn() {
        return ecgOn;
    }

    void stop() {
        ecgOn = false;
    }

    private void startEcg(long now) {
        ecgOn = true;
        ecgStart = now;
        framesSent = 0;
        n = 0;
        rr = beatLength();
        nextR = FS / 2;
        lastR = nextR - rr;
    }

    /** The ECG frames due by now (uptime ms); those more than 2 s late are lost on air, as over BLE. */
    List<byte[]> frames(long now) {
        List<byte[]> out = new ArrayList<>();
        long due = (now - ecgStart) / FRAME_MS;
        while (ecgOn && due - framesSent > 2000 / FRAME_MS) {
            framesSent++;
            frameIndex = frameIndex % 255 + 1;
            for (int i = 0; i < 9; i++) {
                sample();
            }
        }
        while (ecgOn && due > framesSent) {
            framesSent++;
            frameIndex = frameIndex % 255 + 1;
            byte[] frame = new byte[20];
            frame[0] = (byte) frameIndex;
            frame[1] = (byte) setting("irc.device.motion", 0, 0, 2);
            for (int i = 0; i < 9; i++) {
                int v = sample();
                frame[2 + 2 * i] = (byte) (v >> 8);
                frame[3 + 2 * i] = (byte) v;
            }
            out.add(frame);
        }
        return out;
    }

    private int beatLength() {
        return Math.round(60f * FS / setting("irc.device.heartRate", 72, 20, 250));
    }

    private static double g(double x, double sd) {
        return Math.exp(-x * x / (2 * sd * sd));
    }

    /** PQRST at s seconds from its R wave; the T wave moves with sqrt(RR), so QTc stays near 400 ms. */
    private static double wave(double s, double rrSeconds) {
        double k = Math.sqrt(rrSeconds);
        return 150 * g(s + 0.2, 0.025) - 120 * g(s + 0.035, 0.008) + 1200 * g(s, 0.01)
                - 300 * g(s - 0.035, 0.01) + 350 * g(s - 0.28 * k, 0.04 * k);
    }

    /** Next sample: this beat and the next one, slow baseline wander and a little noise. */
    private int sample() {
        if (n >= nextR) {
            lastR = nextR;
            rr = beatLength();
            nextR = lastR + rr;
        }
        double r = (double) rr / FS;
        double v = wave((double) (n - lastR) / FS, r) + wave((double) (n - nextR) / FS, r)
                + 60 * Math.sin(2 * Math.PI * 0.25 * n / FS) + noise.nextGaussian() * 8;
        n++;
        return (int) Math.max(-32768, Math.min(32767, Math.round(v)));
    }
}
