/*
 * Finds devices on the local network by UDP broadcast. start binds port 5040, schedules stop after
 * the timeout, then starts a receiving thread and a broadcasting thread that share the socket and
 * the listening flag. The broadcaster sends a 4-byte request carrying a random 2-byte id to port
 * 3040 every 3 seconds. The receiver turns each reply that echoes that id into a ConnectedDevice
 * for the listener. stop clears listening and closes the socket, which ends both loops.
 */
package talritix.mprint.device;

import android.util.Log;

import talritix.mprint.model.ConnectedDevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class UdpDiscovery {

    private UdpDiscovery() {
    }

    private DatagramSocket socket;
    /**
     * running is true from start until closeSocket, so calling start again while discovery is live
     * does nothing.
     */
    private boolean running;
    private boolean listening;
    private long timeoutMillis;

    /**
     * Holds the two random bytes chosen by the broadcast thread; replies are accepted only when
     * their bytes 2 and 3 equal them.
     */
    private byte[] requestId;
    private static UdpDiscovery instance;

    private void startBroadcast() {
        new Thread() {
            @Override
            public void run() {
                requestId = new byte[2];
                byte[] data = new byte[]{0, 0, 0, 0};
                // Bytes 0 and 1 of the request stay 0, and bytes 2 and 3 carry the id; the same
                // values are kept in requestId for matching.
                requestId[0] = data[2] = (byte) (Math.abs(new Random().nextInt(0xff)) * System.currentTimeMillis() % 0x100);
                requestId[1] = data[3] = (byte) (Math.abs(new Random().nextInt(0xff)) * System.currentTimeMillis() % 0x100);
                DatagramPacket packet = null;
                try {
                    packet = new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), 3040);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                // Keeps broadcasting until stop clears listening, and the 3-second sleep spaces
                // the sends.
                while (listening) {
                    try {
                        socket.send(packet);
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void closeSocket() {
        // Clearing running here lets start be called again after a stop.
        running = false;
        if (socket != null)
            if (!socket.isClosed())
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
    }

    public static UdpDiscovery getInstance() {
        if (null == instance) {
            synchronized (UdpDiscovery.class) {
                if (null == instance) {
                    instance = new UdpDiscovery();
                }
            }
        }
        return instance;
    }

    public synchronized void start(int timeoutSecond, final DiscoveryListener listener) {
        if (!running) {
            running = true;
            // A timeout of zero or less leaves timeoutMillis at its previous value; on a fresh
            // instance that is 0, and the timer then calls stop at once.
            if (timeoutSecond > 0)
                timeoutMillis = timeoutSecond * 1000;
            try {
                // Binds the fixed local port 5040. If that fails, the error is printed, running is
                // reset, and start returns with nothing started.
                socket = new DatagramSocket(5040);
            } catch (SocketException e) {
                e.printStackTrace();
                running = false;
                return;
            }
            //定时关闭socket
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    stop();
                    Log.e("TAG", "cancel");
                }
            }, timeoutMillis);
            listening = true;
            startReceiving(listener);
            startBroadcast();
        }
    }

    private void startReceiving(final DiscoveryListener listener) {
        new Thread() {
            @Override
            public void run() {
                byte[] data = new byte[256];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                while (listening) {
                    // Clearing the id bytes before each receive keeps a reply shorter than 4 bytes
                    // from matching on bytes left over from an earlier packet.
                    data[2] = data[3] = 0;
                    try {
                        socket.receive(packet);
                        if (data[2] == requestId[0] && data[3] == requestId[1]) {
                            // Forcing the last byte to 0 guarantees that the name scan below finds
                            // a terminator inside the 256-byte buffer.
                            data[255] = 0;
                            StringBuilder mac = new StringBuilder();
                            // Bytes 14 to 19 form the MAC, each byte in hex without zero padding,
                            // so 0x0A prints as "a".
                            for (int i = 14; i < 20; i++) {
                                mac.append(Integer.toHexString(data[i] & 0xff));
                                if (i != 19) {
                                    mac.append(":");
                                }
                            }

                            StringBuilder ip = new StringBuilder();
                            // Bytes 20 to 23 are an IPv4 address in dotted decimal, with each byte
                            // read unsigned.
                            for (int i = 20; i < 24; i++) {
                                ip.append(data[i] & 0xff);
                                if (i != 23) {
                                    ip.append(".");
                                }
                            }

                            // The name starts at byte 32 and runs to the first zero at or after
                            // byte 41, and offset ends as its length, so the name is always at
                            // least 9 bytes. A first zero at byte 45 gives a 13-byte name.
                            int offset = 9;
                            while (data[offset + 32] != 0) {
                                offset++;
                            }
                            ConnectedDevice device = new ConnectedDevice();
                            device.address = ip.toString();
                            // The name bytes are decoded with the platform default charset.
                            String deviceName = new String(data, 32, offset);
                            device.serialNumber = mac.toString();
                            device.productName = deviceName;
                            Log.e("TAG", "run: " + device.address + " " + deviceName + " " + device.serialNumber);
                            listener.onDeviceFound(device);
                        }
                    } catch (IOException e) {
                        // When stop closes the socket, the blocked receive throws here, and the
                        // loop then sees listening false and exits.
                        e.printStackTrace();
                    }

                }
            }
        }.start();
    }

    public void stop() {
        listening = false;
        closeSocket();
    }


    public interface DiscoveryListener {
        void onDeviceFound(ConnectedDevice device);
    }
}
