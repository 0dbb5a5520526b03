/*
 * Supplies the device's WLAN MAC address, or throws SocketException.
 */
package deviceinfo;

import java.net.SocketException;

public interface DeviceInfoSource {
    String getWlanMacAddress() throws SocketException;
}
