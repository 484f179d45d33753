package com.example.administrator.juyizhe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.administrator.juyizhe.util.OkHttpUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/**
 * Test helper: starts the backend stand-in (stubs/backend) once per test JVM and waits for the
 * app's answers to reach the main looper.
 */
public class StubBackend {

    public static void start() throws Exception {
        if (System.getProperty("stub.started") != null) {
            return;
        }
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/Backend.java", "stubs/backend/data.txt",
                System.getProperty("stub.key"), System.getProperty("stub.pass"))
                .redirectOutput(new File("target/stub-backend.log")).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        await(() -> {
            try (Socket http = new Socket("127.0.0.1", 80); Socket https = new Socket("127.0.0.1", 443)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("stub.started", "true");
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request of OkHttpUtil has been answered and its callback has run. */
    public static void awaitHttp() throws Exception {
        Field field = OkHttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) field.get(null);
        await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
    }
}
