/*
 * Robolectric tests of the SMS requests MainActivity sends, using the default data file with
 * password 000000 and device number 01000000000. Each test opens a dialog with open, fills fields
 * with type and confirms with press. It then checks the shadow SmsManager's last text and the
 * latest toast through assertSent or assertNothingSent. Tests that expect no message first clear
 * the stored SMS, so an earlier send can't satisfy the check.
 */
package com.example.hasom_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

// 메인 화면의 문자 요청: 기본 데이터 파일(비밀번호 000000, 장치 번호 01000000000)로 보낸다
@RunWith(RobolectricTestRunner.class)
public class MainSmsTest {
	/**
	 * Line-1 number set on the shadow TelephonyManager; request messages embed it after each
	 * code's .s=.
	 */
	static final String N = "01012345678";
	static final String SENT = "전송이 완료되었습니다.";
	static final String EMPTY = "값을 입력하지 않았습니다.";
	static final String WRONG = "값이 잘못 입력 되었습니다.";
	/**
	 * Activity under test, set up fresh before each test.
	 */
	MainActivity main;

	/**
	 * Called before the activity is created, both in startMain and in SettingsTest.
	 */
	static void setLine1Number() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(N);
	}

	static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	static AlertDialog open(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling the main looper runs the work the click posted, such as the toast, before the caller
	 * asserts.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertSent(String text) {
		// The destination is the monum.v value from the data file.
		assertEquals("01000000000", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(text, sms().getLastSentTextMessageParams().getText());
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A null toast means none was shown since the last reset.
	 */
	void assertNothingSent(String toast) {
		assertNull(sms().getLastSentTextMessageParams());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Before
	public void startMain() {
		setLine1Number();
		main = Robolectric.setupActivity(MainActivity.class);
		// Clears the first-run toast so tests see only the toasts from their own actions.
		ShadowToast.reset();
	}

	@Test
	public void checkRequestsSendStoredCodes() {
		int[] buttons = { R.id.temp_check, R.id.hum_check, R.id.tel_check, R.id.tmpset_check, R.id.humset_check };
		// Each code is the first value stored for that button. For example, temp_check with
		// tmpsms.v=26,27 sends 000000sms26.s=01012345678,dys15,sms27.s=01012345678, and tel_check
		// reads phnsms.
		String[] codes = { "26", "28", "34", "30", "32" };
		for (int i = 0; i < buttons.length; i++) {
			press(open(main, buttons[i]), AlertDialog.BUTTON_POSITIVE);
			int code = Integer.parseInt(codes[i]);
			assertSent("000000sms" + code + ".s=" + N + ",dys15,sms" + (code + 1) + ".s=" + N);
		}
		sms().clearLastSentTextMessageParams();
		ShadowToast.reset();
		AlertDialog dialog = open(main, R.id.temp_check);
		// Cancelling closes the dialog and neither sends a message nor shows a toast.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNothingSent(null);
	}

	@Test
	public void codeCountChoosesMessages() {
		// Overwriting the loaded tmp field bypasses the file; a single code gives a single
		// request.
		main.tmp = "26";
		press(open(main, R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
		assertSent("000000sms26.s=" + N);

		ShadowToast.reset();
		// With three codes only the third, 28, is sent, and one toast appears besides the
		// confirmation.
		main.tmp = "26,27,28";
		press(open(main, R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
		assertSent("000000sms28.s=" + N);
		assertEquals(2, ShadowToast.shownToastCount());

		ShadowToast.reset();
		// Four codes send the third and fourth joined by dys15, again with one extra toast; five
		// codes are refused as wrong input.
		main.tmp = "26,27,28,29";
		press(open(main, R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
		assertSent("000000sms28.s=" + N + ",dys15,sms29.s=" + N);
		assertEquals(2, ShadowToast.shownToastCount());

		sms().clearLastSentTextMessageParams();
		main.tmp = "26,27,28,29,30";
		press(open(main, R.id.temp_check), AlertDialog.BUTTON_POSITIVE);
		assertNothingSent(WRONG);
	}

	@Test
	public void alarmMenuAsksItsThreeStates() {
		// The alarm menu stays open while power, nu and door each open their own confirmation,
		// sending codes 36, 37 and 38 in turn.
		AlertDialog menu = open(main, R.id.alarm_check);
		int[] buttons = { R.id.power, R.id.nu, R.id.door };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
			assertSent("000000sms" + (36 + i) + ".s=" + N);
		}
		press(menu, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isShowing());
	}

	static void type(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void addPhoneNumbers() {
		// A slot and a number form phnN.v=number. A second pair is appended after dys15, and a
		// missing slot is refused as empty.
		AlertDialog add = open(main, R.id.tel_add);
		type(add, R.id.phn_n1, "1");
		type(add, R.id.phn_num1, "0101111");
		press(add, AlertDialog.BUTTON_POSITIVE);
		assertSent("000000phn1.v=0101111");

		add = open(main, R.id.tel_add);
		type(add, R.id.phn_n1, "1");
		type(add, R.id.phn_num1, "0101111");
		type(add, R.id.phn_n2, "2");
		type(add, R.id.phn_num2, "0102222");
		press(add, AlertDialog.BUTTON_POSITIVE);
		assertSent("000000phn1.v=0101111,dys15,phn2.v=0102222");

		sms().clearLastSentTextMessageParams();
		add = open(main, R.id.tel_add);
		type(add, R.id.phn_num1, "0101111");
		press(add, AlertDialog.BUTTON_POSITIVE);
		assertNothingSent(EMPTY);
	}

	@Test
	public void deletePhoneNumbers() {
		// Deletes send phnN.v= with an empty value for up to two slots; empty input, three slots
		// and four slots each get a different refusal toast.
		String[] input = { "1", "1,2", "", "1,2,3", "1,2,3,4" };
		String[] result = { "000000phn1.v=,", "000000phn1.v=,dys15,phn2.v=,", EMPTY, "삭제 순번을 2개 이하로 지정해 주십시오.", WRONG };
		for (int i = 0; i < input.length; i++) {
			sms().clearLastSentTextMessageParams();
			AlertDialog del = open(main, R.id.tel_del);
			type(del, R.id.phn_edit, input[i]);
			press(del, AlertDialog.BUTTON_POSITIVE);
			if (i < 2) {
				assertSent(result[i]);
			} else {
				assertNothingSent(result[i]);
			}
		}
	}

	@Test
	public void changeSetpoints() {
		int[] buttons = { R.id.tmpset_cha, R.id.humset_cha };
		String[] keys = { "tmp", "hum" };
		for (int i = 0; i < buttons.length; i++) {
			AlertDialog set = open(main, buttons[i]);
			// set_name picks the setpoint and set_h gives its value, producing tmp1.h=25 or
			// hum1.h=25; a missing value is refused as empty.
			type(set, R.id.set_name, "1");
			type(set, R.id.set_h, "25");
			press(set, AlertDialog.BUTTON_POSITIVE);
			assertSent("000000" + keys[i] + "1.h=25");
		}
		sms().clearLastSentTextMessageParams();
		AlertDialog set = open(main, R.id.tmpset_cha);
		type(set, R.id.set_name, "1");
		press(set, AlertDialog.BUTTON_POSITIVE);
		assertNothingSent(EMPTY);
	}
}
