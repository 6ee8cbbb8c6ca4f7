/*
 * Robolectric tests of app start-up, the first-run data file, and navigation out of MainActivity.
 * start resolves the launcher intent and lets Intro's delay pass. It then builds MainActivity from
 * the intent Intro fired and prints its buttons. firstRunWritesDefaultsOnce checks that a missing
 * file is created once and that an existing file is read back unchanged. settingAndGuideOpen
 * checks which activity each button and menu item starts.
 */
package com.example.hasom_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// 앱 시작, 첫 실행 파일 생성, 화면 이동. 이 클래스의 start 가 README 의 앱 시작 명령이다
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Exact contents MainActivity writes on first run, one key=value per line; SettingsTest edits
	 * copies of it to build test files.
	 */
	static final String DEFAULTS = "tmpsms.v=26,27\nhumsms.v=28,29\ntmpsetsms.v=30,31\nhumsetsms.v=32,33\n"
			+ "phnsms.v=34,35\npowersms.v=36\nnusms.v=37\ndoorsms.v=38\nmonum.v=01000000000\nsys.p=000000\n";

	/**
	 * Data file MainActivity reads and writes, under Robolectric's external storage directory.
	 */
	static File dataFile() {
		return new File(Environment.getExternalStorageDirectory(), "hasom/htlex_data.txt");
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Taking the launcher from the manifest checks that Intro is the real entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity intro = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(Intro.class, intro.getClass());
		assertEquals("hasom_data", ((TextView) shadowOf(intro).getContentView()).getText().toString());

		// Advancing the paused main looper by 3000 ms runs Intro's delayed switch to MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The first child of the content view is taken as the button container; every child is
		// cast to Button, so a non-button child would fail here.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) shadowOf(main).getContentView()).getChildAt(0);
		System.out.println("MainActivity 화면:");
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		}
	}

	@Test
	public void firstRunWritesDefaultsOnce() throws Exception {
		// Precondition: each test starts with no data file, so the first-run path is taken.
		assertFalse(dataFile().exists());
		MainActivity first = Robolectric.setupActivity(MainActivity.class);
		assertEquals("파일이 없어 초기 파일을 생성합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(DEFAULTS, new String(Files.readAllBytes(dataFile().toPath()), "UTF-8"));

		// Changing only the password lets the next launch prove its values come from the file and
		// not from the defaults.
		String kept = DEFAULTS.replace("sys.p=000000", "sys.p=123456");
		Files.write(dataFile().toPath(), kept.getBytes("UTF-8"));
		MainActivity later = Robolectric.setupActivity(MainActivity.class);
		// Still one toast: the second launch found the file and showed no creation message.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("123456", later.pwd);
		assertEquals("26,27", later.tmp);
		assertEquals(kept, new String(Files.readAllBytes(dataFile().toPath()), "UTF-8"));
	}

	@Test
	public void settingAndGuideOpen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		assertEquals(Tel_set_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Options menu item 1 opens the settings screen and item 2 opens the guide, the same
		// targets as the two buttons.
		shadowOf(main).clickMenuItem(1);
		assertEquals(Tel_set_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(2);
		assertEquals(Menual.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_menual).performClick();
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(Menual.class.getName(), guide.getComponent().getClassName());

		Menual menual = Robolectric.buildActivity(Menual.class, guide).setup().get();
		// The guide layout is a ScrollView whose single child is the TextView holding the usage
		// text.
		View text = ((ScrollView) shadowOf(menual).getContentView()).getChildAt(0);
		assertTrue(((TextView) text).getText().toString().contains("10. 비밀번호"));
	}
}
