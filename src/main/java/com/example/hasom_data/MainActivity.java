/*
 * A control screen that loads stored settings from a key=value text file and turns button presses
 * into SMS command strings sent to one configured number. onCreate writes a default file if none
 * exists, reads it with tread, and parses each line into fields such as tmp, hum, phn, monum and
 * pwd. Each button opens an AlertDialog built by one of the create methods. The dialog's positive
 * button builds a command that begins with pwd and passes it to sendsms. Results and input errors
 * reach the user as toasts, which sHandler chooses by message code. The dialog fields are shared
 * so that a button handler can close whichever dialog is stored there through setDismiss.
 */
package com.example.hasom_data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	/**
	 * The two action strings only tag the broadcast PendingIntents attached to each sent message;
	 * this class registers no receiver for them.
	 */
	final static String ACTION_SENT = "ACTION_MESSAGE_SENT";
	final static String ACTION_DELIVERY = "ACTION_MESSAGE_DELIVERY";
	/**
	 * Each query button reassigns this static field, and the send and cancel handlers dismiss
	 * whatever it holds at click time, which is the dialog built most recently.
	 */
	public static AlertDialog cheDialog;// 체크다이얼로그
	
	AlertDialog addDialog;// 추가버튼 다이얼로그
	File htlex_data;
	/**
	 * tread builds its path from this field, so onCreate sets it before the first read.
	 */
	String sd;// 데이터 경로
	AlertDialog mDialog;// 삭제,경보메뉴 다이얼로그
	String phn;// 전화번호 데이터 값
	String hum;// 습도 데이터 값
	String tmp;// 온도 데이터 값
	/**
	 * tread fills this array, which has 22 slots; slots past the last line of the file stay null.
	 */
	String[] gettxt;// 저장된 데이터 값 배열
	String tmpset;// 온도 설정값
	String humset;// 습도 설정값
	String set_total = "";
	String hset_total = "";
	String power;
	String nu;
	String door;
	String addphn;// 전화번호 추가 문자
	String phn_sms;// 전화번호 삭제 문자
	AlertDialog setDialog;// 설정값 변경 다이얼로그
	AlertDialog tsetDialog;// 온도.습도 설정 변경 다이얼로그
	/**
	 * Maps message codes to toasts: 0 means a needed setting is missing, 1 means the message was
	 * handed off, 2 means a wrong count of values, 3 means an empty field, and 4 means too many
	 * delete positions. The handler is created with the activity, so it runs its messages on the
	 * thread that created it.
	 */
	Handler sHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Log.d("son", "설정값 null 핸들러 동작");
				Toast.makeText(
						getApplicationContext(),
						"설정된 값이 없습니다. 값을 설정한 후 다시 실행해주시기 바랍니다.",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 1) {
				Log.d("son", "전송이완료되었습니다.");
				Toast.makeText(getApplicationContext(), "전송이 완료되었습니다.",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				Log.d("son", "전송 실패.");
				Toast.makeText(getApplicationContext(), "값이 잘못 입력 되었습니다.",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 3) {
				Log.d("son", "전송 실패.");
				Toast.makeText(getApplicationContext(), "값을 입력하지 않았습니다.",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 4) {
				Log.d("son", "삭제 순번을 2개 이하로 지정해 주십시오.");
				Toast.makeText(getApplicationContext(),
						"삭제 순번을 2개 이하로 지정해 주십시오.", Toast.LENGTH_SHORT).show();
			}
			
			 if (msg.what == 5) {
                  Log.d("son", "삭제 순번을 2개 이하로 지정해 주십시오.");
                  Toast.makeText(getApplicationContext(),
                          "에어컨 번호를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
          }
			
		}
	};

	String userNum;
	String pwd;
	String monum;
	/**
	 * Assigned the current activity in onCreate.
	 */
	public static Context mContext;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Button tmp_che = (Button) findViewById(R.id.temp_check);
		Button hum_che = (Button) findViewById(R.id.hum_check);
		Button tel_che = (Button) findViewById(R.id.tel_check);
		Button tel_del = (Button) findViewById(R.id.tel_del);
		Button tel_add = (Button) findViewById(R.id.tel_add);

		Button tmpset_che = (Button) findViewById(R.id.tmpset_check);
		Button humset_che = (Button) findViewById(R.id.humset_check);
		Button tmpset_cha = (Button) findViewById(R.id.tmpset_cha);
		Button humset_cha = (Button) findViewById(R.id.humset_cha);
		Button btn_alarm = (Button) findViewById(R.id.alarm_check);
		Button btn_set = (Button) findViewById(R.id.setting);
		Button btn_menual = (Button) findViewById(R.id.btn_menual);
		
		mContext=this;
		
		// The settings folder is named hasom and sits in the root of external storage; twrite
		// rebuilds the same path on its own.
		sd = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/hasom";
		htlex_data = new File(sd + "/htlex_data.txt");
		Log.d("son", sd);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 전화번호 가져오기
		userNum = tm.getLine1Number();
		Log.d("son", "메인액티비티 될때마다 실행됨" + userNum);

		// On first run, the code creates the folder and writes ten default lines. Each line ends
		// in a newline, so tread later reads them back one entry per line.
		if (!htlex_data.exists()) {
			Log.d("son", "파일이 없습니다.");
			Toast.makeText(getApplicationContext(),
					"파일이 없어 초기 파일을 생성합니다.", Toast.LENGTH_SHORT).show();

			File dir = new File(sd);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Each entry is key=value, and a value may be a comma-separated list. For example,
			// "tmpsms.v=26,27" parses so that tmp becomes "26,27", and createcheDialog later
			// splits that into two items.
			String[] tot = new String[10];
			tot[0] = "tmpsms.v=26,27\n";
			tot[1] = "humsms.v=28,29\n";
			tot[2] = "tmpsetsms.v=30,31\n";
			tot[3] = "humsetsms.v=32,33\n";
			tot[4] = "phnsms.v=34,35\n";
			tot[5] = "powersms.v=36\n";
			tot[6] = "nusms.v=37\n";
			tot[7] = "doorsms.v=38\n";
			tot[8] = "monum.v=01000000000\n";
			tot[9] = "sys.p=000000\n";

			twrite(tot);
		}

		gettxt = tread();

		for (int i = 0; i < gettxt.length; i++) {

			// 읽지 않은 빈 칸과 값이 없는 항목은 건너뜀
			if (gettxt[i] == null || gettxt[i].split("=").length < 2) {
				continue;
			}

			// Matching uses contains, not equality, and takes only the text between the first and
			// second '='. If several lines match the same key, the last one wins.
			if (gettxt[i].contains("tmpsms")) {
				tmp = gettxt[i].split("=")[1];

			}
			if (gettxt[i].contains("humsms")) {
				hum = gettxt[i].split("=")[1];

			}
			if (gettxt[i].contains("phnsms")) {
				phn = gettxt[i].split("=")[1];

			}

			if (gettxt[i].contains("tmpsetsms")) {
				tmpset = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("humsetsms")) {
				humset = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("monum")) {
				monum = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("sys.p")) {
				pwd = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("powersms.v")) {
				power = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("nusms.v")) {
				nu = gettxt[i].split("=")[1];
			}

			if (gettxt[i].contains("doorsms.v")) {
				door = gettxt[i].split("=")[1];
			}

		}
		Log.d("son", "MainActivity 첫 실행시 txt파일 읽은 값 : " + tmp + hum + phn
				+ tmpset + humset + power + nu + door + monum + pwd);

		// Each query dialog captures the value held when the button is clicked, so it uses what
		// onCreate loaded from the file.
		tmp_che.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View arg0) {

				Log.d("son", "온도조회 눌렀음.");
				Log.d("son", "온도 조회 클릭 시 txt파일 읽은 값 : " + tmp + hum + phn
						+ tmpset + humset + monum + pwd);
				int layout = R.layout.activity_tmp_che;
				// The dialog is stored in the shared field before it is shown because its own
				// buttons dismiss it through cheDialog.
				cheDialog = createcheDialog(layout, tmp);

				cheDialog.setCanceledOnTouchOutside(false);

				cheDialog.show();
			}

		});

		hum_che.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_hum_che;

				cheDialog = createcheDialog(layout, hum);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();
			}

		});

		tel_che.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_phn_che;

				cheDialog = createcheDialog(layout, phn);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();
			}

		});

		tmpset_che.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_stmp_che;

				cheDialog = createcheDialog(layout, tmpset);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();
			}

		});

		humset_che.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_shum_che;

				cheDialog = createcheDialog(layout, humset);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();
			}

		});

		tel_del.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				// The delete dialog and the alarm menu share mDialog, so their close buttons act
				// on whichever of the two was opened last.
				mDialog = createDialog();
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}

		});

		tel_add.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				addDialog = createaddDialog();
				addDialog.setCanceledOnTouchOutside(false);
				addDialog.show();
			}
		});

		tmpset_cha.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				int layout = R.layout.activity_tmp_set;
				// The key becomes the command prefix in createchaDialog, for example pwd + "tmp" +
				// name + ".h=" + value.
				String tmp_set = "tmp";

				setDialog = createchaDialog(layout, tmp_set);
				setDialog.setCanceledOnTouchOutside(false);
				setDialog.show();
			}
		});

		humset_cha.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				int layout = R.layout.activity_hum_set;
				String hum_set = "hum";

				setDialog = createchaDialog(layout, hum_set);
				setDialog.setCanceledOnTouchOutside(false);
				setDialog.show();
			}
		});

		btn_alarm.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				mDialog = createAmenuDialog();
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}
		});

		// The fields in this activity are read only in onCreate.
		btn_set.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent_set = new Intent(MainActivity.this,
						Tel_set_Activity.class);
				startActivity(intent_set);
			}
		});
		
		btn_menual.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent_set = new Intent(MainActivity.this,
						Menual.class);
				startActivity(intent_set);
			}
		});

	}

	/**
	 * The item ids 1 and 2 are matched by the switch in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "설정");
		menu.add(0, 2, 0, "사용법");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, Tel_set_Activity.class);
			startActivity(intent);
			break;
			
		case 2:
			Intent intent2 = new Intent(this, Menual.class);
			startActivity(intent2);
			break;


		}
		// It returns false even after starting an activity, which lets the framework go on with
		// its normal menu handling.
		return false;
	}

	/**
	 * Reads the file line by line into slots in order. A line with no '=' or nothing after it
	 * still gets stored, but it also posts code 0. For example, "sys.p=" splits to one element
	 * because split drops trailing empty strings. If the file is missing, the exception is printed
	 * and an all-null array is returned.
	 */
	public String[] tread() {
		String filename = sd + "/htlex_data.txt";
		File file = new File(filename);

		// The capacity is fixed at 22 lines.
		String[] total = new String[22];

		FileInputStream fin;
		try {
			fin = new FileInputStream(file);
			BufferedReader buffer = new BufferedReader(
					new InputStreamReader(fin));
			String pstr = "";
			int c = 0;
			while (true) {
				pstr = buffer.readLine();
				if (pstr == null)
					break;
				String[] str = pstr.split("=");

				if (str.length == 1) {
					Log.d("son", "null입니다.");
					sHandler.sendEmptyMessage(0);
				}
				total[c++] = pstr;

			}
			Log.d("son", "" + total);
			fin.close();
			buffer.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Opens the stream without append, so the file is replaced. Strings are written back to back
	 * in the platform default charset with no separator, so callers must end each entry with a
	 * newline themselves. The stream targets the htlex_data field, which onCreate sets before its
	 * first call.
	 */
	public void twrite(String[] set) {
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/hasom";
		File file = new File(sd);

		if (!file.exists()) {

			file.mkdirs();

			Log.d("son", "디렉토리 없다.");
		}

		FileOutputStream fout;

		try {
			fout = new FileOutputStream(htlex_data);
			for (int i = 0; i < set.length; i++) {
				fout.write(set[i].getBytes());
			}
			fout.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Refuses to send, posting code 0, when either the destination or the password prefix was
	 * never loaded. Code 1 is posted as soon as the text is handed to SmsManager, not when the
	 * sent or delivery broadcast arrives. Both PendingIntents use request code 0.
	 */
	public void sendsms(String con, String monum) {
		if (monum == null || pwd == null) {	// 설정된 값이 없음
			sHandler.sendEmptyMessage(0);
			return;
		}
		SmsManager sms = SmsManager.getDefault();
		PendingIntent SentIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(ACTION_SENT), 0);
		PendingIntent DeliveryIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(ACTION_DELIVERY), 0);

		sms.sendTextMessage(monum, null, con, SentIntent, DeliveryIntent);
		sHandler.sendEmptyMessage(1);
	}

	/**
	 * A submenu with three buttons, each opening a query dialog for power, nu or door. Its close
	 * button dismisses mDialog.
	 */
	public AlertDialog createAmenuDialog() {
		View innerView = getLayoutInflater().inflate(
				R.layout.activity_alarm_menu, null);
		Builder ad = new Builder(this);
		ad.setView(innerView);

		Button btn_power = (Button) innerView.findViewById(R.id.power);
		Button btn_nu = (Button) innerView.findViewById(R.id.nu);
		Button btn_door = (Button) innerView.findViewById(R.id.door);

		btn_power.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				int layout = R.layout.activity_power_che;
				cheDialog = createcheDialog(layout, power);

				cheDialog.setCanceledOnTouchOutside(false);

				cheDialog.show();
			}
		});
		btn_nu.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_nu_che;

				cheDialog = createcheDialog(layout, nu);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();

			}

		});

		btn_door.setOnClickListener(new OnClickListener() {

			public void onClick(android.view.View v) {
				int layout = R.layout.activity_door_che;

				cheDialog = createcheDialog(layout, door);

				cheDialog.setCanceledOnTouchOutside(false);
				cheDialog.show();

			}

		});

		// Dismisses through the shared field rather than the dialog argument, so it relies on
		// mDialog still holding this menu.
		ad.setNegativeButton("닫기", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				setDismiss(mDialog);

			}
		});
		return ad.create();
	}

	/**
	 * Splits val on commas and joins items in pairs with ",dys15,", so one to four items produce
	 * one or two messages. For example, with pwd P and userNum U, "26,27" becomes
	 * "Psms26.s=U,dys15,sms27.s=U".
	 */
	public AlertDialog createcheDialog(int layout, final String val) {

		View innerView = getLayoutInflater().inflate(layout, null);
		Builder ad = new Builder(this);
		ad.setView(innerView);

		ad.setPositiveButton("전송", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// A null value means the key was absent from the file or had nothing after '='.
				if (val == null) {	// 설정된 값이 없음
					sHandler.sendEmptyMessage(0);
					return;
				}
				String[] val2 = val.split(",");
				if (val2.length == 1) {
					String con = pwd + "sms" + val2[0] + ".s=" + userNum;
					Log.d("son", con);
					sendsms(con, monum);
				} else if (val2.length == 2) {

					String con = pwd + "sms" + val2[0] + ".s=" + userNum
							+ ",dys15,sms" + val2[1] + ".s=" + userNum;
					Log.d("son", con);
					sendsms(con, monum);
				} else if (val2.length == 3) {

					String con = pwd + "sms" + val2[0] + ".s=" + userNum
							+ ",dys15,sms" + val2[1] + ".s=" + userNum;
					String con2 = pwd + "sms" + val2[2] + ".s=" + userNum;
					Log.d("son", con);
					sendsms(con, monum);
					sendsms(con2, monum);
				} else if (val2.length == 4) {

					String con = pwd + "sms" + val2[0] + ".s=" + userNum
							+ ",dys15,sms" + val2[1] + ".s=" + userNum;
					String con2 = pwd + "sms" + val2[2] + ".s=" + userNum
							+ ",dys15,sms" + val2[3] + ".s=" + userNum;
					Log.d("son", con);
					sendsms(con, monum);
					sendsms(con2, monum);
				} else {
					sHandler.sendEmptyMessage(2);
				}

				// The dialog is dismissed whether or not anything was sent.
				setDismiss(cheDialog);

			}

		});

		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				setDismiss(cheDialog);

			}
		});
		return ad.create();
	}

	// phn 삭제 전용 다이얼로그
	public AlertDialog createDialog() {

		// Takes comma-separated positions to clear and sends each as "phnN.v=" with an empty
		// value. For example, "3,5" becomes pwd + "phn3.v=,dys15,phn5.v=,". Three positions post
		// code 4, and more than three post code 2.
		final View inner2View = getLayoutInflater().inflate(
				R.layout.activity_phn_del, null);
		Builder ad = new Builder(this);
		ad.setView(inner2View);

		ad.setPositiveButton("삭제", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				EditText pedit = (EditText) inner2View
						.findViewById(R.id.phn_edit);
				String phn_ch = pedit.getText().toString();

				String[] phn_ch2 = phn_ch.split(",");

				// The empty check must be explicit because "".split(",") returns one element and
				// would otherwise be sent as a one-position command. The empty branch also skips
				// setDismiss.
				if (phn_ch.equals("")) {

					sHandler.sendEmptyMessage(3);
				} else {

					if (phn_ch2.length == 1) {
						phn_sms = pwd + "phn" + phn_ch2[0] + ".v" + "=" + ",";
						Log.d("son", phn_sms);
						sendsms(phn_sms, monum);
					} else if (phn_ch2.length == 2) {
						phn_sms = pwd + "phn" + phn_ch2[0] + ".v" + "=" + ","
								+ "dys15" + "," + "phn" + phn_ch2[1] + ".v"
								+ "=" + ",";
						Log.d("son", phn_sms);
						sendsms(phn_sms, monum);
					} else if (phn_ch2.length == 3) {
						sHandler.sendEmptyMessage(4);
					} else {
						sHandler.sendEmptyMessage(2);
					}
					setDismiss(mDialog);

				}

			}
		});

		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				setDismiss(mDialog);
			}
		});

		return ad.create();
	}

	// phn추가 전용 다이얼로그
	public AlertDialog createaddDialog() {

		// The first name and number pair is required; the second pair is included only when both
		// of its fields are filled. For example, name "1" with number "123" becomes pwd +
		// "phn1.v=123", and a second pair is appended after ",dys15,".
		final View addView = getLayoutInflater().inflate(R.layout.activity_phn_add,
				null);
		Builder ad = new Builder(this);
		ad.setView(addView);

		ad.setPositiveButton("추가", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				EditText n1 = (EditText) addView.findViewById(R.id.phn_n1);
				EditText n2 = (EditText) addView.findViewById(R.id.phn_n2);
				EditText phn1 = (EditText) addView.findViewById(R.id.phn_num1);
				EditText phn2 = (EditText) addView.findViewById(R.id.phn_num2);

				String strn1 = n1.getText().toString();
				String strn2 = n2.getText().toString();
				String strphn1 = phn1.getText().toString();
				String strphn2 = phn2.getText().toString();

				// If either first field is empty, code 3 is posted and nothing is sent, even when
				// the second pair is complete.
				if (strn1.equals("") || strphn1.equals("")) {
					sHandler.sendEmptyMessage(3);
					setDismiss(addDialog);
					Log.d("son", "1번");
				} else {

					if (strn2.equals("") || strphn2.equals("")) {
						addphn = pwd + "phn" + strn1 + ".v" + "=" + strphn1;

						Log.d("son", addphn);
						sendsms(addphn, monum);
						Log.d("son", "3번");

					} else {
						addphn = pwd + "phn" + strn1 + ".v" + "=" + strphn1
								+ "," + "dys15" + "," + "phn" + strn2 + ".v"
								+ "=" + strphn2;
						Log.d("son", addphn);
						sendsms(addphn, monum);
						Log.d("son", "4번");

					}
					setDismiss(addDialog);

				}

			}
		});

		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				setDismiss(addDialog);
			}
		});

		return ad.create();
	}

	/**
	 * Builds pwd + key + name + "." + "h=" + value. For example, key "tmp", name "a" and value
	 * "30" give pwd + "tmpa.h=30". Both fields are required, and an empty one posts code 3.
	 */
	public AlertDialog createchaDialog(final int layout, final String key) {

		final View setView = getLayoutInflater().inflate(layout, null);
		Builder ad = new Builder(this);
		ad.setView(setView);

		ad.setPositiveButton("변경", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				EditText s_name = (EditText) setView.findViewById(R.id.set_name);
				EditText s_h = (EditText) setView.findViewById(R.id.set_h);

				String set_name = s_name.getText().toString();
				String set_h = s_h.getText().toString();

				if (set_name.equals("")) {

					setDismiss(tsetDialog);

					sHandler.sendEmptyMessage(3);
				} else {
					if (set_h.equals("")) {
						setDismiss(tsetDialog);

						sHandler.sendEmptyMessage(3);
					} else {
						set_total = "h=" + set_h;
						Log.d("son", set_total);
						String tset_sns = pwd + key + set_name + "."
								+ set_total;
						sendsms(tset_sns, monum);
						Log.d("son", tset_sns);

						// set_total is cleared after each send so that no value carries over to
						// the next change.
						set_total = "";
						setDismiss(tsetDialog);

						Log.d("son", set_total);
					}

				}

			}
		});

		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				setDismiss(setDialog);
			}
		});

		return ad.create();
	}

	/**
	 * The null and isShowing checks let callers pass a dialog field that may never have been built
	 * or may already be closed, without error.
	 */
	protected void setDismiss(AlertDialog mDialog2) {

		if (mDialog2 != null && mDialog2.isShowing()) {
			mDialog2.dismiss();
		}
	}
}
