package com.example.hasom_data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// 문자 온습도 문자 설정
public class Tel_set_Activity extends Activity {
	EditText tmp, hum, phn, tmpset, humset, mo,pw,power,nu,door ;
	// 불러오지 못한 값은 빈 값으로 둔다
	String tstr = "", hstr = "", pstr = "", tsstr = "", hsstr = "",mostr = "",pwstr = "",powerstr = "",nustr = "",doorstr = "";
	/**
	 * Created on the main thread, so message 0 from the save thread shows the toast and switches
	 * screens on the UI thread.
	 */
	Handler mHandler = 	new Handler(){					//핸들러
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){		//target 핸들러 메세지가 있다면
				Log.d("son", "핸들러 동작");
				Toast.makeText(getApplicationContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Tel_set_Activity.this,MainActivity.class);
				// CLEAR_TOP brings back the existing MainActivity and closes this screen, which
				// sits above it.
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tel_set_);

		Log.d("son", "설정 부분 입니다");
		

		tmp = (EditText) findViewById(R.id.tmpsms);	// 온도 저장
		hum = (EditText) findViewById(R.id.humsms);	// 습도 저장
		power = (EditText) findViewById(R.id.powersms);	// 전원 저장
		nu = (EditText) findViewById(R.id.nusms);	// 온습도 입력 저장
		door = (EditText) findViewById(R.id.doorsms);	// 문 상태 저장
		phn = (EditText) findViewById(R.id.phnsms);	// 전화번호 저장
		tmpset = (EditText) findViewById(R.id.tmpsetsms);	// 온도 조절 저장
		humset = (EditText) findViewById(R.id.humsetsms);	// 습도 저장
		mo=(EditText)findViewById(R.id.monum);		// 근무 모드 저장
		pw=(EditText)findViewById(R.id.pwd);		// 비밀 번호설정 
		
		
		
		Button b = (Button) findViewById(R.id.ok);
		Button d = (Button) findViewById(R.id.tel);
		// 매인에서 가져오기
		String[] num=((MainActivity) MainActivity.mContext).tread();
		// Each entry is read as key=value. Slots past the file's lines (null) and entries with
		// nothing after '=' are skipped, so their fields get no hint.
		for(int i=0;i<num.length;i++){
		if (num[i] == null) continue;	// 읽지 않은 빈 칸은 건너뜀
		String[] site=num[i].split("=");
		
		if (site.length>1){
		// Only the text between the first and second '=' is kept, so "sys.p=a=b" yields "a".
		// Stored values become hints, not text, so every field starts empty.
		if (num[i].contains("tmpsms.v")) {
			 tstr = num[i].split("=")[1];
			tmp.setHint(tstr);
			}
		if (num[i].contains("humsms.v")) {
			 hstr = num[i].split("=")[1];
			hum.setHint(hstr);
		}
		if (num[i].contains("tmpsetsms.v")) {
			 tsstr = num[i].split("=")[1];
			tmpset.setHint(tsstr);
		}
		if (num[i].contains("humsetsms.v")) {
			 hsstr = num[i].split("=")[1];
			humset.setHint(hsstr);
		}
		if (num[i].contains("phnsms.v")) {
			 pstr = num[i].split("=")[1];
			phn.setHint(pstr);
		}
		if (num[i].contains("sys.p")) {
			 pwstr = num[i].split("=")[1];
			pw.setHint(pwstr);
		}
		if(num[i].contains("monum.v")){
			mostr= num[i].split("=")[1];
		mo.setHint(mostr);
		}
		if(num[i].contains("powersms.v")){
			powerstr= num[i].split("=")[1];
			power.setHint(powerstr);
		}
		if(num[i].contains("nusms.v")){
			nustr= num[i].split("=")[1];
			nu.setHint(nustr);
		}
		if(num[i].contains("doorsms.v")){
			doorstr= num[i].split("=")[1];
			door.setHint(doorstr);
		}
		
		
			
		}
		}
	
