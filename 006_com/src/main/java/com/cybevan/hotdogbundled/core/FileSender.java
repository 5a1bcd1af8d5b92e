/*
 * Sends the game's own JAR (/META-INF/<jar name>) to the phone picked in the DeviceList by an
 * OBEX Object Push PUT, showing the progress in the list's title. The list is then closed with
 * 1 when the peer answered OK and 2 on any failure; the page shows that result (state 13).
 */
package com.cybevan.hotdogbundled.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

final class FileSender implements Runnable, DiscoveryListener {

    private final DeviceList list;
    private final String address;
    private String serviceUrl;
    private boolean searching;

    FileSender(DeviceList list, String address) {
        this.list = list;
        this.address = address;
    }

    public void run() {
        boolean ok = false;
        try {
            byte[] data = readJar();
            String url = findService(0x1105L);
            if (url == null) {
                url = findService(0x1106L);
            }
            if (data != null && url != null) {
                ok = send(url, data);
            }
        } catch (Throwable e) {
            BundledMIDlet.log("FileSender: " + e);
        }
        list.finish(ok ? 1 : 2);
    }

    private byte[] readJar() throws Exception {
        InputStream in = getClass().getResourceAsStream("/" + HotdogConfig.getJarPath());
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private synchronized String findService(long uuid) throws Exception {
        serviceUrl = null;
        searching = true;
        RemoteDevice dev = new RemoteDevice(address) {
        };
        LocalDevice.getLocalDevice().getDiscoveryAgent().searchServices(null, new UUID[] { new UUID(uuid) }, dev, this);
        while (searching) {
            wait();
        }
        return serviceUrl;
    }

    private boolean send(String url, byte[] data) throws Exception {
        ClientSession cs = (ClientSession) Connector.open(url);
        try {
            cs.connect(null);
            HeaderSet hs = cs.createHeaderSet();
            hs.setHeader(HeaderSet.NAME, HotdogConfig.getJarName());
            hs.setHeader(HeaderSet.TYPE, "application/java-archive");
            hs.setHeader(HeaderSet.LENGTH, new Long(data.length));
            Operation op = cs.put(hs);
            OutputStream os = op.openOutputStream();
            for (int pos = 0; pos < data.length; pos += 1024) {
                os.write(data, pos, Math.min(1024, data.length - pos));
                list.setTitle(list.strings.getMessage((byte) 29) + ((pos + Math.min(1024, data.length - pos)) * 100 / data.length) + "%");
            }
            os.close();
            int code = op.getResponseCode();
            op.close();
            cs.disconnect(null);
            return code == ResponseCodes.OBEX_HTTP_OK;
        } finally {
            cs.close();
        }
    }

    public void servicesDiscovered(int transID, ServiceRecord[] records) {
        if (serviceUrl == null && records.length > 0) {
            serviceUrl = records[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
        }
    }

    public synchronized void serviceSearchCompleted(int transID, int respCode) {
        searching = false;
        notifyAll();
    }

    public void deviceDiscovered(RemoteDevice device, DeviceClass cod) {
    }

    public void inquiryCompleted(int discType) {
    }
}
