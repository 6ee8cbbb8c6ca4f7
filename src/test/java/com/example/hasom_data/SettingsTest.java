/*
 * Robolectric tests of the settings screen, Tel_set_Activity, reached through MainActivity's
 * setting button. openSettings creates the first-run data file as a side effect. save presses the
 * save button and waits for the background save to finish. The tests then compare the rewritten
 * data file, and the SMS sent by a MainActivity started from the returned intent.
 */
package com.example.hasom_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

// 설정 화면: 저장된 값 표시, 저장, 전화 걸기
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Field ids, in the same order as the stored values checked in fieldsShowStoredValuesAsHints.
	 */
	static final int[] FIELDS = { R.id.tmpsms, R.id.humsms, R.id.phnsms, R.id.tmpsetsms, R.id.humsetsms,
			R.id.powersms, R.id.nusms, R.id.doorsms, R.id.monum, R.id.pwd };

	static Tel_set_Activity openSettings() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(Tel_set_Activity.class, open).setup().get();
	}

	// 저장 버튼을 누르고 저장 스레드의 토스트를 기다린 뒤, MainActivity 로 돌아가는 인텐트를 돌려준다
	static Intent save(Tel_set_Activity set) throws Exception {
		set.findViewById(R.id.ok).performClick();
		// Polls up to 500 times at 10 ms each, about 5 s, for a second toast. The first toast is
		// the first-run one from openSettings, so a test that reaches save with a different toast
		// count waits in vain or stops early.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(set).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// Masking checks only that CLEAR_TOP is set, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return back;
	}

	@Test
	public void fieldsShowStoredValuesAsHints() {
		Tel_set_Activity set = openSettings();
		String[] stored = { "26,27", "28,29", "34,35", "30,31", "32,33", "36", "37", "38", "01000000000", "000000" };
		for (int i = 0; i < FIELDS.length; i++) {
			EditText field = (EditText) set.findViewById(FIELDS[i]);
			assertEquals(stored[i], field.getHint().toString());
			// Stored values appear only as hints, and the text stays empty, so an untouched field
			// keeps its stored value on save.
			assertEquals("", field.getText().toString());
		}
	}

	@Test
	public void saveKeepsEmptyFieldsAndMainUsesNewValues() throws Exception {
		MainSmsTest.setLine1Number();
		Tel_set_Activity set = openSettings();
		((EditText) set.findViewById(R.id.monum)).setText("01099998888");
		((EditText) set.findViewById(R.id.pwd)).setText("123456");
		Intent back = save(set);
		// Untouched fields keep their stored values, and the file is rewritten in the screen's own
		// order, with phnsms now before tmpsetsms.
		assertEquals("tmpsms.v=26,27\nhumsms.v=28,29\nphnsms.v=34,35\ntmpsetsms.v=30,31\nhumsetsms.v=32,33\n"
				+ "powersms.v=36\nnusms.v=37\ndoorsms.v=38\nmonum.v=01099998888\nsys.p=123456\n",
				new String(Files.readAllBytes(AppStartTest.dataFile().toPath()), "UTF-8"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		main.findViewById(R.id.temp_check).performClick();
		MainSmsTest.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		ShadowSmsManager.TextSmsParams sent = MainSmsTest.sms().getLastSentTextMessageParams();
		assertEquals("01099998888", sent.getDestinationAddress());
		// The new password prefixes the message, and it goes to the new number.
		assertEquals("123456sms26.s=" + MainSmsTest.N + ",dys15,sms27.s=" + MainSmsTest.N, sent.getText());
	}

	@Test
	public void valuesNeverStoredStayEmptyAndMainAsksForThem() throws Exception {
		MainSmsTest.setLine1Number();
		// Setting up MainActivity first creates the data file and its directory, so Files.write
		// can overwrite it.
		Robolectric.setupActivity(MainActivity.class);
		Files.write(AppStartTest.dataFile().toPath(), AppStartTest.DEFAULTS.replace("tmpsms.v=26,27\n", "")
				.replace("sys.p=000000\n", "").getBytes("UTF-8"));
		Intent back = save(openSettings());
		// Keys missing from the file are saved with empty values rather than defaults.
		assertEquals("tmpsms.v=\nhumsms.v=28,29\nphnsms.v=34,35\ntmpsetsms.v=30,31\nhumsetsms.v=32,33\n"
				+ "powersms.v=36\nnusms.v=37\ndoorsms.v=38\nmonum.v=01000000000\nsys.p=\n",
				new String(Files.readAllBytes(AppStartTest.dataFile().toPath()), "UTF-8"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		// Once the password is empty, both buttons refuse, even hum_check, whose codes are still
		// stored.
		for (int button : new int[] { R.id.temp_check, R.id.hum_check }) {
			ShadowToast.reset();
			MainSmsTest.sms().clearLastSentTextMessageParams();
			MainSmsTest.press(MainSmsTest.open(main, button), AlertDialog.BUTTON_POSITIVE);
			assertNull(MainSmsTest.sms().getLastSentTextMessageParams());
			assertEquals("설정된 값이 없습니다. 값을 설정한 후 다시 실행해주시기 바랍니다.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void telDialsTheNumber() {
		Tel_set_Activity set = openSettings();
		set.findViewById(R.id.tel).performClick();
		Intent dial = shadowOf(set).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:025550100", dial.getDataString());
	}
}
