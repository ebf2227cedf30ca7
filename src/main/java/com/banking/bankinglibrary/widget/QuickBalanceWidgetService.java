/*
 * Supplies the widget's list rows: each bound intent gets a new QuickBalanceWidgetViewsFactory
 * built with the application context.
 */
package com.banking.bankinglibrary.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;


public class QuickBalanceWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new QuickBalanceWidgetViewsFactory(getApplicationContext(), intent);
    }
}
