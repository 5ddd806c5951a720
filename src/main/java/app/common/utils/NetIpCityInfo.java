/*
 * A lazily created, synchronized singleton returns the first IPv4 address it meets while walking
 * the interfaces in the order the system lists them.
 */
package app.common.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network address and city. The address is read from the device's network interfaces; no service here
 * tells the city, so it is "" until one does.
 */
public class NetIpCityInfo {

    private static NetIpCityInfo instance;

    public static synchronized NetIpCityInfo getInstance() {
        if (instance == null) {
            instance = new NetIpCityInfo();
        }
        return instance;
    }

    /** The first IPv4 address of an interface that is up and not loopback, "" when there is none. */
    public String getIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // NetworkInterface.getNetworkInterfaces can return null when no interface is found,
            // and Collections.list then throws NullPointerException, which ends in the same empty
            // answer as a SocketException.
            return "";
        }
        return "";
    }

    public String getCity() {
        return "";
    }
}
