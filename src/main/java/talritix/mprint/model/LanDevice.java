/*
 * Holds one LAN print host's address, name, online state and time as a serializable bean, and its
 * private fields are read and written only through plain getters and setters that do no checks.
 */
package talritix.mprint.model;

import java.io.Serializable;

/** A computer running the LAN print service, as the server lists it. */
public class LanDevice implements Serializable {
    private String ip;
    private String mac;
    /**
     * The port is kept as text, so it is never parsed or range-checked here.
     */
    private String port;
    private String name;
    /** 1 online, 0 offline. */
    private int online;
    /**
     * The text time and the numeric timestamp are separate fields, and neither setter updates the
     * other, so callers must set both to keep them matching.
     */
    private String time;
    private long timestamp;

    public String getIp() {
        return ip;
    }

    /**
     * Setters store the value as given, including null or empty strings.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