		// 문자 전화번호
		d.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tel = new Intent(Intent.ACTION_DIAL);
				tel.setData(Uri.parse("tel:025550100"));
				startActivity(tel);
			}
		});
		// 전화설정 저장
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saving runs on a worker thread and reports completion through mHandler.
				HasomRnnable rnnable = new HasomRnnable();	// 스레드 객채 생성
				Thread thread = new Thread(rnnable);
				thread.start();							// 스레드 시작	

			}
		});

	}
	class HasomRnnable implements Runnable{
		
		@Override
		public void run(){
			
			String etmp=tmp.getText().toString();		//에딧트 문자열 가져옴
			String ehum=hum.getText().toString();
			String ephn=phn.getText().toString();
			String etmpset=tmpset.getText().toString();
			String ehumset=humset.getText().toString();
			String epower=power.getText().toString();
			String enu=nu.getText().toString();
			String edoor=door.getText().toString();
			String emo=mo.getText().toString();
			String epwd=pw.getText().toString();
			// 저장할 항목 문자열 생성	(   변수=값  )
			
			String tmpsms="tmpsms.v="+etmp+"\n";
			String humsms="humsms.v="+ehum+"\n";
			String phnsms="phnsms.v="+ephn+"\n";
			String tmpsetsms="tmpsetsms.v="+etmpset+"\n";
			String humsetsms="humsetsms.v="+ehumset+"\n";
			String monum = "monum.v="+emo+"\n";
			String pwd ="sys.p="+epwd+"\n";
			String powersms="powersms.v="+epower+"\n";
			String nusms="nusms.v="+enu+"\n";
			String doorsms="doorsms.v="+edoor+"\n";

		// 하나라도 빈 값이면 저장된 값을 가져와서 문자열에 셋팅한다
			Log.d("son", tstr);
			 // An empty field means unchanged, so the value loaded in onCreate is written back
			 // instead (empty when none was loaded).
			 if (etmp.equals("")) { Log.d("son", tstr); tmpsms = "tmpsms.v="+
			 tstr+"\n"; } 
			if (ehum.equals("")) { 
				Log.d("son", hstr); 
				humsms = "humsms.v="+ hstr+"\n";
			 } 
			if (ephn.equals("")) {
				Log.d("son", pstr); 
				phnsms = "phnsms.v="+pstr+"\n"; 
			} 
			if (etmpset.equals("")) { 
				Log.d("son", tsstr); 
				tmpsetsms = "tmpsetsms.v="+tsstr+"\n"; 
			} 
			if (ehumset.equals("")) {
				Log.d("son", "humsetsms.v="+hsstr+"\n");
				humsetsms = "humsetsms.v="+hsstr+"\n";
			} 
			if (emo.equals("")) { 
				Log.d("son", mostr); 
				monum ="monum.v="+mostr+"\n";
			} 
			if (epwd.equals("")) { 
				Log.d("son", "sys.p"); 
				pwd ="sys.p="+pwstr+"\n";
			} 
			if (epower.equals("")) { 
				Log.d("son", powerstr); 
				powersms ="powersms.v="+powerstr+"\n";
			} 
			if (enu.equals("")) { 
				Log.d("son", nusms); 
				nusms ="nusms.v="+nustr+"\n";
			} 
			if (edoor.equals("")) { 
				Log.d("son", doorsms); 
				doorsms ="doorsms.v="+doorstr+"\n";
			}

			// There are always ten "key=value\n" lines in this fixed order, using the same keys
			// that onCreate parses.
			String[] total= new String[10];						//문자열 배열에 항목 다 넣는다 ( 키 값은 xml 문자값이랑 같이 규정하여야함 )
			total[0]=tmpsms;
			total[1]=humsms;
			total[2]=phnsms;
			total[3]=tmpsetsms;
			total[4]=humsetsms;
			total[5]=powersms;
			total[6]=nusms;
			total[7]=doorsms;
			total[8]=monum;
			total[9]=pwd;
			((MainActivity) MainActivity.mContext).twrite(total);
			// This is sent only after twrite returns, so the toast and return to MainActivity
			// follow the write.
			mHandler.sendEmptyMessage(0);							//핸들러 메세지 전송
		}
		
	}	
		
		
}
