/*
 * Routes tagged messages at Android log priorities through one shared instance. The static d, i, w
 * and e methods call log, which replaces a null tag or message, drops anything below the current
 * level, appends the first throwable's stack trace and passes the text to printChunked. The level
 * is stored on the singleton, so setLogLevel changes what every later static call prints.
 */
package app.log;

import android.util.Log;

public class AppLogger
{
    public static final int DEBUG = 3;
    public static char[] keyTable;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    /**
     * Higher than every priority used here, so setting it as the level suppresses all output.
     */
    public static final int NONE = 15;
    public static final String TAG = "";
    public static final int WARN = 5;

    private static final AppLogger instance = new AppLogger();

    /**
     * The constructor replaces this right away through initLogLevel, so a new instance actually
     * starts at DEBUG.
     */
    private int logLevel = WARN;

    public AppLogger()
    {
        initLogLevel();
    }

    private void printChunked(int priority, String tag, String msg)
    {
        try
        {
            tag = decode("") + tag;

            // Messages longer than 4000 chars are written as numbered chunks
            if (msg.length() > 4000)
            {
                // Example: a 9000-char message gives chunkCount 8999/4000 = 2, so three pieces are
                // printed: 0-4000, 4000-8000, and the tail from 8000, which the max >= length
                // branch takes.
                int chunkCount = (msg.length() - 1) / 4000;

                for (int i = 0; i <= chunkCount; i++)
                {
                    int max = 4000 * (i + 1);
                    if (max >= msg.length())
                        Log.println(priority, tag, decode("") + i + decode("") + msg.substring(4000 * i));
                    else
                        Log.println(priority, tag, decode("") + i + decode("") + msg.substring(4000 * i, max));
                }
            }
            else
                Log.println(priority, tag, msg);
        }
        catch (Exception err)
        {

        }
    }

    private void log(int logLevel, String tag, String msg, Throwable... error)
    {
        try
        {
            if (tag == null)
                tag = decode("");
            if (msg == null)
                msg = decode("");
            // Levels compare numerically, so with the level at WARN (5) a DEBUG (3) or INFO (4)
            // call returns here.
            if (logLevel < this.logLevel)
                return;
            // Only the first throwable is used; any further ones are ignored.
            if (error.length > 0)
                msg += "\n" + Log.getStackTraceString(error[0]);
            printChunked(logLevel, tag, msg);
        }
        catch (Exception err)
        {
        }
    }

    public static void d(String tag, String msg, Throwable... error)
    {
        getInstance().log(DEBUG, tag, msg, error);
    }

    public static void e(String tag, String msg, Throwable... error)
    {
        getInstance().log(ERROR, tag, msg, error);
    }

    public static AppLogger getInstance()
    {
        return instance;
    }

    public static int getLogLevel()
    {
        return getInstance().logLevel;
    }

    public static void i(String tag, String msg, Throwable... error)
    {
        getInstance().log(INFO, tag, msg, error);
    }

    // XORs each char with a lazily built key table
    public static String decode(String base)
    {
        // The table is filled once on first use and then kept; each entry is computed from the
        // previous one through j, so it has to be generated in order.
        if (keyTable == null)
        {
            keyTable = new char[0x7FFF];
            int j = 3;
            for (int i = 0; i < 0x7FFF; i++)
            {
                int b = (j + (j ^ i) + 60) % 63;
                keyTable[i] = (char) b;
                j = b;
            }
        }

        char[] sourceCharArray = new char[base.length()];
        char[] newCharArray = base.toCharArray();

        // Character i is paired with keyTable[i], so the input must be at most 0x7FFF characters
        // long.
        for (int i = 0; i < base.length(); i++)
        {
            sourceCharArray[i] += newCharArray[i] ^ keyTable[i];
        }
        String x = new String(sourceCharArray);
        return x;
    }

    public static void setLogLevel(int logLevel)
    {
        getInstance().logLevel = logLevel;
    }

    private void initLogLevel()
    {
        this.logLevel = DEBUG;
    }

    public static void w(String tag, String msg, Throwable... error)
    {
        getInstance().log(WARN, tag, msg, error);
    }
}
