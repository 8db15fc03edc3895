/*
 * Holds an application Context. If none was set, the first read fills it from ZifitApplication's
 * instance. It stays null while that instance is absent.
 */
package com.solrivex.zefit.service.app;

import android.content.Context;

import com.solrivex.zefit.ui.app.ZifitApplication;

public class ApplicationServiceInfo {
    private Context applicationContext;

    public Context getApplicationContext() {
        if(applicationContext==null && ZifitApplication.getInstance()!=null){
            this.applicationContext=ZifitApplication.getInstance().getApplicationContext();
        }
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

}
