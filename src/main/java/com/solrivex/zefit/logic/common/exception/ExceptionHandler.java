/*
 * Acts as a thread's uncaught-exception handler that logs every crash and then decides whether to
 * pass it on. A ServiceException, either thrown directly or as the immediate cause, is first
 * announced to the registered ExceptionListeners. It then goes to the default handler that was in
 * place when this object was built, unless its error code maps to databaeseIsCloseCode. Any other
 * throwable goes straight to that earlier handler. getVersionName is a standalone helper that
 * reads the app's version name from the package manager.
 */
package com.solrivex.zefit.logic.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.exception.ExceptionListener;
import com.zenmelin.service.exception.ServiceException;
import com.zenmelin.service.exception.ServiceExceptionCode;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExceptionHandler implements UncaughtExceptionHandler {

    private static final String TAG = ExceptionHandler.class.getSimpleName();

    /**
     * Iterated under the list's own monitor in uncaughtException, so listener adds and removes
     * wait until a notification pass ends.
     */
    private List<ExceptionListener> exceptionListeners = Collections.synchronizedList(new ArrayList<ExceptionListener>());

    /**
     * Captures whatever default handler is installed at construction time; errors that are not
     * absorbed below are forwarded to it.
     */
    private UncaughtExceptionHandler uncaughtExceptionHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    private Context context;

    public ExceptionHandler() {
        context = SingletonFactory.getInstance(ApplicationServiceInfo.class)
                .getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e(TAG, throwable.getLocalizedMessage(), throwable);
        // Renders the full stack trace into an in-memory buffer.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        throwable.printStackTrace(ps);

        //ServiceException先通知监听器，数据库已关闭的错误不交给默认处理器
        if (throwable instanceof ServiceException || throwable.getCause() instanceof ServiceException) {
            ServiceException handlerException = null;
            if (throwable instanceof ServiceException) {
                handlerException = (ServiceException) throwable;
            } else {
                handlerException = (ServiceException) throwable.getCause();
            }
            synchronized (exceptionListeners) {
                for (ExceptionListener exceptionListener : exceptionListeners) {
                    if (null != exceptionListener) {
                        // Listeners receive the original throwable, not the unwrapped
                        // ServiceException.
                        exceptionListener.handleException(throwable);
                    }
                }
            }

            switch (ServiceExceptionCode.getExceptionCode(handlerException.getErrorCode())) {
                // A database-closed error is only logged and never reaches the earlier handler, so
                // the default crash handling is skipped for it.
                case databaeseIsCloseCode:
                    Logger.w(TAG, "handler dao exception.");
                    break;

                default:
                    uncaughtExceptionHandler.uncaughtException(thread, throwable);
                    break;
            }
        } else {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }

    public static String getVersionName(Context context) {
        // Stays null if the package manager cannot find this app's own package.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public synchronized void addExceptionListener(ExceptionListener exceptionListener) {
        // Recreates the list when it is null, so adding works even after the field has been
        // cleared.
        if (null == exceptionListeners) {
            exceptionListeners = Collections.synchronizedList(new ArrayList<ExceptionListener>());
        }
        exceptionListeners.add(exceptionListener);
    }

    public synchronized void removeExceptionListener(ExceptionListener exceptionListener) {
        if (null != exceptionListeners) {
            exceptionListeners.remove(exceptionListener);
        }
    }
}
