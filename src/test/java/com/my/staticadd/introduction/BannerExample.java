package com.my.staticadd.introduction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Example of com.my.staticadd.introduction, run in Robolectric: a screen holding a BannerAdd, fed
 * through AddUtils.ADD_MAP with two banner ads whose images a small server on this machine serves,
 * and an ExitDialog shown from back.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(BannerExample.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit status is 1 when any test failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The screen: a banner; back asks through an ExitDialog. */
	public static class BannerScreen extends Activity {
		BannerAdd banner;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// banner is null until onCreate has run, so open() must come before any use.
			banner = new BannerAdd(this);
			setContentView(banner);
		}

		@Override
		public void onBackPressed() {
			ExitDialog dialog = new ExitDialog(this);
			dialog.setOnExitListner(new ExitDialog.IOnExitListner() {
				public void onExit(boolean state) {
					System.out.println("onExit(" + state + ")");
				}
			});
			dialog.show();
		}
	}

	/** Serves each given file at /0, /1, ... on a free port of this machine; returns the base address. */
	static String serve(String... files) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (int i = 0; i < files.length; i++) {
			// Each file is read once here, so a missing file fails in serve(), not at a request.
			final byte[] body = Files.readAllBytes(Paths.get(files[i]));
			server.createContext("/" + i, exchange -> {
				// An empty file gives length 0, which HttpServer sends as a chunked body.
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
		}
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Two banner ads, as AddRoid would have parsed them, with their images at base/0 and base/1. */
	static AddMap twoBanners(String base) {
		AddMap map = new AddMap();
		for (int i = 0; i < 2; i++) {
			Values ad = new Values();
			ad.setAddId("details?id=com.example.banner" + i);
			ad.setAddUrl(base + i);
			map.getBannerAdd().add(ad);
		}
		return map;
	}

	/** Background work, run as the main thread's time goes on. */
	static final PausedExecutorService BACKGROUND = new PausedExecutorService();

	static BannerScreen open() {
		// The executor is set before the activity is built, so AsyncTasks from its onCreate wait
		// for run().
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
		return Robolectric.buildActivity(BannerScreen.class).setup().get();
	}

	/** Lets the main thread run for the given time, the background work as it goes. */
	static void run(Duration time) {
		// Time passes in steps of 100 ms: 150 ms runs two steps, 200 ms in all, and a zero time
		// runs nothing.
		for (long ms = 0; ms < time.toMillis(); ms += 100) {
			// Background work goes first, so the results it posts are handled within the same
			// step.
			BACKGROUND.runAll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void run() throws Exception {
		String base = serve("src/main/res/drawable/blue_bg.png", "src/main/res/drawable/ic_call.png");
		BannerScreen screen = open();
		run(Duration.ofSeconds(1));
		System.out.println("AddRoid's fetch ended with ADD_MAP " + AddUtils.ADD_MAP);

		AddUtils.ADD_MAP = twoBanners(base);
		screen.banner.start();
		// Each turn is 8 s and is printed 1 s in: first ad, second ad, AppBrain, first ad.
		for (int i = 0; i < 4; i++) {
			run(Duration.ofSeconds(1));
			print(screen);
			run(Duration.ofSeconds(7));
		}
		screen.banner.stop();
		System.out.println("stop(): the banner is " + (screen.banner.isShown() ? "shown" : "hidden"));
		screen.banner.start();
		run(Duration.ofSeconds(1));
		System.out.print("start(): ");
		print(screen);

		// Two Yes taps print onExit with false, then true.
		for (int i = 0; i < 2; i++) {
			screen.onBackPressed();
			ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		}
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		System.out.println("No: dialog showing " + ShadowDialog.getLatestDialog().isShowing());
	}

	static void print(BannerScreen screen) {
		ImageView image = (ImageView) screen.banner.getChildAt(0);
		// A hidden image means the AppBrain banner is the one shown.
		if (image.getVisibility() != View.VISIBLE) {
			System.out.println("shows the AppBrain banner");
			return;
		}
		image.performClick();
		System.out.println("shows a " + image.getDrawable().getIntrinsicWidth() + " px image; a tap opens "
				+ shadowOf(screen).getNextStartedActivity().getData());
	}
}
