package com.ixvonex.logging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Singleton. init must run before getLogger. While logging is disabled, nothing is written and no
 * crash handler is installed.
 */
public class Logger {

    private static Logger instance;
    /**
     * While false, init only creates the instance, and both log methods return immediately.
     */
    private static boolean mIsLoggingEnabled = false;
    private final Activity mActivity;
    private static File mLogFile;
    private Time mTime;

    private Logger(Activity pActivity) {
        mActivity = pActivity;
        mTime = new Time();
    }

    /**
     * init the logger, this method must be called before any call to
     * {@link Logger#getLogger()} else it will throw a RuntimeException.
     * 
     * @param pActivity
     *            the activity that is used to start the game
     */
    public static void init(Activity pActivity) {
        // A second call replaces the instance, binding the logger to the newer activity.
        instance = new Logger(pActivity);
        if (mIsLoggingEnabled) {
            // Must follow the assignment above, otherwise getLogger throws "call init first".
            Thread.setDefaultUncaughtExceptionHandler(getLogger()
                   .getUncaughtExceptionHandler());
            final File f = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/data", "com.ixvonex");
            f.mkdirs();
            mLogFile = new File(f, "Log.txt");
            Log.e("Full path", mLogFile.getAbsolutePath());
            try {
                mLogFile.createNewFile();
                // Opening a FileWriter without append truncates the file, so every init starts an
                // empty log. An IOException makes init fail with a RuntimeException.
                new FileWriter(mLogFile).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Get the Logger instanz, if you want this call this after
     * {@link Logger#init(Activity)}
     * 
     * @return the instance of the logger
     */
    public static synchronized Logger getLogger() {
        if (instance == null) {
            throw new RuntimeException("call init first");
        }
        return instance;
    }

    /**
     * Log an message to the Log.txt file under <br>
     * Android/data/com.ixvonex/Log.txt on the external storage <br>
     * If log file does not exist, it will be created. Each log entry will be
     * put per line and prefixed with the timestamp.
     * 
     * @param pText
     *            the text you want to log
     */
    public void log(String pText) {
        if (!mIsLoggingEnabled) {
            return;
        }
        mTime.setToNow();
        StringBuilder builder = new StringBuilder();
        // Time fields are not zero-padded: 9:05:03 is written as [9:5:3].
        builder.append('[').append(mTime.hour).append(':').append(mTime.minute).append(':')
                .append(mTime.second).append("]  ").append(pText).append("\n");

        try {
            // The file is reopened in append mode for every entry. On failure the entry is lost
            // and only the stack trace is printed.
            FileWriter writer = new FileWriter(mLogFile, true);
            writer.append(builder.toString());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Log an throwable to the logfile. If log file does not exist, it will be
     * created. Each log entry will be prefixed with the timestamp.
     * 
     * @param pThrowable
     *            the throwable to be printed to the log
     */
    public void log(Throwable pThrowable) {
        if (!mIsLoggingEnabled) {
            return;
        }
        // IOExceptions are swallowed silently here, unlike the text overload.
        try {
            FileWriter writer = new FileWriter(mLogFile, true);
            PrintWriter output = new PrintWriter(writer);
            mTime.setToNow();
            output.println("[" + mTime.hour + ":" + mTime.minute + ":" + mTime.second + "]" + "  ");

            pThrowable.printStackTrace(output);
            output.close();
        } catch (IOException e) {
        }
    }

    /**
     * Get the {@link Thread.UncaughtExceptionHandler} for the logging facility
     * 
     * @return the exceptionHandler
     */
    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        // Each call returns a new handler. It writes the throwable to the log first, then shows a
        // dialog on the UI thread, because dialogs must be built there.
        return new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread pThread, final Throwable pEx) {
                log(pEx);
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface pDialog, int pWhich) {
                                // Only a default branch, so any button finishes the activity.
                                switch (pWhich){
                                    default:
                                        mActivity.finish();
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("Unfortunately Melmetro has crashed")
                                .setMessage("Unfortunately Melmetro has crashed")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Ok, exit app", listener);
                        builder.show();
                    }
                });
            }
        };
    }
}
