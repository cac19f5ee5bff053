/*
 * Checks that the IPC proxies carry each call and its arguments to the stub implementations, as a
 * call across processes would. Each stub appends what it receives to one shared list, in call
 * order. The test also checks that asInterface hands back a local stub itself.
 */
package com.alralio.extensions.ipc;

import com.alralio.extensions.ExtensionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IpcTest {

    /** Calls through the proxies reach the stubs with the same arguments, as across processes. */
    @Test
    public void proxiesMarshalCallsToTheStubs() throws Exception {
        // The stubs fill this list in call order, so the assertions read it by position: host,
        // true, null, false, 2, the status text, null.
        final List<Object> received = new ArrayList<Object>();
        IMindMeExtensionHostStub host = new IMindMeExtensionHostStub() {
            @Override
            public void onExtensionData(ExtensionData data) {
                // A null data is recorded as null, so a null argument that is dropped or replaced
                // on the way would shift or change the list.
                received.add(data == null ? null : data.status);
            }
        };
        IMindMeExtensionStub extension = new IMindMeExtensionStub() {
            @Override
            public void registerHost(IMindMeExtensionHost registered, boolean isReconnect) {
                received.add(registered);
                received.add(isReconnect);
            }

            @Override
            public void setState(int reason) {
                received.add(reason);
            }
        };

        IMindMeExtension extensionProxy = new IMindMeExtensionProxy(extension);
        // The stub is handed a proxy, yet the first assertion expects the original host object, so
        // the proxy path must hand back the stub it wraps.
        extensionProxy.registerHost(new IMindMeExtensionHostProxy(host), true);
        // A null host must arrive as null, not as an empty proxy.
        extensionProxy.registerHost(null, false);
        extensionProxy.setState(2);
        IMindMeExtensionHost hostProxy = new IMindMeExtensionHostProxy(host);
        hostProxy.onExtensionData(new ExtensionData("Rain at 5"));
        hostProxy.onExtensionData(null);

        assertEquals(host, received.get(0));
        assertEquals(true, received.get(1));
        assertNull(received.get(2));
        assertEquals(false, received.get(3));
        assertEquals(2, received.get(4));
        assertEquals("Rain at 5", received.get(5));
        assertNull(received.get(6));
        // This compares references: asInterface on an object that is already a stub must return
        // that same object, not wrap it in a proxy.
        assertTrue(IMindMeExtensionStub.asInterface(extension) == extension);
    }
}
