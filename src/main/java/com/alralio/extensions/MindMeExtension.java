/*
 * Base service for extensions: a subclass implements onUpdate and may override onInitialize, and
 * the host talks to it through the IPC stub returned from onBind. The host calls registerHost
 * first. Unless worldReadable is set, that call checks the caller's signing certificate against
 * three constants, then stores the host callback and runs onInitialize once per instance. Later
 * setState calls are posted to the Handler created in onCreate, so onUpdate runs on the main
 * thread, and any setState before a successful registration is dropped.
 */
package com.alralio.extensions;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.alralio.extensions.ipc.IMindMeExtensionHost;
import com.alralio.extensions.ipc.IMindMeExtensionStub;

public abstract class MindMeExtension extends Service {
    /**
     * One of the accepted host signing certificates, given as hex-encoded bytes for the Signature
     * constructor.
     */
    static final Signature officialSignatureA =
            new Signature("308202d1308201b9a003020102020470453c72300d06092a864886f70d01010b0500301931173015060355040a130e5468652054616c6b657220417070301e170d3133313132353039313230355a170d3438313131363039313230355a301931173015060355040a130e5468652054616c6b65722041707030820122300d06092a864886f70d01010105000382010f003082010a0282010100a558157ee9f951c8137fed3b31ec40fc151302f50d566521593a6b8e307742f82ba31f46421fd92c0bcdea687bc2f8145b98ca4580773d3148796cce947f85e79523baf015aa8a9acf65437b21ef8a8187df10515c0bedbae52c7fa04397d886d89780791c67124d35860489286af5b1351b266b81308731542918b9925e7b7e8653ea73963cd56ce473533d1e4f992fce2ee6f5c03b45e89de7f852aa8f78538199d4b0c37908f6703b5f6008b948968205a08f6a3f0456ef6342f99c7236772553f4b572b0d2acfec0cd2930e0a057602e398e254df8662293eac7acc3387830bf3df0f6349e1a70f46353deb0ecf05e349b62cd1c3e9f7d8cbc865e4791610203010001a321301f301d0603551d0e041604142e9c69026bb3b25d797b78216008cf6b3be8a9d4300d06092a864886f70d01010b0500038201010099af75ee715a815951a185acffd8fc4f484d7d28de48af8be860bac20ae49248e235652ceea9d02d3fc3faca4d06168b6c048ee2e77de3b668c7847e76bacb69157466ebd121d2d695b57a842fd5306caf6db35a427603b3100629c6a2d3a0522dbfaf55fb284405ff192fe2793c96deaa818be4cf967a1bfcff0ea2447fe4de2962f37ca3daf50bdb8e5d3665d7f38166b2f1e0cd3b8540e214f51e577c73b55541cae5726894c8171f0ecc11c1abf1175c8edc0f2550ab740da50ac9084f9eacd643c0f6304fff5feef2b70c37b5350ffc87735c8b364c4fb58564e3a994d1f349b1775a902cab12ba9038cdbe30aca798230423f3fd483e461d4d4cff887f");

    static final Signature officialSignatureB =
            new Signature("308202d1308201b9a003020102020470453c72300d06092a864886f70d01010b0500301931173015060355040a130e5468652054616c6b657220417070301e170d3133313132353039313230355a170d3438313131363039313230355a301931173015060355040a130e5468652054616c6b65722041707030820122300d06092a864886f70d01010105000382010f003082010a0282010100a558157ee9f951c8137fed3b31ec40fc151302f50d566521593a6b8e307742f82ba31f46421fd92c0bcdea687bc2f8145b98ca4580773d3148796cce947f85e79523baf015aa8a9acf65437b21ef8a8187df10515c0bedbae52c7fa04397d886d89780791c67124d35860489286af5b1351b266b81308731542918b9925e7b7e8653ea73963cd56ce473533d1e4f992fce2ee6f5c03b45e89de7f852aa8f78538199d4b0c37908f6703b5f6008b948968205a08f6a3f0456ef6342f99c7236772553f4b572b0d2acfec0cd2930e0a057602e398e254df8662293eac7acc3387830bf3df0f6349e1a70f46353deb0ecf05e349b62cd1c3e9f7d8cbc865e4791610203010001a321301f301d0603551d0e041604142e9c69026bb3b25d797b78216008cf6b3be8a9d4300d06092a864886f70d01010b0500038201010099af75ee715a815951a185acffd8fc4f484d7d28de48af8be860bac20ae49248e235652ceea9d02d3fc3faca4d06168b6c048ee2e77de3b668c7847e76bacb69157466ebd121d2d695b57a842fd5306caf6db35a427603b3100629c6a2d3a0522dbfaf55fb284405ff192fe2793c96deaa818be4cf967a1bfcff0ea2447fe4de2962f37ca3daf50bdb8e5d3665d7f38166b2f1e0cd3b8540e214f51e577c73b55541cae5726894c8171f0ecc11c1abf1175c8edc0f2550ab740da50ac9084f9eacd643c0f6304fff5feef2b70c37b5350ffc87735c8b364c4fb58564e3a994d1f349b1775a902cab12ba9038cdbe30aca798230423f3fd483e461d4d4cff887f");

