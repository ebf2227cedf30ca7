/*
 * Creates and holds a MerchantService built from the given context and bus.
 */
package app.payee.service;

import android.content.Context;

import com.squareup.otto.Bus;

public class PayeeServiceHolder {
    public MerchantService merchantService;

    public PayeeServiceHolder(Context context, Bus callback) {
        this.merchantService = new MerchantService(context, callback);

    }
}
