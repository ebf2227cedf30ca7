/*
 * Converts an AccountDto, an AccountConfig and a set of suppressed attribute keys into a
 * NativeAccount in native code. create() is itself native, and CppProxy forwards each conversion
 * to native code using a stored handle. destroy() frees that handle, and finalize() calls
 * destroy() as a fallback.
 */
package com.di.cmf.accounts;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public abstract class AccountManager {

    public abstract NativeAccount toNativeAccount(AccountDto sourceAccount,
                                                  AccountConfig accountConfig,
                                                  NativeSuppressedAttributes suppressedAttributes);

    public static native AccountManager create();

    public static final class CppProxy extends AccountManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected with a RuntimeException, so a proxy never exists without a
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet checks and marks the proxy in one atomic step, so nativeDestroy runs at
            // most once, even if destroy() and finalize() both run or destroy() is called again.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public NativeAccount toNativeAccount(AccountDto sourceAccount, AccountConfig accountConfig, NativeSuppressedAttributes suppressedAttributes)
        {
            return native_toNativeAccount(this.nativeRef, sourceAccount, accountConfig, suppressedAttributes);
        }
        private native NativeAccount native_toNativeAccount(long _nativeRef, AccountDto sourceAccount, AccountConfig accountConfig, NativeSuppressedAttributes suppressedAttributes);

        private native void nativeDestroy(long nativeRef);
    }
}