    static final Signature officialSignatureC =
            new Signature("308202d1308201b9a003020102020470453c72300d06092a864886f70d01010b0500301931173015060355040a130e5468652054616c6b657220417070301e170d3133313132353039313230355a170d3438313131363039313230355a301931173015060355040a130e5468652054616c6b65722041707030820122300d06092a864886f70d01010105000382010f003082010a0282010100a558157ee9f951c8137fed3b31ec40fc151302f50d566521593a6b8e307742f82ba31f46421fd92c0bcdea687bc2f8145b98ca4580773d3148796cce947f85e79523baf015aa8a9acf65437b21ef8a8187df10515c0bedbae52c7fa04397d886d89780791c67124d35860489286af5b1351b266b81308731542918b9925e7b7e8653ea73963cd56ce473533d1e4f992fce2ee6f5c03b45e89de7f852aa8f78538199d4b0c37908f6703b5f6008b948968205a08f6a3f0456ef6342f99c7236772553f4b572b0d2acfec0cd2930e0a057602e398e254df8662293eac7acc3387830bf3df0f6349e1a70f46353deb0ecf05e349b62cd1c3e9f7d8cbc865e4791610203010001a321301f301d0603551d0e041604142e9c69026bb3b25d797b78216008cf6b3be8a9d4300d06092a864886f70d01010b0500038201010099af75ee715a815951a185acffd8fc4f484d7d28de48af8be860bac20ae49248e235652ceea9d02d3fc3faca4d06168b6c048ee2e77de3b668c7847e76bacb69157466ebd121d2d695b57a842fd5306caf6db35a427603b3100629c6a2d3a0522dbfaf55fb284405ff192fe2793c96deaa818be4cf967a1bfcff0ea2447fe4de2962f37ca3daf50bdb8e5d3665d7f38166b2f1e0cd3b8540e214f51e577c73b55541cae5726894c8171f0ecc11c1abf1175c8edc0f2550ab740da50ac9084f9eacd643c0f6304fff5feef2b70c37b5350ffc87735c8b364c4fb58564e3a994d1f349b1775a902cab12ba9038cdbe30aca798230423f3fd483e461d4d4cff887f");

    /**
     * Replaced on every successful registerHost, including reconnects.
     */
    IMindMeExtensionHost host;

    /**
     * Written in onCreate and read from binder threads by setState; volatile makes the write
     * visible there.
     */
    volatile Handler handler;
    /**
     * Set only after onInitialize returns; it also gates setState.
     */
    boolean initialized = false;

    /**
     * While false, registerHost runs the certificate check.
     */
    boolean worldReadable = false;

    protected MindMeExtension() {}

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same stub instance.
        return binder;
    }

    /**
     * Runs directly on the binder thread that delivered the first registerHost, not on the main
     * thread.
     */
    protected void onInitialize(boolean isReconnect) {}

    /**
     * Called on the main thread with the reason passed to setState.
     */
    protected abstract void onUpdate(int reason);

    private IMindMeExtensionStub binder = new IMindMeExtensionStub() {
        @Override
        public void registerHost(final IMindMeExtensionHost host, final boolean isReconnect) {
            if (!worldReadable) {
                // This extension isn't world-readable. Only allow official MindMe apps to bind.
                PackageManager pm = getPackageManager();
                // Several packages can share a uid; only the first returned package is checked.
                final String[] packages = pm.getPackagesForUid(getCallingUid());
                boolean officialHost = false;
                if (packages != null && packages.length > 0) {
                    try {
                        //noinspection deprecation
                        PackageInfo pi = pm.getPackageInfo(packages[0], PackageManager.GET_SIGNATURES);
                        // Exactly one signing certificate is accepted. A package signed with two
                        // certificates fails even if one of them matches.
                        if (pi.signatures != null && pi.signatures.length == 1
                                && (officialSignatureA.equals(pi.signatures[0])
                                || officialSignatureB.equals(pi.signatures[0])
                                || officialSignatureC.equals(pi.signatures[0]))) {
                            officialHost = true;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }

                if (!officialHost) {
                    String err = "Caller is not an official MindMe app and this extension is not " +
                            "world-readable.";
                    Log.e("MindMeExtension", err);
                    // The SecurityException is returned to the caller over the binder, and the
                    // host field and initialized flag stay unchanged.
                    throw new SecurityException(err);
                }
            }

            MindMeExtension.this.host = host;
            // On a reconnect the host callback is replaced but onInitialize is not run again.
            if (!initialized) {
                onInitialize(isReconnect);
                initialized = true;
            }
        }

        @Override
        public void setState(final int reason) {
            // Calls that arrive before registration are dropped, not queued.
            if (initialized) {
                handler.post(new Runnable() {
                    public void run() {
                        onUpdate(reason);
                    }
                });
            }
        }
    };

}
